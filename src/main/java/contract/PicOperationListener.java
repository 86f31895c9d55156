package contract;

import com.jaltavel.baselibrary.bean.RefreshHello;

/**
 * View of PicPresenter (dynamic publishing and album pictures). deletePic is the user's request
 * to delete the picture at a position (from the delete dialog); deletePicSuccess is the server's
 * confirmation for that index.
 */
public interface PicOperationListener extends MvpView {

    void publishDynamicSuccess(RefreshHello hello);

    void uploadPicSuccess();

    void deletePicSuccess(int index);

    void deletePic(int position);
}

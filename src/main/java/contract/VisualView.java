package contract;

import com.jaltavel.baselibrary.bean.VideoConfigInfo;

/**
 * View of VisualPresenter (video configuration).
 */
public interface VisualView extends MvpView {

    void getVisualConfigSuccess(VideoConfigInfo info);
}

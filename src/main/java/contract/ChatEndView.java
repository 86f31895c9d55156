package contract;

import com.jaltavel.baselibrary.bean.ModifyUserInfoRes;

/**
 * View of ChatEndPresenter: the call end page. The cancel and reject results are only logged by the
 * presenter; a hang-up's answer carries the call's length and cost.
 */
public interface ChatEndView extends MvpView {

    /** The hung-up call: a its length in seconds, b what it cost. */
    void disconnectSuccess(ModifyUserInfoRes res);
}

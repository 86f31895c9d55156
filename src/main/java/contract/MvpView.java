package contract;

import com.jaltavel.baselibrary.bean.CallRecordList;
import com.jaltavel.baselibrary.bean.GuardRecordList;
import com.jaltavel.baselibrary.bean.VisiterList;

/**
 * Base of the MVP view contracts: what every presenter may call on the view it is attached to.
 * showError gets the server code, its message code and the message; request errors without a
 * server answer arrive as code 0, 0 (99, 99 for the video call check).
 */
public interface MvpView {

    void showLoading();

    void hideLoading();

    void showError(int code, int msgCode, String msg);

    /** One page of the call history (RankPresenter); only the call records page shows it. */
    default void getCallRecordListSuccess(CallRecordList callRecordList) {
    }

    /** One page of the visitor list (RankPresenter's list pages; the call records page ignores it). */
    default void getvisiterListSuccess(VisiterList visiterList) {
    }

    /** One page of the guard list (RankPresenter's list pages; the call records page ignores it). */
    default void getGuardListSuccess(GuardRecordList guardRecordList) {
    }
}

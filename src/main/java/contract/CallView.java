package contract;

import com.jaltavel.baselibrary.bean.CallVideoJP;
import com.jaltavel.baselibrary.bean.Gold;
import com.jaltavel.baselibrary.bean.RoomConfig;

/**
 * View of CallPresenter. Data arguments are the result data cast as the presenter reads it, so
 * they may be null.
 */
public interface CallView extends MvpView {

    void sendGiftSuccess(Gold gold);

    void followSuccess();

    /**
     * msgCode is the server's message code of the room request.
     */
    void getRoomIdSuccess(RoomConfig roomConfig, int msgCode);

    void getcheckVideoCallSuccess(CallVideoJP callVideoJP);

    /**
     * Server failures that carry no message code.
     */
    void showError2(int code, String msg);
}

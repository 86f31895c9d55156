package contract;

import com.jaltavel.baselibrary.bean.Gold;
import com.jaltavel.baselibrary.bean.ImPageInfo;
import com.jaltavel.baselibrary.bean.LiveAct;

/**
 * View of ChatPresenter. Data arguments are the result data cast as the presenter reads it, so
 * they may be null.
 */
public interface ChatView extends MvpView {

    void getImpageinfoSuccess(ImPageInfo imPageInfo);

    void sendGiftSuccess(Gold gold);

    void sendImMessageV2Success(LiveAct liveAct);

    /**
     * Server failures that carry no message code.
     */
    void showError2(int code, String msg);
}

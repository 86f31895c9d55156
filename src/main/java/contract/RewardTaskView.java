package contract;

import com.jaltavel.baselibrary.bean.RefreshHello2;
import com.jaltavel.baselibrary.bean.TaskInfoResponds;

/**
 * View of DailyRewardPresenter: task rewards, contact details and the real-person photo upload.
 * Data arguments are the result data cast as the presenter reads it, so they may be null.
 */
public interface RewardTaskView extends MvpView {

    void sendTaskRewardSuccess(TaskInfoResponds taskInfoResponds);

    void setContactDetailsSuccess(int code, String msg);

    void uploadUserAuthDataSuccess(int code, String msg, RefreshHello2 data);
}

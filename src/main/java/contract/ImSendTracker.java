package contract;

import com.jaltavel.baselibrary.bean.NextUserList;

/**
 * View of the persona home page: gets the next users to show.
 */
public interface ImSendTracker extends MvpView {

    void getNextUserListSuccess(NextUserList list);
}

/*
 * Presenter results for the match screen. Deleting, uploading or choosing a cover and cancelling a
 * match each report a RefreshHello, while the cover list and a started match arrive as their own
 * types.
 */
package contract;

import com.jaltavel.baselibrary.bean.MyVideoCoverList;
import com.jaltavel.baselibrary.bean.RefreshHello;
import com.jaltavel.baselibrary.bean.StartMatch;

/**
 * View of MatchPresenter: video cover management and quick match.
 */
public interface MatchView extends MvpView {

    void getdelVideoCoverSuccess(RefreshHello hello);

    void getmyVideoCoverListSuccess(MyVideoCoverList list);

    void getstartQuickMatchSuccess(StartMatch startMatch);

    void getuploadVideoCoverSuccess(RefreshHello hello);

    void getuseVideoCoverSuccess(RefreshHello hello);

    void getcancelQuickMatchSuccess(RefreshHello hello);
}

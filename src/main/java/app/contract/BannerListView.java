package app.contract;

import com.jaltavel.baselibrary.bean.BannerList;

/**
 * View of HomePresenter on the dynamic pages: the banner list and the like request.
 */
public interface BannerListView {

    void getbannerListSuccess(BannerList bannerList, int position);

    /**
     * The like request failed; called before showError so the view can undo the like first.
     */
    void uploadHeartFail();

    void showError(int code, int msgCode, String msg);
}

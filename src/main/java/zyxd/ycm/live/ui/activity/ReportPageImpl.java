/*
 * Lists the calls the report centre makes on its controller. These calls set up the tabs, the
 * pager and the two lists, fill each part of a row, track which reports are read and load both
 * report lists. ReportCentreActivity calls onBack, initMyReportTab, initOtherReportTab and then
 * initViewPaper, so the tabs exist before the pager is set up. Results of data loads and of the
 * unread check come back through callbacks, not return values.
 */
package zyxd.ycm.live.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.jaltavel.baselibrary.bean.ReportDetail;
import com.jaltavel.baselibrary.callback.CallbackBoolean;
import com.jaltavel.baselibrary.callback.CallbackReportData;

import java.util.List;

import app.adapter.ReportMyAdapter;
import app.adapter.ReportOtherAdapter;

/**
 * What the report centre (ReportCentreActivity with its "my reports" and "reports about me" tabs,
 * ReportMyFra / ReportOtherFra) asks of its controller: tabs, lists, row binding, and which
 * reports the user has already read.
 */
public interface ReportPageImpl {
    /**
     * Takes a single report of the user's own. The next method takes a whole list for the other
     * tab.
     */
    void cacheMyReportReadInfo(ReportDetail reportDetail);

    void cacheOtherReportReadInfo(List<ReportDetail> list);

    void cacheReadInfo(ReportDetail reportDetail);

    void checkMyReportTab(Activity activity);

    void checkOtherReportTab(Activity activity);

    /**
     * Takes the report and an image view of its row together, so an implementation can act on that
     * view when a detail is opened.
     */
    void checkReportDetail(Activity activity, ImageView imageView, ReportDetail reportDetail);

    /**
     * Returns nothing; the reports arrive through callbackReportData.
     */
    void getMyReportData(Activity activity, CallbackReportData callbackReportData);

    void getOtherReportData(Activity activity, CallbackReportData callbackReportData);

    /**
     * Answers for one report at a time. The two hasUnRead methods below split the question by tab.
     */
    boolean hasRead(ReportDetail reportDetail);

    boolean hasUnReadMyReport(ReportDetail reportDetail);

    boolean hasUnReadOtherReport(ReportDetail reportDetail);

    /**
     * Answers asynchronously through callbackBoolean, unlike the three per-report checks above.
     */
    void hasUnReadReport(Activity activity, CallbackBoolean callbackBoolean);

    void initMyReportRecycleView(Activity activity, View view);

    void initMyReportTab(Activity activity);

    void initOtherReportRecycleView(Activity activity, View view);

    void initOtherReportTab(Activity activity);

    void initViewPaper(Activity activity);

    /**
     * Each load method fills one part of one row of the own-reports list. The other-reports holder
     * gets only content filled here.
     */
    void loadMyReportContent(ReportMyAdapter.ReportMyViewHolder holder, ReportDetail reportDetail);

    void loadMyReportImage(Activity activity, ReportMyAdapter.ReportMyViewHolder holder, ReportDetail reportDetail);

    void loadMyReportName(ReportMyAdapter.ReportMyViewHolder holder, ReportDetail reportDetail);

    void loadMyReportState(ReportMyAdapter.ReportMyViewHolder holder, ReportDetail reportDetail);

    void loadMyReportTime(ReportMyAdapter.ReportMyViewHolder holder, ReportDetail reportDetail);

    void loadOtherReportContent(ReportOtherAdapter.ReportOtherViewHolder holder, ReportDetail reportDetail);

    void onBack(Activity activity);

    /**
     * Both update methods receive the whole list with the view, so the view can reflect the list
     * as a whole.
     */
    void updateMyReportBg(View view, List<ReportDetail> reportList);

    void updateOtherReportBg(View view, List<ReportDetail> reportList);
}

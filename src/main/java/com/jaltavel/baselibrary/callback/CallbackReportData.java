package com.jaltavel.baselibrary.callback;

import com.jaltavel.baselibrary.bean.ReportDetail;

import java.util.List;

/**
 * Hands back one page of report records (null when there is none).
 */
public interface CallbackReportData {
    void onBack(List<ReportDetail> list);
}

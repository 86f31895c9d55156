// Stand-in for the Alipay SDK (not served by Maven Central): no payment is made. payV2 answers resultStatus
// 6001 ("user cancelled", i.e. not paid); only a test may choose another answer with setStandInResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String standInResultStatus = "6001";

    /** Test hook: told the order string before a "9000" answer, as Alipay tells the server of a payment first. */
    private static volatile java.util.function.Consumer<String> standInPaid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the resultStatus the next payV2 calls answer ("9000" = paid). */
    public static void setStandInResultStatus(String resultStatus) {
        standInResultStatus = resultStatus;
    }

    public static void setStandInPaid(java.util.function.Consumer<String> paid) {
        standInPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = standInResultStatus;
        if ("9000".equals(status) && standInPaid != null) standInPaid.accept(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}" : "");
        result.put("memo", "9000".equals(status) ? "" : "Alipay is not available in this build");
        return result;
    }
}

/*
 * Picks which recharge dialog to open and formats recharge goods for display. checkFirstPayGift
 * asks the server whether a first-pay gift applies and passes the outcome through
 * showFirstPayResult to showFirstPayDialog. There, the value 1 opens FirstRechargeDialog and every
 * other value opens BalanceRechargeDialog. A failed request, a null response or a false
 * hasFirstPay flag all become 0, so the user still gets the balance dialog. getGoodsValue,
 * findDefaultSelectedIndex and formatGoodsDesc are stateless lookups over RechargeInfo and
 * GoodsInfo data.
 */
package app.chat;

import android.app.Activity;

import com.jaltavel.baselibrary.bean.FirstPayGiftCheckRes;
import com.jaltavel.baselibrary.bean.GoodsInfo;
import com.jaltavel.baselibrary.bean.RechargeInfo;

import app.api.ApiCallback;
import app.api.ApiRequests;

import app.util.LogUtil;

import java.util.List;

import zyxd.ycm.live.ui.view.FirstRechargeDialog;
import zyxd.ycm.live.ui.view.BalanceRechargeDialog;
import zyxd.ycm.live.utils.AppUtil;

public abstract class FirstPayGiftHelper {

    /**
     * Returns the value of the goods at pos, or -1 when bean is null, its list is null or empty,
     * or pos is at or past the end of the list.
     */
    public static int getGoodsValue(RechargeInfo bean, int pos) {
        int goodsValue = -1;
        if (bean != null) {
            List<GoodsInfo> list = bean.getGoodsList();
            if (list != null && list.size() > 0) {
                if (pos < list.size()) {
                    goodsValue = list.get(pos).getValue();
                }
            }
        }
        return goodsValue;
    }

    //遍历获取默认选中值
    public static int findDefaultSelectedIndex(List list) {
        LogUtil.debug("遍历获取默认选中值--开始" +
                "list= " + list);
        // Returns the index of the first item whose selected flag equals 1, or -1 for a null or
        // empty list or when no item is flagged. Example: flags [0, 1, 1] give 1. Items are cast
        // to GoodsInfo, and null entries are skipped.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                GoodsInfo bean = (GoodsInfo) list.get(i);
                if (bean != null) {
                    int selected = bean.getSelected();
                    if (selected == 1) {
                        LogUtil.debug("遍历获取默认选中值--得到值" +
                                "pos= " + i);
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public static String formatGoodsDesc(String type, String num) {
        String desc;
        // Types 2, 4, 7 and 10 share the diamond label, and any type not listed falls to the plain
        // coin label. Example: type "6" with num "30" yields "VIPx30天". Type 5 puts a line break
        // before its coin count.
        int goodsType = AppUtil.toInt(type);
        switch (goodsType) {
            case 2:
            case 4:
            case 7:
            case 10:
                desc = "钻石x" + num;
                break;
            case 5:
                desc = "视频体验\n金币x" + num;
                break;
            case 6:
                desc = "VIPx" + num + "天";
                break;
            case 8:
                desc = "抽奖x" + num + "次";
                break;
            case 9:
                desc = "SVIPx" + num + "天";
                break;
            case 11:
                desc = "提现津贴x" + num + "分";
                break;
            default:
                desc = "金币x" + num;
                break;
        }
        return desc;
    }

    public static void checkFirstPayGift(final Activity activity) {
        // The activity is checked only here, before the request is sent. The callbacks open a
        // dialog on the same activity without checking it again.
        if (!AppUtil.isActivityRunning(activity)) {
            return;
        }
        ApiRequests.checkFirstPayGift(new ApiCallback() {
            @Override
            public void onFail(String error, int errorCode, int sceneType) {
                super.onFail(error, errorCode, sceneType);
                LogUtil.log("首充大礼包状态获取失败--" + errorCode + error);
                showFirstPayResult(activity, 0);
            }

            @Override
            public void onSuccess(Object object, String msg, int code, int sceneType) {
                super.onSuccess(object, msg, code, sceneType);
                LogUtil.log("首充大礼包状态获取成功--" + msg);
                // A missing response body is handled the same way as a user with no first-pay
                // gift.
                if (object == null) {
                    showFirstPayResult(activity, 0);
                    return;
                }
                FirstPayGiftCheckRes bean = (FirstPayGiftCheckRes) object;
                boolean hasFirstPay = bean.getHasFirstPay();
                if (hasFirstPay) {
                    showFirstPayResult(activity, 1);
                    return;
                }
                showFirstPayResult(activity, 0);
            }
        });
    }

    /**
     * Package-visible entry point. It only forwards the result to the private dialog chooser.
     */
    static void showFirstPayResult(Activity activity, int result) {
        showFirstPayDialog(activity, result);
    }


    private static void showFirstPayDialog(Activity activity, int result) {
        if (result == 1) {
            LogUtil.log("首充大礼包状态--有首充--" + result);
            new FirstRechargeDialog().show(activity);
            //有首充
        } else {
            LogUtil.log("首充大礼包状态--无首充--" + result);
            //无首充
            new BalanceRechargeDialog().show(activity);
        }
    }

}

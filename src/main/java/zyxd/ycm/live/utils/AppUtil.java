/*
 * Static helpers called directly by the app's pages: they format amounts and durations, parse
 * strings and JSON, build resource URLs, style title bars and nicknames, play voice and video, and
 * open the login, registration, home, chat, web and call pages. Many helpers compute only from
 * their arguments. Others cache values in private static fields on first use, such as the status
 * bar height, title and top heights, design size in pixels, user id and gender, and the
 * floating-view offsets, and keep them until the process ends (id and gender until resetUserId).
 * Voice playback shares one MediaPlayer between playVoice and stopVoice, while getVoiceDuration
 * keeps its own. The call helpers read and write flags in AppConstants and IMAgent, so
 * startAnswerActivity, restartAnswerActivity and restartCallPage depend on the order in which
 * those flags change.
 */
package zyxd.ycm.live.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.cache.AppStateManager;
import app.cache.CallRingPlayer;
import app.cache.VideoPlayerManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.conversation.CallComing;
import com.tencent.imsdk.conversation.IMAgent;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.GiftInfoBean;
import com.jaltavel.baselibrary.bean.ImMsgInfo;
import com.jaltavel.baselibrary.bean.KeepPopupData;
import com.jaltavel.baselibrary.bean.QuickAccostUserResult;
import com.jaltavel.baselibrary.bean.QuickAccostUserResultList;
import com.jaltavel.baselibrary.bean.Relation;
import com.jaltavel.baselibrary.bean.SystemMsg;
import com.jaltavel.baselibrary.bean.VipTag;
import com.jaltavel.baselibrary.callback.CallBackObj;
import com.jaltavel.baselibrary.callback.CallbackInt;
import com.jaltavel.baselibrary.track.TrackAgent;
import com.jaltavel.baselibrary.widget.FixedTextureVideoView;

import dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;

import browser.IntentKeys;

import app.util.ActivityCache;
import app.util.AnalyticsHelper;
import app.util.AppConstants;
import app.util.AppHelper;
import app.util.CacheHelper;
import app.util.ErrorToast;
import app.util.LogUtil;
import app.util.UserConfig;
import app.schedule.UserSession;
import app.util.UserState;
import app.util.VideoLengthChecker;

import io.reactivex.Observable;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import statusbar.StatusBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

import listener.AuthCallback;
import listener.ImageCompressCallback;
import callback.ResultCallback;
import topbar.TopViewAction;

import com.danikula.videocache.HttpProxyCacheServer;

import event.CallActionEvent;
import event.HomeRefreshEvent;

import app.chat.ChannelFeatures;
import app.chat.PageJumpHelper;
import app.chat.PicUploadManager;

import app.chat.family.ChatNavigator;

import app.register.RegisterCache;


import videocall.VideoCallManager;

import permission.PermissionUtil;

import zyxd.ycm.live.App;
import zyxd.ycm.live.bean.NewSystemMsg;
import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.data.IntimateBean;
import zyxd.ycm.live.imlib.base.ChatInfo;
import zyxd.ycm.live.page.YoungModeClosePage;
import zyxd.ycm.live.register.RegisterPageStyle2;
import zyxd.ycm.live.ui.activity.ActivityCall;
import zyxd.ycm.live.ui.activity.AnswerActivity;
import zyxd.ycm.live.ui.activity.LoginActivityNew;
import zyxd.ycm.live.ui.activity.RealNameVerifyWomanActivity;
import zyxd.ycm.live.ui.activity.SplashActivity;
import zyxd.ycm.live.ui.main.MainActivity;
import zyxd.ycm.live.ui.videoshow.VideoShowActivity;
import zyxd.ycm.live.ui.view.KeepPopupFormatter;
import zyxd.ycm.live.ui.view.MyRoundImageView;
import zyxd.ycm.live.web.MyRealPersonVerifyWebView;
import zyxd.ycm.live.web.MyWebPage;
import zyxd.ycm.live.web.HighQualityWeb;

public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * Scale used by div when it cuts the divided value. It is public and mutable, so changing it
     * changes every later div result; at 2, a value of 12345 yields "12.34" instead of "12.345".
     */
    public static int DECIMAL_POINT_NUMBER = 3;//保留小数位数

    /**
     * Holds the repeat timer started by moveAppToFront. Each call overwrites it, so only the
     * latest timer can be disposed through this field.
     */
    public static Disposable disposable;//前台 Disposable 用作释放

    /**
     * Cached status bar height in pixels, where 0 means not yet read. getStatusBarHeight fills it
     * only when the system dimension lookup succeeds, so the 90 px fallback is never cached.
     */
    private static int barHeight = 0;//状态栏高度

    /**
     * Placeholder top height (50dp title plus status bar), cached by getTopHeight on its first
     * call and never reset, so the first measurement applies for the whole process.
     */
    private static int topHeight = 0;// 顶部标题栏 高度

    /**
     * Resources taken from the first non-null activity passed to getResourceId and reused for
     * every later identifier lookup.
     */
    private static Resources resources;

    /**
     * Screen height-to-width ratio, computed once by getFontSize; 0 marks it as unset.
     */
    private static float screenScale;

    /**
     * Fixed divisor for getFontSize, assigned the first time that method runs.
     */
    private static float fontScale;

    /**
     * Title bar height in pixels (50dp), shared by every initBackView overload and computed by
     * whichever overload runs first.
     */
    private static int titleBarH = 0; //标题栏的高度  子页面通用

    /**
     * Player owned by playVoice and released by stopVoice. playVoice stops the previous instance
     * before creating a new one, so at most one clip plays through this field.
     */
    private static MediaPlayer player;

    /**
     * Design width (375dp) converted to pixels by initViewSize. getViewWidth divides by it, and
     * its lazy init keeps the divisor non-zero on a normal density.
     */
    private static int viewWidth;//屏幕宽度  UI给出来的

    /**
     * Design height (812dp) in pixels, used as the denominator in getViewHeight.
     */
    private static int viewHeight;//屏幕高度

    /**
     * VIP benefit rows built in the static block. Arrays.asList returns a fixed-size list, so
     * callers may replace elements, but adding or removing throws UnsupportedOperationException.
     */
    public static List<VipTag> tagListVip;//标签数据 会员

    /**
     * Benefit rows for non-members, also fixed-size and filled in the static block.
     */
    public static List<VipTag> tagListNormal;//标签数据 非会员

    /**
     * Separate player used only to measure clip length in getVoiceDuration, so measuring does not
     * disturb playback through player. It is reset and reused rather than released.
     */
    private static MediaPlayer voicePlayer;

    /**
     * Cached URL prefix for getCompleteUrl, read lazily from CacheData; an empty value is read
     * again on the next call.
     */
    private static String ossPath;//oss路径

    /**
     * Cached current user id, where 0 means not loaded. getUserId keeps reading CacheData until it
     * gets a non-zero id; resetUserId clears the cache.
     */
    private static long userId = 0L;//用户ID

    /**
     * Cached gender with -1 meaning not loaded. Once any value, including 0, has been read, it
     * stays until resetUserId.
     */
    private static long userGender = -1;//用户性别

    /**
     * Offset computed by getHomeBottomOutY and shared by both of its overloads; once non-zero it
     * is returned without being recomputed.
     */
    private static int outBottomY;

    /**
     * Offset computed by the getHomeTopOutY overloads. A half height of 0 leaves it at 0, so the
     * next call computes it again.
     */
    private static int outTopY;

    /**
     * Activity name fragments that make restartAnswerActivity return early. Matching uses
     * contains, so any activity whose name includes one of these fragments is skipped.
     */
    private static final List<String> filterPageList = Arrays.asList(
            "AnswerActivity",//接听页面
            "CustomerWeb",//客服页面
            "MyWebPageTwo"//h5页面
    );

    /**
     * Icon resources for VIP benefits, read by position in the static block. The trailing comments
     * give each entry's index, so reordering this list changes which icon each tag shows.
     */
    private static List<Integer> imageId = Arrays.asList(
            R.mipmap.ydd_app_ic_vip_member_tab_crown // 0 身份标识
            , R.mipmap.ydd_app_ic_vip_member_tab_nickname // 1 颜色昵称
            , R.mipmap.ydd_app_ic_vip_member_tab_gold // 2 赠送金币
            , R.mipmap.ydd_app_ic_vip_member_tab_wechat //3 交换联系方式
            , R.mipmap.ydd_app_ic_vip_member_tab_head // 4 头像挂件
            , R.mipmap.ydd_app_ic_vip_member_tab_chat //5 气泡挂件
            , R.mipmap.ydd_app_ic_vip_member_tab_change//6 语音转文字
            , R.mipmap.ydd_app_bg_vip_member_tab_chat // 7 聊天背景
            , R.mipmap.ydd_app_ic_vip_member_tab_sign //8 每日签到
            , R.mipmap.ydd_app_ic_vip_member_tab_video // 9 日免费视频1分钟
            , R.mipmap.ydd_app_ic_vip_member_tab_disturb //【勿扰模式】
            , R.mipmap.ydd_lib_vip_member_tab_hide //【隐身模式】
    );

    /**
     * Non-member icons, read at indexes 0 to 3 by tagListNormal in this same order.
     */
    private static List<Integer> vipImgIdNormal = Arrays.asList(
            R.mipmap.ydd_app_ic_vip_member_tab_change_normal // 语音转文字
            , R.mipmap.ydd_app_bg_vip_member_tab_chat_normal // 聊天背景
            , R.mipmap.ydd_app_ic_vip_member_tab_video_normal // 视频时长
            , R.mipmap.ydd_app_ic_vip_member_tab_disturb_normal // 勿扰模式
    );

    static {
        // Fourteen VIP rows. The icons at index 3 and index 8 are each used by two rows whose
        // texts differ by audience or coin amount.
        tagListVip = Arrays.asList(
                new VipTag("VIP身份标识", "在人群中更出众", imageId.get(0))//1.身份标识
                , new VipTag("炫彩昵称", "在人群中更出众", imageId.get(1))//2.炫彩昵称
                , new VipTag("赠送金币", "开会员就送金币", imageId.get(2))//3.赠送金币
                , new VipTag("交换联系方式", "和男嘉宾交换联系方式", imageId.get(3))//4.交换联系方式
                , new VipTag("交换联系方式", "和优质女嘉宾交换联系方式", imageId.get(3))//5.交换联系方式
                , new VipTag("头像挂件", "个性头像挂件", imageId.get(4))//6.头像挂件
                , new VipTag("聊天气泡", "个性聊天气泡", imageId.get(5))//7.聊天气泡
                , new VipTag("语音转文字", "语音转文字功能", imageId.get(6))//8.语音转文字
                , new VipTag("聊天背景", "个性聊天背景", imageId.get(7))//9.聊天背景
                , new VipTag("每日签到", "签到期内每日多领10金币", imageId.get(8))//10.领10金币
                , new VipTag("每日签到", "签到期内每日多领20金币", imageId.get(8))//11.领20金币
                , new VipTag("每日免费视频1分钟", "", imageId.get(9))//12.视频
                , new VipTag("勿扰模式", "不会收到视频骚扰", imageId.get(10))//13.勿扰模式
                , new VipTag("在线隐身", "在线对ta隐身", imageId.get(11))//14.隐身模式
        );


        //非会员文案
        tagListNormal = Arrays.asList(
                new VipTag("语音转文字", "语音转文字功能", vipImgIdNormal.get(0))//1.语音转文字
                , new VipTag("聊天背景", "个性聊天背景", vipImgIdNormal.get(1))//2.聊天背景
                , new VipTag("每日免费视频1分钟", "", vipImgIdNormal.get(2))//3.视频
                , new VipTag("勿扰模式", "不会收到视频骚扰", vipImgIdNormal.get(3))//4.勿扰模式
        );
    }

    /**
     * Divides by 1000, truncates toward zero at DECIMAL_POINT_NUMBER places, then strips trailing
     * zeros and prints without exponent notation. With scale 3: 12345 gives "12.345", 1500 gives
     * "1.5", 1000 gives "1", and 1234.9 gives "1.234" because RoundingMode.DOWN drops the rest.
     */
    public static String div(double value) {
        LogUtil.debug("运算值-" + value);
        // new BigDecimal(double) keeps the exact binary value, so a fraction such as 0.1
        // carries a long tail until the cut above.
        BigDecimal d1 = new BigDecimal(value);
        BigDecimal d2 = new BigDecimal(1000);
        // Dividing by 1000 always gives a terminating decimal, so divide without a MathContext
        // cannot throw ArithmeticException here.
        BigDecimal bigDecimal = d1.divide(d2).setScale(DECIMAL_POINT_NUMBER, RoundingMode.DOWN);
        String toPlainString = bigDecimal.stripTrailingZeros().toPlainString();
        LogUtil.debug("运算终值-" + toPlainString + "-d1" + d1 + "-d2" + d2 + "-bigDecimal" + bigDecimal);
        return toPlainString;
    }

    /**
     * If VideoCallManager.isStaleInvitation is set, this shows a reminder dialog and hands the
     * callback to CommonDialog, so whether and when onBack runs depends on that dialog. Otherwise
     * callback.onBack(0) runs at once. The callback must be non-null on that path.
     */
    public static void checkCallOut(Activity activity, CallbackInt callback) {
        if (VideoCallManager.isStaleInvitation) {
            new CommonDialog().showDialog(activity, "通话提醒", "由于对方当前手机时间不是正确的北京时间，暂时无法接听视频。请提醒ta在“设置->日期和时间”页面打开“自动设置时间”开关后再试", "我知道了",callback);
        }else{
            callback.onBack(0);
        }

    }

    /**
     * 已设置青少年模式密码时 跳转到关闭青少年模式页面
     */
    public static boolean checkYoungModel(Activity activity) {
        // Returns true only when a password is stored and the close page has been started, so
        // callers can skip their own action. An empty or null password returns false without
        // navigating.
        String pwd = UserSession.INSTANCE.getYoungModePwd();
        LogUtil.info("点击确认密码 checkYoungModel:" + pwd);
        if (!TextUtils.isEmpty(pwd)) {
            Intent intent = new Intent(activity, YoungModeClosePage.class);
            LogUtil.info("点击确认密码 checkYoungModel 启动");
            activity.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the file first through hasFile, which also shows an error toast when the file is
     * missing, then compresses asynchronously. The callback receives the compressed File when the
     * compressor returns one, the original file when it returns null or a String, and null when
     * the chosen file does not exist. Compression still runs without a callback.
     */
    public static void compressImage(Activity activity, String imgPath, ImageCompressCallback callback) {
        if (!hasFile(activity, imgPath)) {
            if (callback != null) {
                callback.onCompressed(null);
            }
            return;
        }

        PicUploadManager.INSTANCE.compressPic(activity, imgPath, result -> {
            File file = null;
            // A null or String result counts as "no separate output", so the untouched original
            // file is passed on.
            if (result == null || result instanceof String) {
                file = new File(imgPath);
            } else if (result instanceof File) {
                file = (File) result;
            }
            if (callback != null) {
                if (file != null && file.exists()) {
                    callback.onCompressed(file);
                } else {
                    callback.onCompressed(null);
                }
            }
        });
    }

    /**
     * 复制文本内容
     *
     * @param content
     */
    public static void copyData(Activity activity, String content) {
        // Delegates with the fixed toast text shown after copying.
        copyData(activity, content, "已复制");
    }

    /**
     * 拷贝图片到指定的文件目录
     *
     * @param file1
     * @param file2
     */
    public static void copyFileToTargetFile(File file1, File file2) {
        LogUtil.debug("复制图片到指定地址---$source---$target");
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        // Copies in 1024-byte chunks until read stops returning a positive count, overwriting
        // file2 from the start. Failures are only printed, so callers get no signal, and file2 may
        // be left partly written after a mid-copy error.
        try {
            fileInputStream = new FileInputStream(file1);
            fileOutputStream = new FileOutputStream(file2);
            int len;
            byte[] bytes = new byte[1024];
            while ((len = fileInputStream.read(bytes)) > 0) {
                fileOutputStream.write(bytes, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds half up by adding 0.5 before the int cast: at density 2.75, 15dp gives 41.25 +
        // 0.5 = 41.75, truncated to 41. With no context, or if reading the metrics throws, the raw
        // dp value is returned truncated, so 15.7 becomes 15.
        if (context != null) {
            try {
                final float scale = context.getResources().getDisplayMetrics().density;
                return (int) (dpValue * scale + 0.5f);// 四舍五入
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (int) dpValue;
    }

    public static void forbidVideoPage(Activity activity) {
        // Acts only when ChannelFeatures.isEnabledFlag is set. FLAG_SECURE then blocks screenshots
        // and screen recording of this window.
        if (ChannelFeatures.isEnabledFlag) {//防截屏录屏
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Produces mm:ss below one hour and h:mm:ss from one hour on; hours are not zero-padded. 7
     * gives "00:07", 45 gives "00:45" and 600 gives "10:00". For 3725, m = 62 and s = 5, giving
     * "1:02:05".
     */
    public static String formatTime(int totalSeconds) {
        String hh = "";
        String mm = "";
        String ss = "";

        if (totalSeconds < 60) {//0~60秒的情况
            if (totalSeconds < 10) {
                return "00:0" + totalSeconds;
            } else {
                return "00:" + totalSeconds;
            }
        }

        int m = totalSeconds / 60;
        int s = totalSeconds % 60;

        if (s < 10) {
            ss = "0" + s;
        } else {
            ss = s + "";
        }

        if (m < 10) {
            mm = "0" + m;
        } else if (m < 60) { //小于60分钟时 不显示小时
            mm = m + "";
        } else { // 大于60时
            // From 60 minutes on, only the leftover minutes are shown, padded to two digits.
            // Exactly 60 minutes gives hh "1" and mm "00", the same as m / 60 would give.
            mm = (m % 60 < 10 ? "0" : "") + (m % 60);
            if (m == 60) {
                hh = 1 + "";
            } else {
                hh = (m / 60) + "";
            }
        }

        String timeStr = "";
        if (TextUtils.isEmpty(hh)) {
            timeStr = mm + ":" + ss;
        } else {
            timeStr = hh + ":" + mm + ":" + ss;
        }

        LogUtil.info("取模的参数值：" + timeStr);
        return timeStr;

    }

    // 整理搭讪助手缓存数据
    public static void getAccostAide50Data() {
        // The cached text is a run of JSON objects, each followed by a comma. This drops the last
        // character, wraps the rest as {"a":[...]} and parses it. Entries are reversed so the last
        // appended come first, and only those with a non-empty c list are kept. On reaching 51
        // kept entries, they are put back in original order and written back in the same
        // comma-terminated form. With 50 or fewer qualifying entries the cache is left as it was.
        try {
            if (TextUtils.isEmpty(CacheData.INSTANCE.getAccost_msg())) {
                return;
            }
            // Assumes the stored text ends with a comma; the substring removes exactly one
            // trailing character.
            String data = "{\"a\":[" + CacheData.INSTANCE.getAccost_msg().substring(0, CacheData.INSTANCE.getAccost_msg().length() - 1) + "]}";
            LogUtil.log("搭讪助手--女--AppUtil--getQuickAccostUser", "数据=    " + data);
            Gson gson = new Gson();
            QuickAccostUserResultList quickAccostUserResultLists = gson.fromJson(data, QuickAccostUserResultList.class);
            if (quickAccostUserResultLists != null && quickAccostUserResultLists.getA() != null) {

                List<QuickAccostUserResult> mRelationUsers = new ArrayList<>();
                Collections.reverse(quickAccostUserResultLists.getA());
                for (QuickAccostUserResult quickAccostUserResult : quickAccostUserResultLists.getA()) {
                    if (quickAccostUserResult.getC() != null && quickAccostUserResult.getC().size() > 0) {

                        mRelationUsers.add(quickAccostUserResult);

                        // size() > 50 first holds at 51 entries, so 51 entries survive the trim.
                        if (mRelationUsers.size() > 50) {
                            // dd and the re-serialised reversed list have the same length, so
                            // dd.length() - 1 cuts the closing bracket of the second string, and
                            // substring(1, ...) cuts its opening bracket.
                            String dd = gson.toJson(mRelationUsers);
                            Collections.reverse(mRelationUsers);
                            CacheData.INSTANCE.setAccost_msg(gson.toJson(mRelationUsers).substring(1, dd.length() - 1) + ",");
                            LogUtil.debug("搭讪助手--女--AppUtil--mRelationUsers.size>50 = " + mRelationUsers.size());
                            break;
                        } else {
                            LogUtil.debug("搭讪助手--女--AppUtil--mRelationUsers.size= " + mRelationUsers.size());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds an album image URL. Null-like names give null, and names containing "http" pass
     * through. Otherwise the user id and "_" are prefixed unless the id's digits already appear in
     * the name, "personal_img/" is prefixed unless present, and the source domain goes in front.
     * For userId 42, "abc.jpg" becomes domain + "personal_img/42_abc.jpg"; splitAlbumData reverses
     * this.
     */
    public static String getAlbumUrlPath(Context context, String paramName, long userId) {
        String end;
        LogUtil.debug("图片:" + paramName);
        if (AppHelper.isNullString(paramName)) {
            end = null;
        } else {
            if (paramName.contains("http")) {
                end = paramName;
            } else {
                // The id check is a substring test anywhere in the name, so for user 42 a name
                // such as "a42.jpg" gets no prefix.
                if (!paramName.contains(String.valueOf(userId))) {
                    end = userId + "_" + paramName;
                } else {
                    end = paramName;
                }

                String url;
                if (!end.contains("personal_img/")) {
                    url = "personal_img/" + end;
                } else {
                    url = end;
                }
                url = DataUtil.getSourceDomain(context) + url;
                end = url;
            }
        }
        return end;
    }

    /**
     * 获取用户背包的数量和数量单位
     *
     * @param giftArr 背包数组
     * @return String
     * @params context 上下文
     * 用于展示道具的数量和数量单位
     */
    public static String getAmountAndUnit(Context context, String[] giftArr) {
        int unit;
        String amount;
        LogUtil.debug("每日奖励：getUnit " + giftArr + "道具ID-" + giftArr[0]);
        // giftArr[0] is a unit code and giftArr[1] the amount, so a non-empty code needs an array
        // of at least two elements. Codes 1, 3 and 5 append 金币 and code 6 appends 天VIP. Code 4
        // depends on the cached gender. Any other code, including a non-numeric one that toInt
        // turns into 0, returns the bare amount.
        if (TextUtils.isEmpty(giftArr[0])) {
            return "";
        } else {
            unit = toInt(giftArr[0]);
            if (unit == 1 || unit == 3 || unit == 5) {
                amount = giftArr[1] + "金币";
            } else if (unit == 4) {
                if (CacheData.INSTANCE.getMSex() == 0) {
                    amount = div(Double.parseDouble(giftArr[1])) + "元";
                } else {
                    amount = giftArr[1] + "钻石";
                }
            } else if (unit == 6) {
                amount = giftArr[1] + "天VIP";
            } else {
                amount = "" + giftArr[1];
            }
            return amount;
        }
    }

    /**
     * Maps a 0-100 slider value linearly onto 0-9: 50 gives 4.5 and 100 gives 9.0. Negative input
     * returns 0. Values above 100 are not clamped, so 200 gives 18.0.
     */
    public static Float getBeautyFloat(int beautyValue) {
        if (beautyValue < 0) {
            return 0.0F;
        }
        double result = beautyValue * 1.0 * 9.0 / 100.0;
        LogUtil.debug("美颜换算结果（double）= " + result);
        float finalResult = (float) result;
        LogUtil.debug("美颜换算最终结果（float）= " + finalResult);
        return finalResult;
    }

    /**
     * A non-empty url without "http" anywhere in it gets the cached prefix. Empty, null and
     * absolute urls are returned as is.
     */
    public static String getCompleteUrl(String url) {
        if (TextUtils.isEmpty(ossPath)) {
            ossPath = CacheData.INSTANCE.getMOssPath();
        }
        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            return ossPath + url;
        }
        return url;
    }

    /**
     * Prefers the top activity so callers can use it for UI work, falls back to the application
     * context, and returns null only if these lookups throw.
     */
    public static Context getContext() {
        try {
            Context context = ActivityUtils.getTopActivity();
            if (context != null) {
                return context;
            }
            return ActivityCache.getAppContext();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the one-to-one conversation whose id is the user id prefixed with "c2c_", and only
     * logs its unread count; nothing is returned or stored.
     */
    public static void getConversation(String userId) {
        LogUtil.info("获取会话消息 美女的消息未读数 id：" + userId);
        V2TIMManager.getConversationManager().getConversation("c2c_" + userId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.info("获取会话消息 美女的消息未读数：error:" + desc);
            }

            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                LogUtil.info("获取会话消息 美女的消息未读数 确认：" + v2TIMConversation.getUnreadCount());
            }
        });
    }

    /**
     * Returns the current device time as {year, month (1-12), day, hour (0-23), minute, second} by
     * formatting it and splitting it with splitTime.
     */
    public static int[] getCurrentTimeInfo() {
        String format = getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        return splitTime(format);
    }

    /**
     * Creates a new SimpleDateFormat per call, which keeps concurrent calls independent because
     * that class is not thread-safe. Uses the device time zone and locale.
     */
    public static String getDate(long timeStamp, String format) {
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Never returns null: a null view or a null Editable yields "".
     */
    public static String getEditText(EditText et) {
        if (et != null) {
            Editable editable = et.getText();
            if (editable != null) {
                return editable.toString();
            }
        }
        return "";
    }

    /**
     * Scales a size by the screen's height-to-width ratio over the fixed divisor. Both values are
     * cached on the first call, so later calls ignore a different context. When the ratio equals
     * the divisor the input comes back unchanged; a taller screen enlarges it proportionally.
     */
    public static float getFontSize(Context context, int fontSizeInDP) {
        if (fontScale == 0) {
            fontScale = 2.0777779F;
        }
        if (screenScale == 0) {
            screenScale = (float) SystemUtil.getHeightPx(context) / SystemUtil.getWidthPx(context);
        }
        return (fontSizeInDP / fontScale) * screenScale;
    }

    /**
     * Y offset near the home screen's bottom: screen height, minus the 54dp bar and status bar,
     * minus 58dp, minus half the view's measured height. If 54dp and 58dp come to 162 and 174 px,
     * a 2340 px screen with a 90 px status bar and a 200 px view gives 2340 - 252 - 174 - 100 =
     * 1814. The result is cached, so the view must be measured before the first call.
     */
    public static int getHomeBottomOutY(ImageView iv) {
        if (outBottomY == 0) {
            int screenH = AppHelper.getScreenHeight(ActivityCache.getCurrentActivity());
            int statusBarH = AppHelper.dpToPxFromApp(54.0F) + getStatusBarHeight(ActivityCache.getCurrentActivity());
            int haftIvH = iv.getMeasuredHeight() / 2;
            outBottomY = screenH - statusBarH
                    - AppHelper.dpToPxFromApp(58.0F) - haftIvH;
            return outBottomY;
        } else {
            return outBottomY;
        }
    }

    /**
     * Returns minus half the view's measured height, which puts the view's centre on the top edge;
     * a 200 px view gives -100. A result of 0 is not treated as cached and is computed again on
     * the next call.
     */
    public static int getHomeTopOutY(ImageView iv) {
        if (outTopY == 0) {
            AppHelper.getScreenHeight(ActivityCache.getCurrentActivity());
            AppHelper.dpToPxFromApp(54.0F);
            getStatusBarHeight(ActivityCache.getCurrentActivity());
            int haftIvH = iv.getMeasuredHeight() / 2;
            outTopY = -haftIvH;
            return outTopY;
        } else {
            return outTopY;
        }
    }


    /**
     * 获取问答大会 右上角的地址信息
     *
     * @param context 上下文
     * @param url     参数
     */
    public static String getIconCoverUrl(Activity context, String url) {
        // An empty url gives "". Otherwise the result is the source domain, then "res" and "dress"
        // path segments, then the bare url name with ".webp" appended. File.separator is "/" on
        // Android.
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            return DataUtil.getSourceDomain(context)+File.separator+"res"+File.separator+"dress"+File.separator+url+".webp";

        }
    }

    /**
     * Returns the key's value via optString, which gives "" when the key is missing. Returns null
     * when content or key is empty or when content is not a JSON object.
     */
    public static String getJsonValue(String content, String key) {
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(key)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String target = jsonObject.optString(key);
                LogUtil.info("收到礼物的数据:" + target);
                return target;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Looks up an image in shared external storage by display name only (the part after the last
     * "/"), so images with the same name in different folders resolve to the first row returned.
     * Returns null when nothing matches, when no cursor comes back, or on any error.
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            Cursor cursor = context.getContentResolver().query(
                    mediaUri,
                    null,
                    MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                    new String[]{path.substring(path.lastIndexOf("/") + 1)}, null);

            Uri uri = null;
            if (cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(mediaUri,
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
            }
            cursor.close();
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * month is 1-based and is converted to Calendar's 0-based MONTH field; the calendar's other
     * fields start from the current time.
     */
    public static int getMonthMaxDay(int year, int month){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Picks one path per item, preferring the compressed, then cropped, then sandbox, then
     * original path. Null items and items with none of these are dropped. A null or empty input
     * returns null, while a non-empty input whose items all drop returns an empty list.
     */
    public static List<String> getPhotoLocalPath(List<LocalMedia> mItemList) {
        if (mItemList == null || mItemList.size() == 0) {
            return null;
        }
        List<String> imgUrlList = new ArrayList<String>();
        for (LocalMedia mediaItem : mItemList) {
            if (mediaItem == null) {
                continue;
            }
            if (!TextUtils.isEmpty(mediaItem.getCompressPath())) {
                imgUrlList.add(mediaItem.getCompressPath());
            } else if (!TextUtils.isEmpty(mediaItem.getCutPath())){
                imgUrlList.add(mediaItem.getCutPath());
            } else if (!TextUtils.isEmpty(mediaItem.getSandboxPath())) {
                imgUrlList.add(mediaItem.getSandboxPath());
            } else if (!TextUtils.isEmpty(mediaItem.getPath())){
                imgUrlList.add(mediaItem.getPath());
            }
        }
        return imgUrlList;
    }

    public static List<String> getPicPath(List<LocalMedia> selectedPicList) {
        return getPhotoLocalPath(selectedPicList);
    }

    /**
     * 获取图片路径
     */
    private static String getPicUrl(String face, String facePrefix) {
        // An empty facePrefix falls back to the app context's source domain; face is appended with
        // no separator.
        if (TextUtils.isEmpty(facePrefix)) {
            facePrefix = DataUtil.getSourceDomain(ActivityCache.getAppContext());
        }
        String picUrl = facePrefix + face;
        LogUtil.debug("加载的图片哈哈哈:" + picUrl);
        return picUrl;
    }

    /**
     * Asks the IM friendship manager about this one user; if several results come back, the last
     * non-null friend info's remark wins. The callback gets null on error, when the remark is
     * empty, or when it equals nickName, so it only receives a remark that differs from the shown
     * name. A null callback is allowed.
     */
    public static void getRemarkName(long userId, String nickName, CallBackObj callback){
        List<String> list = new ArrayList<>();
        list.add(userId + "");
        V2TIMManager.getFriendshipManager().getFriendsInfo(list, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onError(int i, String s) {
                LogUtil.info("获取备注--失败1--i= " + i+"--s= "+s);
                if(callback != null){
                    callback.onBack(null);
                }
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                String remark = "";
                for (V2TIMFriendInfoResult re : v2TIMFriendInfoResults) {
                    if (re == null)
                        continue;
                    V2TIMFriendInfo info = re.getFriendInfo();
                    if (info == null)
                        continue;
                    remark = info.getFriendRemark();
                    LogUtil.info("获取备注--成功1--名称："+remark);
                    LogUtil.debug("获取备注--成功1--id= " + info.getUserID() + "--nickName= " + info.getUserProfile().getNickName());
                }
                if(callback != null){
                    if(TextUtils.isEmpty(remark)){
                        callback.onBack(null);
                    }else if(remark.equals(nickName)){
                        callback.onBack(null);
                    }else{
                        callback.onBack(remark);
                    }
                }
            }
        });
    }


    /**获取控件资源id*/
    public static int getResourceId(Activity activity, String resName) {
        // Only the first non-null activity's Resources are kept; a null activity before that
        // yields 0. getIdentifier returns 0 for an unknown name, so callers must treat 0 as "not
        // found".
        if (resources == null) {//第一次才获取
            if(activity != null){
                resources = activity.getResources();
            }
        }
        int resId = 0;
        if(resources != null){
            resId = resources.getIdentifier(resName, "id", "com.talvevio.ydd");
        }
        return resId;
    }

    public static long getServerTimeStamp() {
        // Loads the cached server time into AppConstants once. If both are 0, device time is
        // returned and loading is retried on the next call. The stored value is not advanced here,
        // so repeated calls return the same stamp.
        if(AppConstants.serverTimeStamp == 0){
            AppConstants.serverTimeStamp = CacheData.INSTANCE.getTimestamp();
        }
        if(AppConstants.serverTimeStamp == 0){
            return System.currentTimeMillis();
        }else{
            return AppConstants.serverTimeStamp;
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // A cached non-zero height short-circuits everything, so a later context is ignored. A
        // null context falls back to the app context. If that is also null, or the lookup throws,
        // 90 px is returned without caching, so the next call tries again.
        if (barHeight != 0) {
            return barHeight;
        }
        if (context==null){
            context= ActivityCache.getAppContext();
            if (context==null){
                return 90;
            }
        }
        try {
            int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            barHeight = context.getResources().getDimensionPixelSize(identifier);
            return barHeight;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return 90;

    }

    /**
     * 获取消息内容
     *
     * @param element
     * @return
     */
    public static String getSystemData(V2TIMElem element) {
        // Custom elements are decoded from bytes with the platform default charset, which is UTF-8
        // on Android, and text elements give their text. Any other element type, or null, yields
        // "".
        String msgValue = "";
        if (element instanceof V2TIMCustomElem) {
            V2TIMCustomElem customElem = (V2TIMCustomElem) element;
            if (customElem != null && customElem.getData() != null) {
                msgValue = new String(customElem.getData());
            }
        }
        if (element instanceof V2TIMTextElem) {
            V2TIMTextElem textElem = (V2TIMTextElem) element;
            if (textElem != null && textElem.getText() != null) {
                msgValue = textElem.getText();
            }
        }
        return msgValue;
    }

    /**
     * 假顶部 假标题栏  用来占位
     */
    public static int getTopHeight(Activity activity) {
        // The first call fixes the value from that activity's status bar height; later activities
        // get the same number.
        if (topHeight == 0) {
            topHeight = AppHelper.dpToPxFromApp(50.0F) + getStatusBarHeight(activity);
        }
        return topHeight;
    }

    public static String getUrlPath(String paramName) {
        // Uses getContext(), so the domain comes from the top activity when one exists.
        return getUrlPath(getContext(), paramName);
    }

    public static long getUserGender() {
        if (userGender == -1){
            userGender = CacheData.INSTANCE.getMSex();
        }
        return userGender;
    }

    public static long getUserId() {
        // A 0 from CacheData is not cached, so the next call reads again. On account change, call
        // resetUserId, or the old id keeps being returned.
        if (userId == 0){
            userId = CacheData.INSTANCE.getMUserId();
        }
        return userId;
    }

    /**
     * Inflates the close overlay without a parent and puts the same message in both text views;
     * the caller must attach the view. Returns null for a missing or finishing activity, or when
     * inflation fails.
     */
    public static View getVideoCloseViewBg(Activity activity, String message) {
        if (activity != null && !activity.isFinishing()) {
            try {
                View view = activity.getLayoutInflater().inflate(R.layout.ydd_video_close_view, null);
                TextView tv1 = view.findViewById(R.id.videoCloseTvBig);
                TextView tv2 = view.findViewById(R.id.videoCloseTvSmall);
                tv1.setText(message);
                tv2.setText(message);
                return view;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Scales a design height to this screen: dp to px, times usable height (screen minus status
     * bar), divided by 812dp in px. At density 3, on a 2340 px screen with a 90 px bar, 100dp
     * gives 300 * 2250 / 2436 = 277 with integer division.
     */
    public static int getViewHeight(Context context, int heightInDp) {
        if (viewHeight == 0) {
            initViewSize(context);
        }
        return (dip2px(context, heightInDp) * (SystemUtil.getHeightPx(context) - getStatusBarHeight(context))) / viewHeight;
    }

    /**
     * Width counterpart against 375dp: at density 3 and 1080 px width, 100dp gives 300 * 1080 /
     * 1125 = 288. Multiplying before dividing keeps integer precision.
     */
    public static int getViewWidth(Context context, int widthInDp) {
        if (viewWidth == 0) {
            initViewSize(context);
        }
        return (dip2px(context, widthInDp) * SystemUtil.getWidthPx(context)) / viewWidth;
    }

    /**
     * Measures a clip's length in milliseconds by preparing the file synchronously on the shared
     * voicePlayer, so it blocks the calling thread. Returns 0 if setting the source or preparing
     * fails. The player is not released afterwards; the next call resets it.
     */
    public static int getVoiceDuration(String path) {
        int duration = 0;
        try {
            if (voicePlayer != null) {
                voicePlayer.reset();
            } else {
                voicePlayer = new MediaPlayer();
            }
            LogUtil.info("录音_停止录音：" + Thread.currentThread().getName());
            LogUtil.info("录音_停止录音：" + path);

            voicePlayer.setDataSource(path);
            voicePlayer.prepare();
            duration = voicePlayer.getDuration();
            LogUtil.info("录音_停止录音：" + duration);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info("录音_停止录音：异常：" + e.getMessage());
        }
        return duration;
    }

    //获取webUrl
    public static String getWebUrl(String url) {
        String url1 = url;
        if (!TextUtils.isEmpty(url) && url.contains("2022NewYear")) {
            url1 = "https://h5.app.example/oneForone/2022NewYear.html" + "?userId=" + CacheData.INSTANCE.getMUserId();
        }

        if (url != null) {
            if (!url1.startsWith("https://") && !url1.startsWith("http://")) {
                url1 = "https://" + url1;
            }
        }
        return url1;
    }

    //跳转到实名认证页面
    public static void goToRealNameVerifyWoman(Activity activity, String activityName) {
        // A null activity is ignored. activityName travels under "fromActivity", and the current
        // page is not finished (last argument false).
        if (activity == null) {
            return;
        }
        Map map = new HashMap();
        map.put("fromActivity", activityName);
        AppHelper.startActivityWithExtras(activity, RealNameVerifyWomanActivity.class, map,false);
    }

    /**
     * 实名认证
     *
     * @param activity
     */
    public static void gotoMyRealPersonVerifyWebView(Activity activity, String url) {
        // An empty url falls back to the cached auth url; if that is also empty, nothing opens.
        Map map = new HashMap(1);
        String uUrl = url;
        if (TextUtils.isEmpty(url)) {
            uUrl = CacheData.INSTANCE.getAuthUrl();
        }
        if (TextUtils.isEmpty(uUrl)) {
            return;
        }
        map.put(IntentKeys.KEY_URL, uUrl);
        AppHelper.startActivityWithExtras(activity, MyRealPersonVerifyWebView.class, map,false);
    }

    /**
     * Returns true only for a non-empty path to an existing file. A missing file with a non-null
     * activity also shows the upload-failure toast, whatever the caller is doing; a null activity
     * suppresses just the toast.
     */
    public static boolean hasFile(Activity activity, String filePath) {
        boolean fileExist = false;
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                fileExist = file.exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!fileExist && activity != null) {
            showToast("图片上传异常，请稍后重试");
        }
        return fileExist;
    }

    /**
     * Sets up the shared top bar: fixes its height at 50dp, applies optional background and tint
     * colours, shows or hides back, and shows a right icon when id is non-zero. The layout must
     * contain the topView ids, and the container's params are cast to LinearLayout.LayoutParams,
     * so it must sit in a LinearLayout. Colour strings go through Color.parseColor, which throws
     * IllegalArgumentException on an unknown format.
     */
    public static void initBackView(Activity activity, String pageTitle, int id, boolean hasBottomLine, boolean hideBack, String textColor, String bgColor, AuthCallback authCallback) {
        if (activity == null) {
            return;
        }
        RelativeLayout topViewLayout = activity.findViewById(R.id.topViewContainer);
        LinearLayout.LayoutParams topViewParams = (LinearLayout.LayoutParams) topViewLayout.getLayoutParams();
        if (titleBarH == 0) {
            titleBarH = AppHelper.dpToPxFromApp(50.0F);
        }
        topViewParams.height = titleBarH;
        LogUtil.debug("标题栏的高度为：" + titleBarH);
        topViewLayout.setLayoutParams(topViewParams);

        RelativeLayout back = activity.findViewById(R.id.topViewBack);
        ImageView backIcon = activity.findViewById(R.id.topViewBackImg);//标题栏返回图标
        if (!TextUtils.isEmpty(bgColor)) {
            topViewLayout.setBackgroundColor(Color.parseColor(bgColor));
            back.setBackgroundColor(Color.parseColor(bgColor));
        }
        if (hideBack) {
            back.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(textColor)) {
                backIcon.setColorFilter(Color.parseColor(textColor));
            }
            back.setVisibility(View.VISIBLE);
            // With authCallback set, a back click reports TOP_VIEW_BACK and leaves the decision to
            // the page; without one, the activity finishes.
            back.setOnClickListener(view -> {
                if (authCallback != null) {
                    authCallback.callback(TopViewAction.TOP_VIEW_BACK);
                } else {
                    activity.finish();
                }
            });
        }
        if (id != 0) {
            RelativeLayout rightLayout = activity.findViewById(R.id.topViewRight);
            rightLayout.setVisibility(View.VISIBLE);
            ImageView imgRightIcon = activity.findViewById(R.id.topViewBackRightIcon);
            imgRightIcon.setVisibility(View.VISIBLE);
            imgRightIcon.setImageResource(id);
            // A right-area click reports TOP_VIEW_RIGHT_ICON; with no callback it also finishes
            // the activity.
            rightLayout.setOnClickListener(view -> {
                if (authCallback != null) {
                    authCallback.callback(TopViewAction.TOP_VIEW_RIGHT_ICON);
                } else {
                    activity.finish();
                }
            });
        }

        if (hasBottomLine) {
            RelativeLayout bottomLine = activity.findViewById(R.id.topViewBackBottomLine);
            bottomLine.setVisibility(View.VISIBLE);
        }
        TextView title = activity.findViewById(R.id.topViewTitle);
        // textColor tints both the back icon and the title; an empty textColor keeps the layout
        // defaults.
        if (!TextUtils.isEmpty(textColor)) {
            title.setTextColor(Color.parseColor(textColor));
        }

        title.setText(pageTitle);
    }

    public static void initStateBarHeight(Activity activity) {
        // Sizes the placeholder view to StatusBarUtil's height. A missing view, a height of 0 or
        // less, or missing params leave it untouched.
        View viewLayout = activity.findViewById(R.id.stateBar);
        if (viewLayout != null) {
            int barHeight = StatusBarUtil.getHeight();
            ViewGroup.LayoutParams viewParams = viewLayout.getLayoutParams();
            if (barHeight > 0 && viewParams != null) {
                viewParams.height = barHeight;
                viewLayout.setLayoutParams(viewParams);
            }
        }
    }

    /**
     * 初始化友盟SDK
     */
    public static void initUm(Context context) {
        // Logging follows ChannelFeatures.isBaseFlag, the app key comes from ChannelFeatures, and
        // page views are collected automatically. Errors are printed and ignored, so a failed init
        // does not crash the caller.
        try {
            UMConfigure.setLogEnabled(ChannelFeatures.isBaseFlag);
            UMConfigure.init(context, ChannelFeatures.getUmAppKey(), "ui7_ydd_huawei", 1, "YOUR_PUSH_SECRET");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            UMConfigure.setProcessEvent(true);//支持多进程打点
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initViewSize(Context context) {
        // Converts the design canvas with the current density; getViewWidth and getViewHeight both
        // divide by these values.
        viewWidth = dip2px(context, 375);//ui给的宽度
        viewHeight = dip2px(context, 812);//ui给的高度
    }

    public static boolean isActivityRunning(Activity activity) {
        // A null, finishing or destroyed activity counts as not running.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isExpired(long startDate,long endDate) {
        // Formats both stamps to whole seconds and parses them back, which drops milliseconds,
        // then counts whole days of startDate minus endDate, truncated toward zero. Returns true
        // only when startDate is at least 24 hours after endDate: a 36-hour gap gives 1 day and
        // true, 23 hours gives 0 and false, and any negative gap gives false.
        LogUtil.debug("判断消息是否过期：d1=" + startDate + "_d2=" + endDate);
        try {
            long diff;
            long days;
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String d1 = sdf1.format(startDate);
            String d2 = sdf1.format(endDate);
            sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startData = sdf1.parse(d1);
            Date endData = sdf1.parse(d2);
            diff = startData.getTime() - endData.getTime();
            days = diff / (1000 * 60 * 60 * 24);//除以天
            LogUtil.debug("判断消息是否过期：diff=" + diff + "_days=" + days);
            if (days > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only when the lowercased manufacturer equals the literal and the device runs API 29 (Q)
     * or later.
     */
    public static boolean isHuaWeiQ() {
        boolean isHuaWeiQ = false;
        String MANUFACTURER = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(MANUFACTURER)) {
            isHuaWeiQ = TextUtils.equals("huawei", MANUFACTURER.toLowerCase()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }
        return isHuaWeiQ;
    }

    //判断是否为整数
    //str 传入的字符串
    //是整数返回true,否则返回false
    public static Boolean isNumber(String str) {
        // The pattern allows zero digits, so "" counts as a number here, while signs, spaces and
        // decimal points fail. A null str makes matcher throw NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 判断两天是否为同一天  传入的是时间戳
     *
     * @param time1
     * @param time2
     * @return
     */
    public static boolean isSameData(String time1, String time2) {
        // Both strings are epoch millisecond stamps. They are formatted and parsed back, dropping
        // milliseconds, then compared as calendar days in the device time zone. A non-numeric
        // string throws NumberFormatException inside the try and yields false.
        LogUtil.debug("时间戳是否是同一天：" + time1 + time2);
        try {
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();

            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

            Long ltStr1 = new Long(time1);
            Long ltStr2 = new Long(time2);

            String d1 = sdf1.format(ltStr1);
            String d2 = sdf2.format(ltStr2);

            Date date1 = sdf1.parse(d1);
            Date date2 = sdf2.parse(d2);

            calendar1.setTime(date1);
            calendar2.setTime(date2);

            LogUtil.debug("时间戳格式化：" + date1 + date2 + calendar1 + calendar2 +
                    "是否：" + isSameDay(calendar1, calendar2));

            return isSameDay(calendar1, calendar2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fields 0, 1 and 6 are Calendar.ERA, YEAR and DAY_OF_YEAR, so a match means the same calendar
     * day. Null on either side gives false.
     */
    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        if (calendar1 != null && calendar2 != null) {
            return (calendar1.get(0) == calendar2.get(0) && calendar1.get(1) == calendar2.get(1) && calendar1.get(6) == calendar2.get(6));
        }
        return false;
    }

    /**
     * Gender 0 reads one cached config and any other value reads the male config.
     * callback.onResult(1) means no dialog is shown. When the parsed config's flag is on, the
     * matching dialog gets the callback, so this method does not call it on that path. The
     * callback must be non-null.
     */
    public static void isShowSecondStay(Activity activity, int gender, ResultCallback callback) {
        String msg;
        if (gender == 0) {
            msg = CacheData.INSTANCE.getSecondStayInfo();
        } else {
            msg = CacheData.INSTANCE.getSecondStayInfoMan();
        }
        if (TextUtils.isEmpty(msg)) {
            LogUtil.info("完善资料不弹框--msg= 空");
            callback.onResult(1);
            return;
        }
        KeepPopupData mDataBean = new KeepPopupFormatter().parse(msg);
        if (mDataBean != null) {
            LogUtil.info("完善资料是否弹框= " + mDataBean.getA());
            if (mDataBean.getA()) {
                if (gender == 0) {
                    new KeepPopupFormatter().showWomanDialog(activity, callback);
                } else {
                    new KeepPopupFormatter().showManDialog(activity, callback);
                }
            } else {
                callback.onResult(1);
            }
        } else {
            callback.onResult(1);
        }
        LogUtil.info("完善资料不弹框");
    }

    //跳转webPage参数
    public static void jumpToMyWebPage(Activity activity, String url, boolean isFinish) {
        // The three-argument form sends flag true with no title or data; the title forms below
        // send false.
        jumpToMyWebPage(activity, url, null, null, true, isFinish);
    }

    public static void jumpToMyWebPage(Activity activity, String url, String title, String data, boolean isFinish) {
        jumpToMyWebPage(activity, url, title, data, false, isFinish);
    }

    //跳转webPage参数
    public static void jumpToMyWebPage(Activity activity, String url, String title, boolean isFinish) {
        jumpToMyWebPage(activity, url, title, null, isFinish);
    }

    //跳转webPage参数
    //url，不用拼userId
    public static void jumpToMyWebPage(Activity activity, String url, String title, String data, boolean flag, boolean isFinish) {
        // An empty url opens nothing. The map carries the url under "myWebUrl" plus title, data
        // and flag under the IntentKeys names; null title and data are stored as they are.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map mMaps = new HashMap();
        mMaps.put("myWebUrl", url);
        mMaps.put(IntentKeys.KEY_TITLE, title);
        mMaps.put(IntentKeys.KEY_DATA, data);
        mMaps.put(IntentKeys.KEY_FLAG, flag);
        toMyWebPage(activity, mMaps, isFinish);
    }

    //链接需要带userId
    public static void jumpToMyWebPageUserId(Activity activity, String url, String title, boolean isFinish) {
        // Appends the user id with "&" or "?" depending on whether the url already has a query.
        // The check is a plain substring test for "userId", so any url containing that text
        // anywhere is left alone. Only the title is added, with no data or flag.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Map mMaps = new HashMap();
        LogUtil.info("加载的url链接1:" + url);
        if (!url.contains("userId")) {
            if (url.contains("?")) {
                mMaps.put("myWebUrl", url + "&userId=" + CacheData.INSTANCE.getMUserId());
            } else {
                mMaps.put("myWebUrl", url + "?userId=" + CacheData.INSTANCE.getMUserId());
            }
        } else {
            mMaps.put("myWebUrl", url);
        }
        LogUtil.info("加载的url链接2:" + url + "?userId=" + CacheData.INSTANCE.getMUserId());
        mMaps.put(IntentKeys.KEY_TITLE, title);
        toMyWebPage(activity, mMaps, isFinish);
    }

    public static void jumpToMyWebViewNoScreenshots(Activity activity) {
        // Opens the configured page in HighQualityWeb; an empty config does nothing.
        String url = UserConfig.INSTANCE.getQualityGoddessUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map mMaps = new HashMap();
        mMaps.put("myWebUrl", url);
        AppHelper.startActivityFromContext(activity, HighQualityWeb.class, mMaps);
    }

    public static void jumpToVideoCoverPage(Activity activity) {
        Map mMaps = new HashMap();
        // Passes the cached cover url under "coverurl"; the current page stays open.
        mMaps.put("coverurl", CacheData.INSTANCE.getVideoConverUrl());
        AppHelper.startActivityWithExtras(activity, VideoShowActivity.class, mMaps,false);
    }

    //登录逻辑处理
    public static void loginAfterLogic(Activity activity, long userId, int entrance) {
        // Order matters: base info is saved and tracking initialised before the registration or
        // login event is sent, and the login step is stored before navigating. Entrance 5 sends
        // the login event, marks the user logged in and opens the main page. Entrance 6 opens
        // real-name verification. Other values open registration. The verify type is only logged.
        int userIdentification = CacheData.INSTANCE.getVerifyType();
        LogUtil.debug("登录状态-当前用户标识:" + entrance + " -实名认证状态：" + userIdentification);
        //保存当前的用户信息
        AppHelper.setBaseInfoState(activity,entrance);
        //定义用户注册与登录事件
        if (ChannelFeatures.isTrackEnabled()) {
            String yiKeyId = ChannelFeatures.getReyunId();
            TrackAgent.init(yiKeyId, "ui7_ydd_huawei");
        }
        // Entrance 6 also sends the registration event, since only 5 is tracked as a login.
        if (entrance != 5) {
            TrackAgent.setRegisterWithAccountID(userId);
        } else {
            TrackAgent.setLoginSuccessBusiness(userId);
        }

        int tv = CacheData.INSTANCE.getVerifyType();
        LogUtil.info("ZyDomestic_登录认证状态：" + entrance + " 新旧认证：" + tv);
        //保存登录状态
        RegisterCache.setLoginStep(entrance);

        if (entrance == 6) {
            goToRealNameVerifyWoman(activity, "");
        } else {
            if (entrance != 5) {//完善资料
                LogUtil.info("ZyDomestic_登录认证状态--进入注册页--" + entrance + "--认证状态= " + tv);
                AppUtil.startRegisterActivity(activity, false, 11);
            } else {//首页
                //保存状态
                UserState.INSTANCE.setLoginState(true);
                LogUtil.info("ZyDomestic_登录认证状态--进入首页--" + entrance + "--认证状态= " + tv);
                PageJumpHelper.startMainPage(activity, 6, true, 10);
            }
        }
    }

    /**
     * Same flow as loginAfterLogic, passing 66 as the follow-up entrance and with no separate
     * branch for 6: every value other than 5 goes to registration.
     */
    public static void loginAfterLogicNew(Activity activity, long userId, int entrance) {
        int userIdentification = CacheData.INSTANCE.getVerifyType();
        LogUtil.debug("登录状态-当前用户标识:" + entrance + " -实名认证状态：" + userIdentification);
        //保存当前的用户信息
        AppHelper.setBaseInfoState(activity,entrance);
        //定义用户注册与登录事件
        if (ChannelFeatures.isTrackEnabled()) {
            String yiKeyId = ChannelFeatures.getReyunId();
            TrackAgent.init(yiKeyId, "ui7_ydd_huawei");
        }
        if (entrance != 5) {
            TrackAgent.setRegisterWithAccountID(userId);
        } else {
            TrackAgent.setLoginSuccessBusiness(userId);
        }

        int verifyType = CacheData.INSTANCE.getVerifyType();
        //保存登录状态
        RegisterCache.setLoginStep(entrance);
        if (entrance != 5) {

            LogUtil.info("ZyDomestic_登录认证状态--进入注册页--" + entrance + "--认证状态= " + verifyType);
            AppUtil.startRegisterActivity(activity, false, 66);

        } else {

            //保存状态
            UserState.INSTANCE.setLoginState(true);
            LogUtil.info("ZyDomestic_登录认证状态--进入首页--" + entrance + "--认证状态= " + verifyType);
            PageJumpHelper.startMainPage(activity, 6, true, 66);
        }
    }

    /**
     * Searches up to 100 running tasks for one whose top activity belongs to this package, moves
     * it to the front, then moves it five more times from the timer, at 0, 1, 2, 3 and 4 seconds.
     * On recent Android versions getRunningTasks returns only the caller's own tasks. If no task
     * matches, nothing happens.
     */
    public static void moveAppToFront(Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
        for (final ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals(mContext.getPackageName())) {
                activityManager.moveTaskToFront(task.id, 0);
                // 之后5秒内每秒再移到前台一次
                disposable = Observable.intervalRange(1, 5, 0,
                        1, TimeUnit.SECONDS)
                        .subscribe(aLong -> activityManager.moveTaskToFront(task.id, 0));
                break;
            }
        }
    }

    public static void openAlbum(AppCompatActivity appCompatActivity) {
        // The picker opens only inside the permission-granted callback; a picker failure shows a
        // toast instead of crashing.
        PermissionUtil.requestPermissions(appCompatActivity, () -> {
            try {
                boolean isHuaWeiQ = SettingUtil.INSTANCE.isHuaweiQ();
                // The caller's onActivityResult must check request code PictureConfig.CHOOSE_REQUEST. Up to five items can
                // be picked, videos are capped at 60 s, and compression is off where isHuaweiQ is
                // true.
                AppHelper.buildLoader(appCompatActivity, SelectMimeType.ofImage(), false)
                        .setSelectMaxDurationSecond(60)
                        .setMaxSelectNum(5)
                        .setSelectLimitTipsListener(new VideoLengthChecker())
                        .setSelectionMode(1)
                        .setCompressEngine(isHuaWeiQ ? null : new app.util.PictureSelectConfig())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("打开相册异常");
            }

        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    //打开主页
    private static void openHomePage(Activity activity, Intent intent) {

        // Returns for an invalid activity. Otherwise starts the given intent, or a new main-page
        // intent, with NEW_TASK | CLEAR_TASK, and finishes the current page. setFlags replaces any
        // flags the caller set.
        if (AppHelper.isActivityInvalid(activity)) {
            return;
        }

        try {
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            } else {
                intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects a top-level "type" and a "data" string that is parsed again as the gift object.
     * Missing fields default to 0 or "", except senderName: getString throws when it is absent, so
     * the whole parse returns null. Empty content or empty data also return null.
     */
    public static GiftInfoBean parseGift(String content) {
        LogUtil.info("收到的礼物信息：" + content);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            GiftInfoBean giftInfoBean = new GiftInfoBean();
            giftInfoBean.setType(jsonObject.optInt("type"));
            //礼物数据
            String giftData = jsonObject.optString("data");
            if (TextUtils.isEmpty(giftData)) {
                return null;
            }
            JSONObject giftObj = new JSONObject(giftData);
            //礼物对象
            giftInfoBean.setAimsName(giftObj.optString("aimsName"));
            giftInfoBean.setGiftId(giftObj.optInt("giftId"));
            giftInfoBean.setGiftName(giftObj.optString("giftName"));
            giftInfoBean.setGiftNum(giftObj.optInt("giftNum"));
            giftInfoBean.setGiftPrice(giftObj.optInt("giftPrice"));
            giftInfoBean.setGiftUrl(giftObj.optString("giftUrl"));
            giftInfoBean.setGroupId(giftObj.optInt("giftType"));
            giftInfoBean.setKey(giftObj.optString("key"));
            giftInfoBean.setSenderId(giftObj.optString("senderId"));
            giftInfoBean.setSenderLog(giftObj.optString("senderLog"));
            giftInfoBean.setSenderName(giftObj.getString("senderName"));
            giftInfoBean.setSendtype(giftObj.optInt("sendtype"));
            giftInfoBean.setUserAvatarLv(giftObj.optInt("userAvatarLv"));
            giftInfoBean.setUserId(giftObj.optString("userId"));
            giftInfoBean.setUserInLiveType(giftObj.optInt("userInLiveType"));
            giftInfoBean.setUserLv(giftObj.optInt("userLv"));
            giftInfoBean.setGiftType(giftObj.optInt("giftType"));
            return giftInfoBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static void parseSystem(){
        try {
            String sampleJson = "{\n" +
                    "\t\"body\": {\n" +
                    "\t\t\"content\": \"欢迎来到真实交友平台，让单身生活不寂寞~<br \\/>立刻上传本人头像，真实面貌会吸引异性主动联系；<br \\/>完善个人资料，帮您精准匹配到合适交友对象；<br \\/>现在发布动态，分享生活场景赢得更多异性青睐。<br \\/>可主动发信或通话联系心仪对象，送礼物会让情感升温哦~<br \\/>百度一下\",\n" +
                    "\t\t\"contentHrefList\": [{\n" +
                    "\t\t\t\"end\": 29,\n" +
                    "\t\t\t\"page\": 3,\n" +
                    "\t\t\t\"start\": 23,\n" +
                    "\t\t\t\"url\": \"\"\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"end\": 51,\n" +
                    "\t\t\t\"page\": 3,\n" +
                    "\t\t\t\"start\": 47,\n" +
                    "\t\t\t\"url\": \"\"\n" +
                    "\t\t}, {\n" +
                    "\t\t\t\"end\": 73,\n" +
                    "\t\t\t\"page\": 10,\n" +
                    "\t\t\t\"start\": 69,\n" +
                    "\t\t\t\"url\": \"\"\n" +
                    "\t\t}],\n" +
                    "\t\t\"desc\": \"这里是缩略消息\",\n" +
                    "\t\t\"imgJumpUrl\": \"https:\\/\\/www.baidu.com\",\n" +
                    "\t\t\"imgUrl\": \"https:\\/\\/oss.app.example\\/res\\/BannerBean\\/banner_1683254983.png\",\n" +
                    "\t\t\"msgId\": \"3323a2bb7ea9412998229c4ab0e5c5f7\",\n" +
                    "\t\t\"random\": 1686907127276,\n" +
                    "\t\t\"timeStamp\": 1686907127,\n" +
                    "\t\t\"unReadState\": 0\n" +
                    "\t},\n" +
                    "\t\"type\": \"SystemNotice\",\n" +
                    "\t\"uid\": \"766997499A38CF840F2430C51BD4AE1F\"\n" +
                    "}";
            JSONObject jsonObject = new JSONObject(sampleJson);
            String body = jsonObject.optString("body");
            JSONObject bodyObj = new JSONObject(body);
            bodyObj.put("pushTitle","推送标题");
            bodyObj.put("pushContent","推送内容");
            jsonObject.put("body",bodyObj);
            String content = jsonObject.toString();
            LogUtil.info("当前新组合的信息数据测试："+content);
            Gson gson = new Gson();
            SystemMsg msg = gson.fromJson(content, SystemMsg.class);
            LogUtil.info("当前新组合的信息数据测试："+msg.getBody().getPushTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 播放动画
    public static void playAnimation(SVGAImageView svga) {
        // Starts only when the view is not already animating, so repeated calls do not restart it.
        // A null view is ignored and errors are swallowed.
        try {
            LogUtil.info("播放动画 准备");
            if (svga != null && !svga.isAnimating()) {
                LogUtil.info("播放动画 播放");
                svga.startAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A relative url is first resolved through DataUtil.getPicPath, then played with the current
     * activity as context. An empty url does nothing.
     */
    public static void playVideo(FixedTextureVideoView videoView, int videoSize, String url, ResultCallback callback, int VideoHeight) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.contains("http")) {
                url = DataUtil.getPicPath(ActivityCache.getAppContext(), url);
            }
            LogUtil.debug("打开视频链接:" + url);
            playVideo(ActivityCache.getCurrentActivity(), videoView, url, videoSize, callback, VideoHeight);
        }
    }

    /**
     * Stops and releases any previous clip, marks voice as playing, then prepares asynchronously
     * and starts in the prepared callback. The url goes through getUrlPath, so relative names get
     * the source domain.
     */
    public static void playVoice(Activity activity, String url) {
        try {
            stopVoice();
            AppConstants.isVoicePlaying = true;
            player = new MediaPlayer();
            url = getUrlPath(activity, url);
            LogUtil.info("播放语音文件路径:" + url);
            LogUtil.info("播放语音状态:准备");
            player.setDataSource(url);
            player.prepareAsync();
            player.setOnPreparedListener(mp -> {
                try {
                    LogUtil.info("播放语音状态:开始");
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void recycleOnLoginPage() {
        // Marks IM as inactive before the agent is recycled.
        AppConstants.isImActive = false;
        IMAgent.recycle();
    }

    public static void resetUserId() {
        // Restores the not-loaded markers so the next getUserId and getUserGender read CacheData
        // again.
        userId = 0L;
        userGender = -1;
    }

    /**
     * Returns early for a null activity, an active call, or an activity whose name is empty or
     * contains a filtered fragment. Acts only when a restart was flagged and IMAgent reports a
     * ringing call. The flag is cleared before resuming, so a flagged restart is resumed at most
     * once, even if resuming throws.
     */
    public static void restartAnswerActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (AppStateManager.isInCall()) {
            return;
        }
        LogUtil.info("重启电话接听页面:" + AppConstants.needRestartAnswer + "_" + IMAgent.isCalling);
        if (AppConstants.needRestartAnswer && IMAgent.isCalling) {
            String activityName = AppHelper.getActivityName(activity);
            if (TextUtils.isEmpty(activityName)){
                return;
            }
            for (String page : filterPageList) {
                if (activityName.contains(page)){
                    return;
                }
            }
            AppConstants.needRestartAnswer = false;
            LogUtil.info("启动AnswerActivity 7");
            LogUtil.info("重启电话接听页面");
            try {
                VideoCallManager.resumeCallPage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //重启APP
    public static void restartApp(Context context) {
        // Starts the package's launch intent with CLEAR_TOP, so if the launcher activity is
        // already in the task, the activities above it are closed. The current process keeps
        // running.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.talvevio.ydd");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Finishes this page, starts the splash page in a fresh task, then kills the process and exits
     * with status 10. The start request reaches the system before the kill, so the splash page
     * comes up in a new process.
     */
    public static void restartApp2(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        //清除回退栈,使得启动主Activity后,按回退键不会返回到之前的页面
        int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;
        intent.addFlags(flag);
        // The Intent(Context, Class) constructor always sets a component, so MAIN and LAUNCHER are
        // always added.
        if (intent.getComponent() != null) {
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
        }
        try {
            activity.finish();
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only during a call with no floating window shown: type 2 reopens the answer page, type
     * 1 reopens the calling page, and other values do nothing. The type is reset to 0 before
     * starting, so a repeat call does nothing until the type is set again.
     */
    public static void restartCallPage(Activity activity) {
        LogUtil.info("AppUtil校验重启通话界面" + ",是否通话中：" + AppConstants.inCall + "_是否悬浮窗：" + AppConstants.floatShowing);
        if (AppConstants.inCall && !AppConstants.floatShowing) {
            LogUtil.info("AppUtil校验重启通话界面 type：" + AppConstants.callPageType);
            int type = AppConstants.callPageType;
            if (type == 2) {
                AppConstants.callPageType = 0;
                LogUtil.info("AppUtil校验重启通话界面 answer");
                Intent intent = new Intent(activity, AnswerActivity.class);
                activity.startActivity(intent);
            } else if (type == 1) {
                AppConstants.callPageType = 0;
                LogUtil.info("AppUtil校验重启通话界面 call");
                Intent intent = new Intent(activity, ActivityCall.class);
                activity.startActivity(intent);
            }
        }
    }

    public static void setGiftTagStatus(int giftState, ImageView imgGiftTag) {
        // Negative states and a null view are ignored; 0 hides the tag and any positive value
        // shows it.
        if (giftState < 0) {
            return;
        }
        if(imgGiftTag == null){
            return;
        }
        if (giftState == 0) {
            imgGiftTag.setVisibility(View.GONE);
        } else {
            imgGiftTag.setVisibility(View.VISIBLE);
        }
    }

    public static void setNickName(String nickName, TextView tvNickName, boolean isRed, boolean isPurple) {
        setNickName(nickName, tvNickName, isRed, isPurple, false);
    }

    /**
     * Makes the first occurrence of customer clickable, coloured and not underlined; a click
     * reports 1. customer must occur in hitString, because indexOf returns -1 and setSpan rejects
     * a negative start. LinkMovementMethod is what lets the span receive clicks.
     */
    public static void setTextHighLight(TextView tvContent, String hitString, String customer, String conStrColor, ResultCallback resultCallback) {
        SpannableString spannableString = new SpannableString(hitString);
        int start = hitString.indexOf(customer);
        int end = start + customer.length();

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (resultCallback != null) {
                    resultCallback.onResult(1);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor(conStrColor));
                ds.setUnderlineText(false); //去除下划线

            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Caps each non-null view at 7 ems before delegating. If either view is null, the delegate
     * returns without setting any text.
     */
    public static void setVipNickName(boolean isVip, String nickName, TextView tvNickName, TextView tvVipNickName, boolean isKeFu) {
        if (tvNickName != null) {
            tvNickName.setMaxEms(7);
        }
        if (tvVipNickName != null) {
            tvVipNickName.setMaxEms(7);
        }
        setVipNickName(isVip, nickName, tvNickName, tvVipNickName, isKeFu, 7);
    }

    /**
     * Same as above with 5 ems, but both views must be non-null, because setMaxEms is called on
     * them unchecked.
     */
    public static void setVipNickNameFive(boolean isVip, String nickName, TextView tvNickName, TextView tvVipNickName, boolean isKeFu) {

        tvNickName.setMaxEms(5);
        tvVipNickName.setMaxEms(5);
        setVipNickName(isVip, nickName, tvNickName, tvVipNickName, isKeFu, 5);
    }

    /**
     * Exactly one of the two views ends up visible. isKeFu takes precedence over VIP and shows the
     * name in purple in the VIP view; VIP shows it red there; everyone else uses the plain view in
     * main_color2. An empty name or a null view leaves both views untouched.
     */
    public static void setVipNickName(boolean isVip, String nickName, TextView tvNickName, TextView tvVipNickName, boolean isKeFu, int maxEms) {
        if (TextUtils.isEmpty(nickName) || tvNickName == null || tvVipNickName == null) {
            return;
        }
        tvNickName.setMaxLines(1);
        tvNickName.setEllipsize(TextUtils.TruncateAt.END);
        tvVipNickName.setMaxLines(1);
        tvVipNickName.setEllipsize(TextUtils.TruncateAt.END);
        if (isKeFu) {
            tvVipNickName.setText(nickName);
            tvVipNickName.setVisibility(View.VISIBLE);
            tvNickName.setVisibility(View.GONE);
            AppHelper.setPurpleText(tvVipNickName);
        } else if (isVip) {
            tvVipNickName.setText(nickName);
            tvVipNickName.setVisibility(View.VISIBLE);
            tvNickName.setVisibility(View.GONE);
            AppHelper.setRedText(tvVipNickName);
        } else {
            tvNickName.setTextColor(ActivityCache.getAppContext().getColor(R.color.main_color2));
            tvNickName.setText(nickName);
            tvNickName.setVisibility(View.VISIBLE);
            tvVipNickName.setVisibility(View.GONE);
        }
    }

    /**
     * Loads resId as an animated GIF into the view through Glide; Glide.with throws for an
     * activity that is already destroyed.
     */
    public static void showGift(Context context, ImageView mIvGift, int resId) {
        com.bumptech.glide.Glide.with(context).asGif().load(resId).into(mIvGift);
    }

    public static void showRefuseDialog(Activity activity, String content) {
        // Falls back to the top activity when the given one is null or finishing; if the fallback
        // is also unusable, nothing is shown.
        if (activity == null || activity.isFinishing()) {
            LogUtil.info("EventTask_activity null");
            activity = ActivityUtils.getTopActivity();
            if (activity == null || activity.isFinishing()) {
                LogUtil.info("EventTask_activity null2");
                LogUtil.info("EventTask_activity show2");
                if (activity != null && !activity.isFinishing()) {
                    startShowRefuseDialog(activity, content);
                }
                return;
            }
        }
        LogUtil.info("EventTask_activity show1");
        startShowRefuseDialog(activity, content);
    }

    public static void showToast(String msg) {
        // Toasts in this class go through ErrorToast.showError.
        ErrorToast.showError(msg);
    }

    public static String splitAlbumData(String paramName) {
        // Reverses getAlbumUrlPath: only full urls containing "personal_img/" are reduced, first
        // to the text after that marker, then to the second "_" segment.
        // "…personal_img/42_abc.jpg" yields "abc.jpg", but "…personal_img/42_a_b.jpg" yields only
        // "a". Other input is returned unchanged.
        if (!TextUtils.isEmpty(paramName) && paramName.contains("http") && paramName.contains("personal_img/")) {
            paramName = paramName.split("personal_img/")[1];
            if (paramName.contains("_")) {
                paramName = paramName.split("_")[1];
            }
        }
        return paramName;
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" and returns {year, month, day, hour, minute, second}, with the
     * month as written (1-12). Parts that fail to parse become 0 via toInt. A string missing its
     * space, a dash part or a colon part throws ArrayIndexOutOfBoundsException. Empty or null
     * input returns null.
     */
    public static int[] splitTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String datePart = time.split(" ")[0];
        String timePart = time.split(" ")[1];

        String mYear = datePart.split("-")[0];
        int year = toInt(mYear);
        String mMonth = datePart.split("-")[1];
        int month = toInt(mMonth);
        String mDate = datePart.split("-")[2];
        int date = toInt(mDate);

        String mHour = timePart.split(":")[0];
        int hour = toInt(mHour);
        String mMin = timePart.split(":")[1];
        int min = toInt(mMin);
        String mSecond = timePart.split(":")[2];
        int second = toInt(mSecond);
        return new int[]{year, month, date, hour, min, second};
    }

    /**
     * 处理音视频通话消息 并打开接听页面
     *
     * @param imMsgInfo
     */
    public static void startAnswerActivity(ImMsgInfo imMsgInfo) {
        LogUtil.info("音视频消息_回调消息：" + imMsgInfo.getEventType() + " " + imMsgInfo.getMsgType());
        // Event type 3 clears the ringing state and posts action 0 but does not return, so the
        // checks below still run for the same message. Event type 6 cancels the invite and stops
        // here.
        if (imMsgInfo.getEventType() == 3) {
            AppConstants.isCallComing = false;
            CallRingPlayer.getInstance().resetRinging();
            EventBus.getDefault().post(new CallActionEvent(imMsgInfo.getUserId(), 0));
        }
        if (imMsgInfo.getEventType() == 6) {
            App.serviceHub.getCallHandler().cancelInvite(imMsgInfo.getInviteId(), imMsgInfo.getUserId());
            return;
        }
        //挂断
        if (imMsgInfo.getMsgType() == 5) {
            // Hang-up clears both calling flags and the ringtone, then posts action 5 with the
            // caller id.
            IMAgent.isCalling = false;
            AppConstants.isCallComing = false;
            CallRingPlayer.getInstance().resetRinging();
            EventBus.getDefault().post(new CallActionEvent(imMsgInfo.getUserId(), 5));
            LogUtil.info("音视频消息_回调消息：关闭：" + imMsgInfo.getUserId());
            return;
        }
        // A zero timestamp, or one that CallComing.isOutCallTime rejects, ends here without
        // touching any flag, so a stale invitation does not open the page.
        if (imMsgInfo.getTimeStamp() == 0){
            LogUtil.info("音视频消息_回调消息：通话超时1");
            return;
        }
        if (CallComing.isOutCallTime(imMsgInfo.getTimeStamp())) {
            LogUtil.info("音视频消息_回调消息：通话超时");
            return;
        }

        // The flags are set before the page launches, so restartAnswerActivity and other readers
        // already see a ringing call.
        AppConstants.isCallComing = true;
        IMAgent.isCalling = true;
        LogUtil.info("音视频消息_回调消息：调起接听页面");

        //进入 电话接听page
        LogUtil.info("启动AnswerActivity 5");
        // Uses the application context with NEW_TASK, so the page can open with no activity in
        // front. The extras carry the caller's avatar, name and id, the call type, gender and the
        // launch time.
        Intent intent = new Intent(Utils.getApp(), AnswerActivity.class);
        intent.putExtra("user_avatar", imMsgInfo.getIcoUrl());//user_avatar
        intent.putExtra("user_nick", imMsgInfo.getSenderName());//user_nick
        intent.putExtra("user_id", imMsgInfo.getUserId());//user_id
        intent.putExtra("video_type", imMsgInfo.getMsgType());//video_type
        intent.putExtra("enter_time", System.currentTimeMillis());
        intent.putExtra("gender", imMsgInfo.getGender());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(intent);
    }

    private static void senCollMsg(ImMsgInfo imMsgInfo) {
    }

    /**
     * Opens the main page without finishing the caller; errors are only printed.
     */
    public static void startCallBeforePage(Activity activity) {
        try {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //启动im页面
    public static void startChatActivity(Intent intent) {
        LogUtil.info("来电消息处理 startChatActivity: " + intent.getStringExtra("fromPage"));

        // Takes the id from "chatUserId", else from "userId"; a 0 or unparsable id stops here. A
        // non-empty "chatGroupId" opens the current family's group chat, which needs
        // CacheHelper.getCurrentFamily() to return a family; otherwise a one-to-one chat opens.
        long userId = toLong(intent.getStringExtra("chatUserId"));

        if (userId == 0) {
            userId = toLong(intent.getStringExtra("userId"));
        }

        if (userId == 0) {
            return;
        }

        String groupId = intent.getStringExtra("chatGroupId");
        LogUtil.info("来电消息处理 start chatActivity:" + intent.getStringExtra("chatUserName") + "_" + userId);

        //家族和单聊
        if (!TextUtils.isEmpty(groupId)) {
            ChatNavigator.startFamilyChat(CacheHelper.getCurrentFamily().getFamilyId(),groupId);
        } else {
            ChatNavigator.openChat(userId, null);
        }
    }

    //启动h5客服页面
    public static void startCustomerWeb(Activity activity) {
        // Falls back to the built-in help-centre address when the configured one is empty or lacks
        // "kefuapi", then appends "&uid=" and the user id. A configured address must already have
        // a query string for that parameter to be well formed.
        String userId = toString(CacheData.INSTANCE.getMUserId());
        String url = CacheData.INSTANCE.getServiceUrl();
        if (TextUtils.isEmpty(url) || !url.contains("kefuapi")) {
            url = "https://kefuapi.service.example/me/help-center/index?ver=2.0&appid=YOUR_APP_ID";
        }
        url = url + "&uid=" + userId;
        Map mMaps = new HashMap();
        mMaps.put("myWebUrl", url);
        AppHelper.startActivityFromContext(activity, MyWebPage.class, mMaps);
    }

    //启动首页(退出之前的页面)
    public static void startExistHomePage(Activity activity, Intent intent) {
        // If no home page exists yet, starts the intent and finishes the caller. Otherwise posts
        // HomeRefreshEvent first, then restarts home in a cleared task through openHomePage. In
        // both branches a null intent becomes a plain main-page intent.
        if (!UserSession.INSTANCE.isHomePageExist()) {
            startPage(activity, intent, true);
        } else {
            EventBus.getDefault().post(new HomeRefreshEvent());
            openHomePage(activity, intent);
        }
    }

    public static void startHomeActivity(Activity activity, Intent intent) {
        // Turns a notification intent into a main-page intent that opens a chat. Without a usable
        // user id ("user_id", else "userId"), home opens without chat extras. Otherwise both
        // notify flags are set, chat extras are copied from the incoming intent, and the action is
        // set to the current millis so each launch carries a distinct action.
        Intent intent1 = new Intent(activity, MainActivity.class);
        ChatInfo chatInfo = new ChatInfo();
        LogUtil.info("来电消息处理 starHomeActivity: " + intent.getStringExtra("fromPage"));

        String userId = intent.getStringExtra("user_id");
        if (TextUtils.isEmpty(userId)) {
            userId = intent.getStringExtra("userId");
        }

        if (toLong(userId) == 0) {
            LogUtil.info("startExistHomePage notify userId null");
            startExistHomePage(activity, intent1);
            return;
        }

        LogUtil.info("HomePage_来电消息处理 start activity");
        AppConstants.isFromNotify = true;
        AppConstants.needOpenChat = true;

        chatInfo.setId(userId);
        chatInfo.setChatName(intent.getStringExtra("userName"));
        chatInfo.setType(1);
        intent1.putExtra("chat_info", chatInfo);
        intent1.putExtra("chatGroupId", intent.getStringExtra("groupId"));
        intent1.putExtra("chatUserId", intent.getStringExtra("userId"));
        intent1.putExtra("chatUserName", intent.getStringExtra("userName"));
        intent1.putExtra("fromPage", "notify");

        intent1.setAction(System.currentTimeMillis() + "");
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        LogUtil.info("startExistHomePage by notify");
        startExistHomePage(activity, intent1);
    }

    // 推送 回到主页
    public static void startHomeFromNotify(Activity activity, boolean needFinish) {
        // Opens the main page tagged as coming from a notification and optionally finishes the
        // caller; errors are only printed.
        try {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("fromPage", "notify");
            activity.startActivity(intent);
            if (needFinish) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startLoginActivity(Activity activity, Intent intent, boolean finish, int entrance) {
        if (activity == null) {
            return;
        }
        try {
            LogUtil.info("当前的入口 登录：" + entrance);
            // A provided intent keeps its extras and flags but is redirected to LoginActivityNew;
            // otherwise a fresh one is created. entrance is only logged.
            if (intent == null) {
                intent = new Intent(activity, LoginActivityNew.class);
            } else {
                intent.setClass(activity, LoginActivityNew.class);
            }
            activity.startActivity(intent);
            if (finish) {
                LogUtil.info("结束当前页面：" + activity.getClass().getSimpleName());
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startPage(Activity activity, Intent intent, Boolean needFinish) {
        // A null or finishing activity does nothing; a null intent opens the main page.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent1 = intent;
        if (intent1 == null) {
            intent1 = new Intent(activity, MainActivity.class);
        }
        try {
            activity.startActivity(intent1);
            if (needFinish) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //跳转到注册页面
    public static void startRegisterActivity(Activity activity, boolean finish, int entrance) {
        // Opens RegisterPageStyle2 with no extras; entrance is only logged.
        try {
            LogUtil.info("当前的入口，注册" + entrance);
            Intent intent = new Intent(activity, RegisterPageStyle2.class);
            activity.startActivity(intent);
            if (finish) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startShowRefuseDialog(Activity activity, String content) {
        // Builds a full-width, cancelable dialog that also closes on an outside touch. content
        // must be non-null because it is trimmed. Failures in dismiss or show are only printed.
        CommonDialog customDialog = new CommonDialog.DialogBuilder(activity)
                .setContentView(R.layout.ydd_refuse_remind_view)
                .setCancelable(true)
                .setFullWidth()
                .setCanceledOnTouchOutside(true)
                .build();

        TextView tvContent = (TextView) customDialog.findView(R.id.refuseDialogContent);
        tvContent.setText(content.trim());

        TextView iKnow = (TextView) customDialog.findView(R.id.refuseDialogIKnow);
        iKnow.setOnClickListener(view -> {
            try {
                customDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        try {
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorts in place: relations with K set come first, then higher H comes first within each
     * group. A missing relation counts as K false and H 0. For example, (true,5), (false,9),
     * (true,7) sorts to (true,7), (true,5), (false,9). The list must be mutable.
     */
    public static void startSortConversation(List<IntimateBean> list) {
        Collections.sort(list, new Comparator<IntimateBean>() {
            @Override
            public int compare(IntimateBean o1, IntimateBean o2) {
                Relation relation1 = o1.getRelation();
                Relation relation2 = o2.getRelation();
                boolean isChat1 = false;
                boolean isChat2 = false;
                long time1 = 0;
                long time2 = 0;
                if (relation1 != null) {
                    isChat1 = relation1.getK();
                    time1 = relation1.getH();
                }
                if (relation2 != null) {
                    isChat2 = relation2.getK();
                    time2 = relation2.getH();
                }

                if (isChat1 != isChat2) {
                    return Boolean.compare(isChat2, isChat1);
                } else {
                    // 时间大的排前面
                    return Long.compare(time2, time1);
                }
            }
        });
    }



    public static void stopAnimation(SVGAImageView svga) {
        try {
            // Stops and clears only while animating; a null view is ignored and errors are
            // swallowed.
            if (svga != null && svga.isAnimating()) {
                LogUtil.info("播放动画 回收");
                svga.stopAnimation();
                svga.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopVoice() {
        try {
            // The playing flag is cleared even when no player exists. The player is stopped if
            // playing, released and nulled, so the next playVoice creates a new one.
            AppConstants.isVoicePlaying = false;
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String subStringEnd(String data, int length) {
        LogUtil.debug("截取的数据成都：" + data);
        // Returns the input unchanged when it is null, empty, or not longer than length; otherwise
        // keeps the first length characters plus "...", so ("abcdefgh", 5) gives "abcde...".
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        if (data.length() <= length) {
            return data;
        }
        String result = data.substring(0, length) + "...";
        LogUtil.debug("截取的数据成都：" + result);
        return result;
    }


    public static boolean toBoolean(String s) {
        // "true" in any letter case gives true; anything else, including null, gives false.
        try {
            return Boolean.parseBoolean(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int toInt(String str) {
        // Null, empty, non-numeric or out-of-range input returns 0, so 0 cannot be told apart from
        // a failed parse; "3000000000" returns 0 because it exceeds the int range.
        try {
            if (!TextUtils.isEmpty(str)) {
                return Integer.parseInt(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long toLong(String str) {
        // Same rules for long, so "3000000000" parses here.
        long value = 0;
        try {
            if (!TextUtils.isEmpty(str)) {
                value = Long.parseLong(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void toMyWebPage(Activity activity, Map mMaps, boolean isFinish) {
        // Opens MyWebPage with the map as extras and finishes the caller when isFinish is true.
        AppHelper.startActivityWithExtras(activity, MyWebPage.class, mMaps,isFinish);
    }

    public static String toString(int i) {
        return i + "";
    }

    public static String toString(long l) {
        return String.valueOf(l);
    }

    public static void trackEvent(Context context, String eventID) {
        AnalyticsHelper.trackEvent(context, eventID);
    }

    /**
     * Inserts pushTitle and pushContent into the "body" object of a system message and returns the
     * re-serialised JSON. If the source or its body is not valid JSON, the source is returned
     * unchanged. The Gson parse only reads back and logs the title.
     */
    public String addPushInfo(String source, String title, String content) {
        String data = source;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String body = jsonObject.optString("body");
            JSONObject bodyObj = new JSONObject(body);
            bodyObj.put("pushTitle",title);
            bodyObj.put("pushContent",content);
            jsonObject.put("body",bodyObj);
            data = jsonObject.toString();
            LogUtil.info("当前新组合的信息数据测试："+data);
            Gson gson = new Gson();
            SystemMsg msg = gson.fromJson(data, SystemMsg.class);
            LogUtil.info("当前新组合的信息数据测试："+msg.getBody().getPushTitle());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }




    public static void copyData(Activity activity, String paramName, String toastMsg) {
        try {
            // Copies plain text labelled "text"; the toast appears only after the clipboard
            // accepts the clip.
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建一个新的文本clip对象
            ClipData clip = ClipData.newPlainText("text", paramName);
            // 把clip对象放在剪贴板中
            clipboard.setPrimaryClip(clip);
            showToast(toastMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUrlPath(Context context, String paramName) {
        String uurl;
        // Null-like names give null and names containing "http" are returned unchanged. Others get
        // the source domain prepended with no separator, so domain D and "a/b.mp3" give D +
        // "a/b.mp3".
        if (AppHelper.isNullString(paramName)) {
            uurl = null;
        } else {
            if (paramName.contains("http")) {
                uurl = paramName;
            } else {
                String url;
                url = DataUtil.getSourceDomain(context) + paramName;// 拼接 完整地址
                uurl = url;
            }
        }
        return uurl;
    }

    public static void setNickName(String nickName, TextView tvContent, boolean isRed, boolean isPurple, boolean whiteText) {
        // Shows the name on one line with an end ellipsis. Colour precedence is purple, then red,
        // then white or dark. An empty name or a null view leaves the view untouched.
        if (TextUtils.isEmpty(nickName) || tvContent == null) {
            return;
        }
        tvContent.setMaxLines(1);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        tvContent.setText(nickName);
        if (isPurple) {
            AppHelper.setPurpleText(tvContent);
        } else if (isRed) {
            AppHelper.setRedText(tvContent);
        } else {
            if (whiteText) {
                AppHelper.setWhiteText(tvContent);
            } else {
                AppHelper.setDarkText(tvContent);
            }
        }
    }

    /**
     * Same computation as the ImageView overload, sharing outBottomY, so whichever overload runs
     * first fixes the value for both.
     */
    public static int getHomeBottomOutY(MyRoundImageView iv) {
        if (outBottomY == 0) {
            int screenH = AppHelper.getScreenHeight(ActivityCache.getCurrentActivity());
            int statusBarH = AppHelper.dpToPxFromApp(54.0F) + getStatusBarHeight(ActivityCache.getCurrentActivity());
            int haftIvH = iv.getMeasuredHeight() / 2;
            outBottomY = screenH - statusBarH
                    - AppHelper.dpToPxFromApp(58.0F) - haftIvH;
            return outBottomY;
        } else {
            return outBottomY;
        }
    }

    /**
     * Shares outTopY with the ImageView overload.
     */
    public static int getHomeTopOutY(MyRoundImageView iv) {
        if (outTopY == 0) {
            AppHelper.getScreenHeight(ActivityCache.getCurrentActivity());
            AppHelper.dpToPxFromApp(54.0F);
            getStatusBarHeight(ActivityCache.getCurrentActivity());
            int haftIvH = iv.getMeasuredHeight() / 2;
            outTopY = -haftIvH;
            return outTopY;
        } else {
            return outTopY;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void playVideo(Context context, FixedTextureVideoView videoView, String url, int videoSize, ResultCallback callback, int videoHeight) {
        // Plays through the proxy cache server, so the stream is fetched via the local proxy.
        // Returns early for a null view, an empty url or no proxy. The error listener stops
        // playback and returns true, marking the error as handled, so VideoView shows no error
        // dialog. Once prepared, the video loops muted.
        if (videoView == null || TextUtils.isEmpty(url)) {
            return;
        }
        HttpProxyCacheServer proxy = VideoPlayerManager.getInstance().getProxyCache(context);
        if (proxy == null) {
            return;
        }
        try {
            videoView.setVideoPath(proxy.getProxyUrl(url));
            videoView.requestFocus();
            videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
                videoView.stopPlayback();
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoView.setOnPreparedListener(mediaPlayer -> {
            try {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                mediaPlayer.setVolume(0.0F, 0.0F);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                // 开始渲染画面
                if (what == 3 && callback != null) {
                    callback.onResult(1);
                }
                return true;
            });
            // On each size report playback pauses, the view is fixed to videoSize wide and
            // videoHeight tall (square when videoHeight is 0 or less), and playback resumes; the
            // reported width and height are not used.
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                mp.pause();
                if (videoHeight > 0) {
                    LogUtil.debug("视频播放高度：" + videoHeight);
                    videoView.setFixedSize(videoSize, videoHeight);
                } else {
                    videoView.setFixedSize(videoSize, videoSize);
                }
                videoView.invalidate();
                mp.start();
            });
        });
    }

    public static void setNickName(String nickName, TextView tvContent, boolean isRed, boolean isPurple, int maxEms) {
        // Delegates with dark text as the default colour.
        setNickName(nickName, tvContent, isRed, isPurple, maxEms, false);
    }

    public static void setNickName(String nickName, TextView tvContent, boolean isRed, boolean isPurple, int maxEms, boolean whiteText) {
        if (TextUtils.isEmpty(nickName) || tvContent == null) {
            return;
        }
        // Same as the unbounded overload, plus an em cap set before the text.
        tvContent.setMaxEms(maxEms);
        tvContent.setMaxLines(1);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        tvContent.setText(nickName);
        if (isPurple) {
            AppHelper.setPurpleText(tvContent);
        } else if (isRed) {
            AppHelper.setRedText(tvContent);
        } else {
            if (whiteText) {
                AppHelper.setWhiteText(tvContent);
            } else {
                AppHelper.setDarkText(tvContent);
            }
        }
    }

    //启动im页面
    public static void startChatActivity(long userId, String userName, String groupId) {
        //进入聊天页
        ChatNavigator.openChat(userId, groupId);
    }

    public static NewSystemMsg parseSystem(String content) {
        try {
            // Reads "type" from the top level and the rest from the "body" string. Missing fields
            // become "" or 0, and invalid JSON returns null.
            JSONObject jsonObject = new JSONObject(content);
            //标识
            String type = jsonObject.optString("type");
            //body
            String body = jsonObject.optString("body");
            JSONObject bodyObj = new JSONObject(body);
            String desc = bodyObj.optString("desc");
            String imgJumpUrl = bodyObj.optString("imgJumpUrl");
            String imgUrl = bodyObj.optString("imgUrl");
            String msgId = bodyObj.optString("msgId");
            int random = bodyObj.optInt("random");
            long timeStamp = bodyObj.optLong("timeStamp");
            int unReadState = bodyObj.optInt("unReadState");
            NewSystemMsg msg = new NewSystemMsg();
            msg.setType(type);
            msg.setDesc(desc);
            msg.setImgJumpUrl(imgJumpUrl);
            msg.setImgUrl(imgUrl);
            msg.setMsgId(msgId);
            msg.setRandom(random);
            msg.setTimeStamp(timeStamp);
            msg.setUnReadState(unReadState);
            LogUtil.info("当前的系统消息类型：" + bodyObj.optLong("timeStamp") + "_type:" + imgJumpUrl);
            return msg;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void startHomeActivity(Activity activity, Intent intent, boolean needFinish, int entrance) {
        try {
            // A null intent becomes a main-page intent; a given intent is started as it is.
            // entrance is only logged.
            LogUtil.info("当前的入口 首页：" + entrance);
            if (intent == null) {
                intent = new Intent(activity, MainActivity.class);
                intent.setClass(activity, MainActivity.class);
            }
            activity.startActivity(intent);
            if (needFinish) {
                LogUtil.info("结束当前页面：" + activity.getClass().getSimpleName());
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initBackView(Activity activity, String pageTitle, View rightView, int bgColor, boolean hasBottomLine, AuthCallback authCallback) {
        // Overload with a custom right view centred in the right area and a colour int applied to
        // the root layout when present. The back button is always wired. The right view is added
        // rather than swapped, so calling twice adds a second view. The title and bottom line are
        // null-checked here.
        if (activity == null) {
            return;
        }
        View rootLayout = (ViewGroup) activity.findViewById(R.id.top_root_layout);
        RelativeLayout topViewLayout = activity.findViewById(R.id.topViewContainer);
        LinearLayout.LayoutParams topViewParams = (LinearLayout.LayoutParams) topViewLayout.getLayoutParams();
        if (titleBarH == 0) {
            titleBarH = AppHelper.dpToPxFromApp(50.0F);
        }
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(bgColor);
        }
        topViewParams.height = titleBarH;
        LogUtil.debug("标题栏的高度为：" + titleBarH);
        topViewLayout.setLayoutParams(topViewParams);

        RelativeLayout back = activity.findViewById(R.id.topViewBack);
        back.setOnClickListener(view -> {
            if (authCallback != null) {
                authCallback.callback(TopViewAction.TOP_VIEW_BACK);
            } else {
                activity.finish();
            }
        });
        if (rightView != null) {
            RelativeLayout rightLayout = activity.findViewById(R.id.topViewRight);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.addView(rightView, params);
            rightLayout.setOnClickListener(view -> {
                if (authCallback != null) {
                    authCallback.callback(TopViewAction.TOP_VIEW_RIGHT_ICON);
                } else {
                    activity.finish();
                }
            });
        }

        if (hasBottomLine) {
            RelativeLayout bottomLine = activity.findViewById(R.id.topViewBackBottomLine);
            if (bottomLine != null) {
                bottomLine.setVisibility(View.VISIBLE);
            }
        }
        TextView title = activity.findViewById(R.id.topViewTitle);
        if (title != null) {
            title.setText(pageTitle);
        }
    }

    public static void initBackView(Activity activity, String pageTitle, int id, boolean hasBottomLine, AuthCallback authCallback) {
        // Minimal overload: back handling, optional right icon, optional bottom line and the
        // title, with no colours; all views must exist in the layout.
        if (activity == null) {
            return;
        }
        RelativeLayout topViewLayout = activity.findViewById(R.id.topViewContainer);
        LinearLayout.LayoutParams topViewParams = (LinearLayout.LayoutParams) topViewLayout.getLayoutParams();
        if (titleBarH == 0) {
            titleBarH = AppHelper.dpToPxFromApp(50.0F);
        }
        topViewParams.height = titleBarH;
        LogUtil.debug("标题栏的高度为：" + titleBarH);
        topViewLayout.setLayoutParams(topViewParams);

        RelativeLayout back = activity.findViewById(R.id.topViewBack);
        back.setOnClickListener(view -> {
            if (authCallback != null) {
                authCallback.callback(TopViewAction.TOP_VIEW_BACK);
            } else {
                activity.finish();
            }
        });
        if (id != 0) {
            RelativeLayout rightLayout = activity.findViewById(R.id.topViewRight);
            rightLayout.setVisibility(View.VISIBLE);
            ImageView imgRightIcon = activity.findViewById(R.id.topViewBackRightIcon);
            imgRightIcon.setVisibility(View.VISIBLE);
            imgRightIcon.setImageResource(id);
            rightLayout.setOnClickListener(view -> {
                if (authCallback != null) {
                    authCallback.callback(TopViewAction.TOP_VIEW_RIGHT_ICON);
                } else {
                    activity.finish();
                }
            });
        }

        if (hasBottomLine) {
            RelativeLayout bottomLine = activity.findViewById(R.id.topViewBackBottomLine);
            bottomLine.setVisibility(View.VISIBLE);
        }
        TextView title = activity.findViewById(R.id.topViewTitle);
        title.setText(pageTitle);
    }

    public static void initBackView(Activity activity, String pageTitle, int id, boolean hasBottomLine, String rightText, AuthCallback authCallback) {
        // Adds a right text label when rightText is non-empty. If an icon id is also given, both
        // show, and the later listener replaces the first; both report TOP_VIEW_RIGHT_ICON.
        if (activity == null) {
            return;
        }
        RelativeLayout topViewLayout = activity.findViewById(R.id.topViewContainer);
        LinearLayout.LayoutParams topViewParams = (LinearLayout.LayoutParams) topViewLayout.getLayoutParams();
        if (titleBarH == 0) {
            titleBarH = AppHelper.dpToPxFromApp(50.0F);
        }
        topViewParams.height = titleBarH;
        LogUtil.debug("标题栏的高度为：" + titleBarH);
        topViewLayout.setLayoutParams(topViewParams);

        RelativeLayout back = activity.findViewById(R.id.topViewBack);
        back.setOnClickListener(view -> {
            if (authCallback != null) {
                authCallback.callback(TopViewAction.TOP_VIEW_BACK);
            } else {
                activity.finish();
            }
        });
        TextView title = activity.findViewById(R.id.topViewTitle);
        title.setText(pageTitle);

        if (hasBottomLine) {
            RelativeLayout bottomLine = activity.findViewById(R.id.topViewBackBottomLine);
            bottomLine.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            RelativeLayout rightLayout = activity.findViewById(R.id.topViewRight);
            TextView tvRight = activity.findViewById(R.id.topViewBackRightText);
            tvRight.setText(rightText);
            tvRight.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setOnClickListener(view -> {
                if (authCallback != null) {
                    authCallback.callback(TopViewAction.TOP_VIEW_RIGHT_ICON);
                } else {
                    activity.finish();
                }
            });
        }
        if (id != 0) {
            RelativeLayout rightLayout = activity.findViewById(R.id.topViewRight);
            rightLayout.setVisibility(View.VISIBLE);
            ImageView imgRightIcon = activity.findViewById(R.id.topViewBackRightIcon);
            imgRightIcon.setVisibility(View.VISIBLE);
            imgRightIcon.setImageResource(id);
            rightLayout.setOnClickListener(view -> {
                if (authCallback != null) {
                    authCallback.callback(TopViewAction.TOP_VIEW_RIGHT_ICON);
                } else {
                    activity.finish();
                }
            });
        }
    }

    public static void isFromOfflinePush(Intent intent) {
    }

    public static void showRewardTaskTip(Activity activity) {

    }

    public static void updateOnlineNotifyGirl(Activity activity, boolean isLogin) {
    }

    public static void updateSayHello(Activity activity, boolean isLogin) {
    }
}

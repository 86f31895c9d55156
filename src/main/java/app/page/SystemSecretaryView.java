/*
 * Builds the system secretary message screen: a title bar whose back action finishes the activity,
 * then one inflated row per message from SecretaryParser with the time, title, content text and an
 * optional image. Keywords listed for a message become highlighted, clickable spans. A span opens
 * a web page when its mapped value contains "http", or otherwise opens a user profile by numeric
 * ID. Tapping an image opens that message's jump link. The single shared instance is created
 * lazily, and every view lookup uses the activity passed in.
 */
package app.page;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.SystemSecretaryRes;

import app.util.AppHelper;
import app.util.DateFormatUtils;
import app.util.CornerType;
import app.util.ErrorToast;
import app.util.ImageLoader2;
import app.util.LogUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import topbar.TopViewAction;

import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.MFGT;

public class SystemSecretaryView {

    private static SystemSecretaryView instance;

    private SystemSecretaryView() {
    }

    public static SystemSecretaryView getInstance() {
        if (instance == null) {
            synchronized (SystemSecretaryView.class) {
                instance = new SystemSecretaryView();
            }
        }
        return instance;
    }

    /**
     * Finishes the activity when it is non-null and not already finishing. Any exception is
     * printed rather than thrown.
     */
    private static void closeActivity(Activity activity, TopViewAction action) {
        {
            try {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens the message's image jump link in a web page. An empty link makes the tap do nothing.
     */
    private static void jumpToImage(final SystemSecretaryRes bean, final Activity mActivity, View v) {
        String imgUrl = bean.getImgJumpUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
            AppUtil.jumpToMyWebPage(mActivity, imgUrl, "", false);
        }
    }

    /**
     * 显示标题栏
     */
    public void showTitleBar(Activity mActivity) {
        // Pressing back in the title bar closes this activity.
        AppUtil.initBackView(mActivity, "系统小秘书", 0, false, action-> {
            closeActivity(mActivity, action);
        });
    }

    /**
     * A null or empty list shows a toast and adds no rows. Rows are appended to
     * system_content_container in list order, so a second call on the same activity adds the
     * messages again.
     */
    public void showSecretaryList(Activity mActivity) {
        List<SystemSecretaryRes> contents = SecretaryParser.getInstance().getSecretaryList();
        if (contents == null || contents.size() == 0) {
            ErrorToast.showError("暂无消息~");
            return;
        }
        LinearLayout contentContainer = mActivity.findViewById(R.id.system_content_container);
        for (SystemSecretaryRes bean : contents) {
            View v = mActivity.getLayoutInflater().inflate(R.layout.ydd_secretary_info_item, null);
            //显示时间
            long timeStamp = bean.getTimeStamp();
            // Timestamps are in seconds and are scaled to milliseconds for Date; for example, 60
            // becomes 60000.
            String dateStr = DateFormatUtils.format(new Date(timeStamp * 1000));
            ((TextView) v.findViewById(R.id.systemTime)).setText(dateStr);
            //显示标题
            String msgTitle = bean.getMsgTitle();
            ((TextView) v.findViewById(R.id.systemTitle)).setText(msgTitle);
            String msgContent = bean.getMsgContent();
            TextView contentView = v.findViewById(R.id.systemContent);
            contentView.setText(msgContent);
            // The row is attached before highlighting. highlightKeywords then replaces the plain
            // text set above with the spanned text.
            contentContainer.addView(v);

            List<String> tagList = bean.getHighlightText();
            Map<String, String> keywordMap = bean.getHighlightTextMap();
            // Highlighting needs both a non-empty keyword list and a non-empty click map. A
            // keyword without a map entry is still colored, but tapping it does nothing.
            if (tagList != null && tagList.size() > 0 && keywordMap != null && keywordMap.size() > 0) {
                //高亮标注
                highlightKeywords(mActivity, contentView, msgContent, tagList, keywordMap);
            }

            //显示图片
            showImage(mActivity, v, bean);

        }
    }

    /**
     * 高亮关键词并添加点击事件
     *
     * @param textView   要显示的 TextView
     * @param text       完整的文本内容
     * @param tagList    要高亮的关键词列表
     * @param keywordMap 关键词对应的点击内容
     */
    public void highlightKeywords(final Activity mActivity, TextView textView, String text, List<String> tagList, Map<String, String> keywordMap) {
        // All spans go into one SpannableString, which is set on the view once at the end. The
        // LinkMovementMethod set after it is what lets the ClickableSpans receive taps.
        SpannableString spannableString = new SpannableString(text);

        // 遍历关键词列表，给每个关键词添加点击事件和高亮样式
        for (String keyword : tagList) {

            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            // indexOf searches from the start of the text, so only the first occurrence is
            // highlighted; for example, "VIP" in "VIP and VIP" gets the span 0 to 3. Keywords not
            // found in the text are skipped.
            int start = text.indexOf(keyword);
            if (start < 0) {
                continue;
            }
            int end = start + keyword.length();

            // 创建 ClickableSpan 对象
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    LogUtil.debug("点击高亮文本内容:" + keyword);

                    //获得设置的点击数据
                    String clickContent = keywordMap.get(keyword);
                    if (TextUtils.isEmpty(clickContent)) {
                        return;
                    }
                    // A value containing "http" anywhere counts as a link. Any other value is
                    // turned into a user ID by AppUtil.toLong, and that user's profile opens.
                    if (clickContent.contains("http")) {
                        AppUtil.jumpToMyWebPage(mActivity, clickContent, "", false);
                    } else {
                        long uid = AppUtil.toLong(clickContent);
                        MFGT.INSTANCE.gotoUserInfoActivity(mActivity, uid);
                    }


                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Replaces the default link style with a fixed color and no underline.
                    ds.setColor(Color.parseColor("#0BB6FF")); // 设置高亮颜色
                    ds.setUnderlineText(false); // 去除下划线
                }
            };

            // 将 ClickableSpan 应用到关键词部分
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置 TextView 的文本内容
        textView.setText(spannableString);

        // 设置 TextView 可以点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Does nothing when the message has no image URL. Otherwise it makes systemPic visible and
     * loads the image into it.
     */
    public void showImage(Activity mActivity, View v, SystemSecretaryRes bean) {
        String imgUrl = bean.getImgUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        ImageView iv = v.findViewById(R.id.systemPic);
        iv.setVisibility(View.VISIBLE);
        // Load mode 0 uses loadCornerImage and any other mode uses loadTopHomeImage. Both round
        // all corners by 8.
        if (AppHelper.getImageLoadMode() == 0) {
            ImageLoader2.loadCornerImage(iv, imgUrl,CornerType.ALL, 8);
        } else {
            ImageLoader2.loadTopHomeImage(iv, imgUrl,CornerType.ALL, 8);
        }

        // The listener keeps references to this message and activity so that the tap can open the
        // message's jump link.
        iv.setOnClickListener(view -> jumpToImage(bean, mActivity, view));
    }


}

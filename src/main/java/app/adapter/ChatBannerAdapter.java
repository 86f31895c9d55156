/*
 * Binds ChatRedBadBanner items the same way BannerBeanAdapter binds its items, but the image URL
 * comes from getA. A click tracks the event and then routes on the getB value. It can open profile
 * editing, start real-person verification by class name, or open a chat with the fourth
 * conversation in the IM list.
 */
package app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.conversation.NewConversationTask;
import com.talvevio.ydd.R;
import com.jaltavel.baselibrary.bean.ChatRedBadBanner;

import app.util.ActivityCache;
import app.util.AppHelper;
import app.util.CornerType;
import app.util.ImageLoader2;

import java.util.List;

import app.chat.family.ChatNavigator;

import zyxd.ycm.live.ui.activity.EditMyInfoActivity;
import zyxd.ycm.live.utils.AppUtil;

public class ChatBannerAdapter extends BaseQuickAdapter {
    public ChatBannerAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void convertBanner(BaseViewHolder holder, ChatRedBadBanner info) {
        Activity activity = ActivityCache.getMainActivity();
        if (activity == null) {
            return;
        }
        String imageUrl = info.getA();
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ImageView imageView = holder.getView(R.id.find_banner);
        if (imageView == null) {
            return;
        }
        ImageLoader2.loadTopHomeImage(imageView, imageUrl, CornerType.ALL, 8);
        imageView.setOnClickListener(clickView -> onBannerClick(activity, info, clickView));
    }

    private static void onBannerClick(Activity activity, ChatRedBadBanner info, View clickView) {
        AppUtil.trackEvent(activity, "click_OperatingPosition_InMsgListpage");
        // Routing by getB: 7 opens EditMyInfoActivity, 15 starts the activity named
        // RealPersonVerifyActivity, and 3 opens the conversation at index 3. Any other value does
        // nothing beyond the tracked event.
        if (info.getB() == 7) {
            AppHelper.startPage(activity, EditMyInfoActivity.class, false);
        } else if (info.getB() == 15) {
            AppHelper.startActivityByName(activity, null, "RealPersonVerifyActivity");
        } else if (info.getB() == 3 && NewConversationTask.getInstance().getConversationList().size() > 3) {
            // The conversation list is read again for each value. The C2C user ID string is
            // converted to a long by AppUtil.toLong before the chat opens.
            ChatNavigator.openChat(
                    AppUtil.toLong(NewConversationTask.getInstance().getConversationList().get(3).getC2cUserID()),
                    NewConversationTask.getInstance().getConversationList().get(3).getC2cFaceUrl());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The cast throws if an item is not a ChatRedBadBanner.
        convertBanner(holder, (ChatRedBadBanner) item);
    }
}

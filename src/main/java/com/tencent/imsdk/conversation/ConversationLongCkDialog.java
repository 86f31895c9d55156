/*
 * Long-press menu for one conversation in the list, shown as a full-screen dialog whose bottom
 * panel holds the actions and whose transparent backdrop closes it on tap. The menu is built
 * during construction, so the conversation passed in sets the pin label and is the target of every
 * action. Pin and delete hand the conversation to IMAgentManager, and delete first opens a second
 * confirmation dialog. Each menu action closes the menu as it acts.
 */
package com.tencent.imsdk.conversation;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cache.DialogManager;

import com.talvevio.ydd.R;

import app.util.ViewHelper;
import app.util.LogUtil;

import zyxd.ycm.live.page.ConversationManagerPage;
import zyxd.ycm.live.ui.view.BaseLayoutDialog;
import zyxd.ycm.live.utils.BusinessHelper;

/**
 * 长按对话列表的弹窗
 */
public class ConversationLongCkDialog extends BaseLayoutDialog {

    public ConversationLongCkDialog(Context context, IMConversation conversation) {
        super(context);
        show(context, conversation);
    }

    /**
     * Confirming dismisses through DialogManager, clears unread state on the system conversations,
     * then marks all chats and family groups read via IMAgent.setAllRead; cancelling only
     * dismisses.
     */
    private void allRead() {
        BaseLayoutDialog dialog = new BaseLayoutDialog(getContext(), R.layout.ydd_dialog_close_live);
        dialog.show();
        TextView titleTv = dialog.getView(R.id.tv_title);
        titleTv.setText("标记全部消息已读后，消息提示会清除。确定标记全部消息为已读吗？");
        TextView btnSure = dialog.getView(R.id.btn_sure);
        btnSure.setOnClickListener(view -> {
            LogUtil.log("标记全部已读");
            DialogManager.getInstance().dismissDialog(dialog);
            SystemConversationManager.getInstance().updateAllRead();
            IMAgent.setAllRead();
        });
        TextView btnCancel = dialog.getView(R.id.btn_cancel);
        btnCancel.setOnClickListener(view -> {
            LogUtil.log("标记全部取消");
            DialogManager.getInstance().dismissDialog(dialog);
        });
    }

    /**
     * Only the sure button deletes. The outcome arrives later through IMAgentManager's callback,
     * not here.
     */
    private void delete(IMConversation conversation) {
        BaseLayoutDialog dialog = new BaseLayoutDialog(getContext(), R.layout.ydd_dialog_close_live);
        dialog.show();
        TextView titleTv = dialog.getView(R.id.tv_title);
        titleTv.setText("确定删除这条对话？");
        TextView contentTv = dialog.getView(R.id.contentTv);
        ViewHelper.INSTANCE.setBold(contentTv);
        TextView btnSure = dialog.getView(R.id.btn_sure);
        btnSure.setOnClickListener(view -> {
            LogUtil.log("标记全部已读");
            DialogManager.getInstance().dismissDialog(dialog);
            IMAgentManager.deleteConversation(conversation);
        });
        TextView btnCancel = dialog.getView(R.id.btn_cancel);
        btnCancel.setOnClickListener(view -> {
            LogUtil.log("标记全部取消");
            DialogManager.getInstance().dismissDialog(dialog);
        });
    }

    private void show(Context context, IMConversation conversation) {
        // Inflated with a null parent, so the layout's own root params are ignored and placement
        // comes from the FrameLayout built below.
        View view = LayoutInflater.from(context).inflate(R.layout.ydd_dialog_conversation_long_click_view, null);
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        frameLayout.setLayoutParams(params);
        // 透明view
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The backdrop is added first so the menu view, added next, sits above it and takes its
        // own taps.
        frameLayout.addView(relativeLayout);
        frameLayout.addView(view);

        setContentView(frameLayout);
        fromBottom();
        boolean pinned = conversation.isPinned();
        updateTopState(pinned);
        // Any tap outside the menu lands on the backdrop, which clears the container and closes
        // the dialog.
        relativeLayout.setOnClickListener(v -> {
            frameLayout.removeAllViews();
            dismiss();
        });

        // 置顶
        setOnClick(R.id.conversationTopBt, v -> {
            // setPinned flips the current state, so this one button both pins and unpins; the
            // result toast comes from its callback after the menu has closed.
            IMAgentManager.setPinned(conversation);
            dismiss();
        });

        // 删除对话
        setOnClick(R.id.conversationDeleteBt, v -> {
            // The confirmation is a separate dialog instance, so dismissing this menu right after
            // it does not close it.
            delete(conversation);
            dismiss();
        });

        // 打开会话管理页
        setOnClick(R.id.conversationClear, v -> {
            dismiss();
            context.startActivity(new Intent(context, ConversationManagerPage.class));
        });

        // 标记已读
        setOnClick(R.id.conversationReadBt, v -> {
            // Clears through BusinessHelper, not through the allRead confirmation, so no prompt
            // appears.
            BusinessHelper.clearMessage();
            dismiss();
        });

        // 取消按钮
        setOnClick(R.id.conversationCancelBt, v -> {
            dismiss();
        });

    }

    /**
     * true gives the unpin text and false the pin text, so the label names the action the top
     * button will take.
     */
    private void updateTopState(boolean isPin) {
        TextView textView = (TextView) getItemView(R.id.conversationTopText);
        if (isPin){
            textView.setText("取消置顶");
        }else{
            textView.setText("置顶消息");
        }
    }

}

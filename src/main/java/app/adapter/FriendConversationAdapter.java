/*
 * Binds a raw list of conversations into rows built in code, each showing a delete check box,
 * avatar, name and last message. The check state lives on each conversation item. Toggling it
 * therefore changes the shared list that the page's delete and select-all controls read through
 * ConversationManager2. Taps on the rest of the row are wired by
 * ConversationManager2.bindItemClick, which gets the holder and the item.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.conversation.IMConversation;
import com.talvevio.ydd.R;

import java.util.List;

import app.page.ConversationManager2;
import app.ui.ext.ImageLoader;
import zyxd.ycm.live.page.ConversationManagerPage;

/**
 * Rows of the conversation manager: a check box that marks the conversation for deletion (and
 * refreshes the page's delete and select-all buttons), then the avatar, nickname and last message;
 * tapping the right-hand part opens the chat.
 */
public class FriendConversationAdapter extends RecyclerView.Adapter<FriendConversationAdapter.FriendViewHolder> {

    /**
     * Raw List: every element must be an IMConversation, or the casts in binding and getItemId
     * throw ClassCastException.
     */
    private final List data;

    public FriendConversationAdapter(List data) {
        this.data = data;
    }

    @NonNull
    @Override
    public FriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FriendViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull FriendViewHolder holder, int position) {
        IMConversation item = (IMConversation) data.get(position);
        holder.checkIv.setImageResource(item.isCheckDelete()
                ? R.mipmap.ydd_app_conversation_manager_icon_check
                : R.mipmap.ydd_app_conversation_manager_icon_un_check);
        ImageLoader.loadCircleImage(holder.avatarIv, item.getAvatar());
        // Falls back to the one-to-one chat nickname when the nickname is null or empty.
        holder.nameTv.setText(TextUtils.isEmpty(item.getNickname()) ? item.getC2cNickname() : item.getNickname());
        holder.contentTv.setText(item.getContent());
        // Set on every bind, so the listener captures this row's item.
        holder.checkIv.setOnClickListener(v -> {
            // Flipped on the item itself, then the row is redrawn to show the new icon.
            item.setCheckDelete(!item.isCheckDelete());
            // The position is read at tap time, so it is right even if the row has moved since
            // binding.
            notifyItemChanged(holder.getBindingAdapterPosition());
            // The cast needs the row's context to be an Activity; only the conversation manager
            // page gets its delete and select-all buttons refreshed.
            Activity activity = (Activity) v.getContext();
            if (activity instanceof ConversationManagerPage) {
                ConversationManager2.getInstance().updateDeleteView((ConversationManagerPage) activity, data);
                ConversationManager2.getInstance().updateAllCheckIcon((ConversationManagerPage) activity, data);
            }
        });
        // Row taps are handled by ConversationManager2, which receives the whole holder, including
        // rightContainer.
        ConversationManager2.getInstance().bindItemClick((Activity) holder.itemView.getContext(), holder, item);
    }

    @Override
    public long getItemId(int position) {
        String userId = ((IMConversation) data.get(position)).getC2cUserID();
        // Uses the user id's hashCode, or the position when the conversation has no user id.
        return userId == null ? position : userId.hashCode();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkIv;
        public final LinearLayout rightContainer;
        public final ImageView avatarIv;
        public final TextView nameTv;
        public final TextView contentTv;

        FriendViewHolder(Context context) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout root = (LinearLayout) itemView;
            // Rows are a fixed 72dp high, converted to pixels with the screen density.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (72 * density)));
            root.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (16 * density);
            root.setPadding(pad, 0, pad, 0);

            checkIv = new ImageView(context);
            root.addView(checkIv, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));

            rightContainer = new LinearLayout(context);
            rightContainer.setGravity(Gravity.CENTER_VERTICAL);
            // Width 0 with weight 1 makes the right-hand part take all the width left after the
            // check box.
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            rightParams.leftMargin = (int) (12 * density);
            root.addView(rightContainer, rightParams);

            avatarIv = new ImageView(context);
            rightContainer.addView(avatarIv, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            // The same weight rule inside lets the texts take the space beside the 48dp avatar and
            // end in an ellipsis rather than run past the row.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            textParams.leftMargin = (int) (12 * density);
            rightContainer.addView(texts, textParams);

            nameTv = new TextView(context);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            nameTv.setTextColor(Color.parseColor("#FF222222"));
            nameTv.setSingleLine(true);
            nameTv.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(nameTv);

            contentTv = new TextView(context);
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            contentTv.setTextColor(Color.parseColor("#FF999999"));
            contentTv.setSingleLine(true);
            contentTv.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(contentTv);
        }
    }
}

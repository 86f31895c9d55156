/*
 * Supplies the layout resource and view type for an empty-message row in the chat list, overriding
 * ChatMessageProvider's two getters.
 */
package app.chat.message;

import zyxd.fish.chat.R;

public final class EmptyMessageItem extends ChatMessageProvider {

    private int viewType;
    private final int layoutId = R.layout.ydd_holder_item_message_empty;

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }
}

package app.chat.message;

import chat.ui.MessageActionCallback;

public final class ViewType8 extends BaseMessageItem {

    private final int viewType;

    /**
     * Fixed view type 8, returned as is by getItemViewType; the callback gets the row's menu actions.
     */
    public ViewType8(MessageActionCallback callback) {
        super(callback);
        viewType = 8;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

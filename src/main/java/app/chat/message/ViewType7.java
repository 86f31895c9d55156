package app.chat.message;

import chat.ui.MessageActionCallback;

public final class ViewType7 extends BaseMessageItem {

    private final int viewType;

    /**
     * Fixed view type 7, returned as is by getItemViewType; the callback gets the row's menu actions.
     */
    public ViewType7(MessageActionCallback callback) {
        super(callback);
        viewType = 7;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

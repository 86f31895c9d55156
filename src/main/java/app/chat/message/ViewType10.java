package app.chat.message;

public final class ViewType10 extends BaseMessageItem {

    private final int viewType;

    /**
     * Fixed view type 10, returned as is by getItemViewType.
     */
    public ViewType10() {
        viewType = 10;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

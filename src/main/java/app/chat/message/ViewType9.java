package app.chat.message;

public final class ViewType9 extends BaseMessageItem {

    private final int viewType;

    /**
     * Fixed view type 9, returned as is by getItemViewType.
     */
    public ViewType9() {
        viewType = 9;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

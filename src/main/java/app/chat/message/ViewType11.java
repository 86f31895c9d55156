package app.chat.message;

public final class ViewType11 extends BaseMessageItem {

    private final int viewType;

    /**
     * Fixed view type 11, returned as is by getItemViewType.
     */
    public ViewType11() {
        viewType = 11;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

package app.chat.message;

public final class ViewType3 extends BaseMessageItem {

    private final int viewType;

    /**
     * Fixed view type 3, returned as is by getItemViewType.
     */
    public ViewType3() {
        viewType = 3;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

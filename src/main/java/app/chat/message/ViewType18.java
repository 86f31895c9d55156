/*
 * Reports the constant view type 18, set once in the constructor, to BaseMessageItem.
 */
package app.chat.message;

public final class ViewType18 extends BaseMessageItem {

    private final int viewType;

    public ViewType18() {
        viewType = 18;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

/*
 * Reports the constant view type 30, set once in the constructor, to BaseMessageItem.
 */
package app.chat.message;

public final class ViewType30 extends BaseMessageItem {

    private final int viewType;

    public ViewType30() {
        viewType = 30;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

/*
 * Reports the constant view type 41, set once in the constructor, to BaseMessageItem.
 */
package app.chat.message;

public final class ViewType41 extends BaseMessageItem {

    private final int viewType;

    public ViewType41() {
        viewType = 41;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

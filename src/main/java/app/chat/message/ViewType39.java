/*
 * Reports the constant view type 39, set once in the constructor, to BaseMessageItem.
 */
package app.chat.message;

public final class ViewType39 extends BaseMessageItem {

    private final int viewType;

    public ViewType39() {
        viewType = 39;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

/*
 * Reports the constant view type 38, set once in the constructor, to BaseMessageItem.
 */
package app.chat.message;

public final class ViewType38 extends BaseMessageItem {

    private final int viewType;

    public ViewType38() {
        viewType = 38;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

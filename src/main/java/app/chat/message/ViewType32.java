/*
 * Reports the constant view type 32, set once in the constructor, to BaseMessageItem.
 */
package app.chat.message;

public final class ViewType32 extends BaseMessageItem {

    private final int viewType;

    public ViewType32() {
        viewType = 32;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

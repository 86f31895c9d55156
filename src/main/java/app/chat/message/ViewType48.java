/*
 * Reports the constant view type 48, set once in the constructor, to BaseMessageItem.
 */
package app.chat.message;

public final class ViewType48 extends BaseMessageItem {

    private final int viewType;

    public ViewType48() {
        viewType = 48;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

/*
 * Reports the constant view type 40, set once in the constructor, to BaseMessageItem.
 */
package app.chat.message;

public final class ViewType40 extends BaseMessageItem {

    private final int viewType;

    public ViewType40() {
        viewType = 40;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

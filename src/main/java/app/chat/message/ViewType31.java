/*
 * Reports the constant view type 31, set once in the constructor, to BaseMessageItem.
 */
package app.chat.message;

public final class ViewType31 extends BaseMessageItem {

    private final int viewType;

    public ViewType31() {
        viewType = 31;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

/*
 * Reports the constant view type 42, set once in the constructor, to BaseMessageItem.
 */
package app.chat.message;

public final class ViewType42 extends BaseMessageItem {

    private final int viewType;

    public ViewType42() {
        viewType = 42;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

/*
 * Reports the constant view type 17, set once in the constructor, to BaseMessageItem.
 */
package app.chat.message;

public final class ViewType17 extends BaseMessageItem {

    private final int viewType;

    public ViewType17() {
        viewType = 17;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

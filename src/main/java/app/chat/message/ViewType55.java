/*
 * Reports the constant view type 55, set once in the constructor, to BaseMessageItem.
 */
package app.chat.message;

public final class ViewType55 extends BaseMessageItem {

    private final int viewType;

    public ViewType55() {
        viewType = 55;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

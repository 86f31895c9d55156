/*
 * Reports the constant view type 56, set once in the constructor, to QaProvider.
 */
package app.chat.message;

public final class ViewType56 extends QaProvider {

    private final int viewType;

    public ViewType56() {
        viewType = 56;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

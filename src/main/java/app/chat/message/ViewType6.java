/*
 * Reports the constant view type 6, set once in the constructor, to CallMessageAdapter.
 */
package app.chat.message;

public final class ViewType6 extends CallMessageAdapter {

    private final int viewType;

    public ViewType6() {
        viewType = 6;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

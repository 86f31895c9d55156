/*
 * Reports the constant view type 5, set once in the constructor, to CallMessageAdapter.
 */
package app.chat.message;

public final class ViewType5 extends CallMessageAdapter {

    private final int viewType;

    public ViewType5() {
        viewType = 5;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

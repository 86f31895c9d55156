/*
 * Reports the constant view type 29, set once in the constructor, to ChatGuardAdapter.
 */
package app.chat.message;

public final class ViewType29 extends ChatGuardAdapter {

    private final int viewType;

    public ViewType29() {
        viewType = 29;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }
}

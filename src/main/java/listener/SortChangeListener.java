package listener;

/**
 * Told when the conversation sort / filter choice changes (the choice itself lives in
 * ConversationAppHelper.filtrateTpe).
 */
public interface SortChangeListener {
    void onFiltrateChanged();

    /** The filter panel (ChatFiltrateLayout) closed without a choice. */
    default void onClose() {
    }
}

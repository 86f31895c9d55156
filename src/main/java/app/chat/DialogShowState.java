package app.chat;

/**
 * Process-wide "is this dialog up" flags of the home/dynamic/teenager dialogs. A flow sets its flag
 * while its dialog shows and clears it in the dialog's callback; logout resets them.
 */
public final class DialogShowState {

    public static boolean dialogShowing;
    public static boolean tipShowing;
    public static boolean popupShown;
    public static boolean visible;
    public static boolean showing;
    public static boolean boyDialogShowing;
    public static boolean dynamicDialogShowing;
    public static boolean girlVideoShowing;
    public static boolean isHomeShowing;
    public static boolean isFateShowing;
    public static boolean isMineShowing;

    private DialogShowState() {
    }
}

/*
 * Dismisses the dialog held by a static weak reference through DialogManager, only if it is still
 * reachable and showing, and only then clears the reference.
 */
package app.chat;

import android.app.Dialog;

import app.cache.DialogManager;

import java.lang.ref.WeakReference;

import base.BaseDialog;

public abstract class WeakDialogHolder {
    private static WeakReference dialogRef;

    public static void dismissDialog() {
        if (dialogRef != null) {
            Dialog dialog = (BaseDialog) dialogRef.get();
            if (dialog != null && dialog.isShowing()) {
                DialogManager.getInstance().dismissDialog(dialog);
                dialogRef.clear();
                dialogRef = null;
            }
        }
    }
}

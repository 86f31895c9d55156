/*
 * Inflates getLayoutId in onCreateView and passes the view to initView, then styles the dialog
 * window in onStart as a bottom sheet. Both listeners are plain fields set by callers and read
 * only in onDismiss, in a fixed order.
 */
package com.jaltavel.baselibrary.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Bottom sheet dialog fragment: full width, getDialogHeight() tall (wrap content by default), on a
 * transparent window so the layout's own rounded background shows. The layout comes from
 * getLayoutId and initView gets it once inflated. On dismiss the dialog callback and the dismiss
 * listener are told, in that order.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private OnDialogCallback dialogCallback;
    private OnDialogDismissListener dismissListener;

    public interface OnDialogCallback {
        void onCallback();
    }

    public interface OnDialogDismissListener {
        void onDialogDismiss();
    }

    protected abstract int getLayoutId();

    /**
     * Read on every onStart; subclasses may return a px height or a LayoutParams constant.
     */
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected void initView(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, so there is no window
        // to style.
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = getDialogHeight();
        params.gravity = Gravity.BOTTOM;
        // The window attributes are applied in onStart because the dialog's window exists by then,
        // after the view was created.
        window.setAttributes(params);
    }

    public void showDialog(FragmentManager manager) {
        // The subclass's simple name is the fragment tag, so two instances of one subclass share a
        // tag.
        show(manager, getClass().getSimpleName());
    }

    public void dismissDialog() {
        // Unlike dismiss, this does not throw when the host has already saved its state.
        dismissAllowingStateLoss();
    }

    public void setDialogCallback(OnDialogCallback callback) {
        this.dialogCallback = callback;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Either listener may be null; each is skipped on its own.
        if (dialogCallback != null) {
            dialogCallback.onCallback();
        }
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }
    }
}

package com.jaltavel.baselibrary.base;

import android.app.Dialog;

import io.reactivex.disposables.Disposable;

/**
 * A page that owns the dialogs and requests opened for it and releases them when it is destroyed.
 */
public interface IBasePage {
    void addDialog(Dialog dialog);

    void addDisposable(Disposable disposable);

    void removeDialog(Dialog dialog);
}

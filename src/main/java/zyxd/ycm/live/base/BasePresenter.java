package zyxd.ycm.live.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP presenter base: holds the attached view and the requests started for it. The presenters read
 * the view through getView() (null once detached) and drop results that arrive without one.
 */
public class BasePresenter<T> {
    private T view;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void attachView(T view) {
        this.view = view;
    }

    /**
     * Drops the view and disposes every request still running for it.
     */
    public void detachView() {
        this.view = null;
        compositeDisposable.clear();
    }

    public T getView() {
        return view;
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}

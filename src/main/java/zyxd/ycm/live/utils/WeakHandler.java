package zyxd.ycm.live.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its owner weakly, so a pending message or runnable does not keep
 * a closed page alive; messages reach the owner's handleMsg while it still exists.
 */
public class WeakHandler extends Handler {
    private final WeakReference<IHandler> owner;

    public interface IHandler {
        void handleMsg(Message msg);
    }

    public WeakHandler(IHandler owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = owner.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}

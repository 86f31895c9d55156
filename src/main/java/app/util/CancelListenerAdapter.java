package app.util;

import l5.p_2;

/**
 * Supplies an empty onCancel so subclasses implement only the remaining callback.
 */
public abstract class CancelListenerAdapter implements p_2 {

    @Override
    public void onCancel() {

    }
}

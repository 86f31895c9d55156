/*
 * Supplies an empty onCancel, so subclasses of this media picker result listener implement only
 * the result callback.
 */
package app.util;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public abstract class CancelListenerAdapter implements OnResultCallbackListener<LocalMedia> {

    @Override
    public void onCancel() {

    }
}

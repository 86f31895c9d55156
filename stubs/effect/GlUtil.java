// Stand-in for the effects SDK's sample-app orientation helper (effectsar / BytePlus effects, not served by Maven Central):
// follows the device orientation while the camera runs, so frames are processed upright.
package effect;

import android.content.Context;
import android.view.OrientationEventListener;

public final class GlUtil {
    private static OrientationEventListener listener;
    private static volatile int rotation = 0;

    private GlUtil() {
    }

    /** Starts listening to the device orientation. */
    public static synchronized void start(Context context) {
        if (listener != null || context == null) {
            return;
        }
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                rotation = ((orientation + 45) / 90) % 4;
            }
        };
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    /** Stops listening; the last rotation is kept. */
    public static synchronized void stop() {
        if (listener != null) {
            listener.disable();
            listener = null;
        }
    }

    /** The device rotation in quarter turns clockwise: 0 = 0°, 1 = 90°, 2 = 180°, 3 = 270°. */
    public static int getRotation() {
        return rotation;
    }
}

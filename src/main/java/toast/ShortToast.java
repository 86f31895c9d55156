/*
 * Shows text as a LENGTH_SHORT toast and keeps nothing between calls.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast.
 */
public class ShortToast {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

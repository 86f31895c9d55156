// Stands in for the view lookup behind the Kotlin Android Extensions synthetic accessors (kotlinx.android.synthetic.main.*):
// like the plugin's accessors, the views come back as platform types, so callers may use them with `.` or `?.`, and a view
// that is absent (or a fragment without a view) gives null instead of failing inside the accessor.
package kotlinx.android.synthetic.main;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import androidx.fragment.app.Fragment;

public final class SyntheticViews {
    private SyntheticViews() {
    }

    public static <T extends View> T find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static <T extends View> T find(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.findViewById(id);
    }
}

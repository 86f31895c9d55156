/*
 * Shows and hides an upload overlay in the given activity: the uploadParentView frame with a GIF
 * and a status label. Each public method ignores a null or finishing activity, then posts the view
 * work to ActivityCache.mainHandler instead of touching views directly. The two show paths differ
 * only in label text, "processing" or "uploading". Hiding sets the frame to GONE and calls
 * ImageUtils.stopGif on the GIF view.
 */
package app.chat;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvevio.ydd.R;

import app.util.ActivityCache;
import app.util.ImageUtils;

public abstract class UploadProgressHelper {

    public static void showProcessing(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The finishing check runs before posting, so the activity can finish before this runs.
        // The null check on the frame covers layouts that lack the overlay.
        ActivityCache.mainHandler.post(() -> {
            FrameLayout parentView = activity.findViewById(R.id.uploadParentView);
            if (parentView == null) {
                return;
            }
            parentView.setVisibility(View.VISIBLE);
            ImageView gif = parentView.findViewById(R.id.uploadBgGif);
            TextView tv = parentView.findViewById(R.id.uploadContent);
            tv.setText("处理中...");
            ImageUtils.loadResource(activity, gif, R.mipmap.ydd_app_ic_send_load_gif);
        });
    }

    public static void hideUploadProgress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityCache.mainHandler.post(() -> hideUploadView(activity));
    }

    private static void hideUploadView(Activity activity) {
        FrameLayout parentView = activity.findViewById(R.id.uploadParentView);
        if (parentView == null) {
            return;
        }
        // GONE also removes the frame from layout, not just from view.
        parentView.setVisibility(View.GONE);
        ImageView gif = parentView.findViewById(R.id.uploadBgGif);
        ImageUtils.stopGif(gif);
    }

    public static void showUploadProgress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ActivityCache.mainHandler.post(() -> showUploadingView(activity));
    }

    private static void showUploadingView(Activity activity) {
        FrameLayout parentView = activity.findViewById(R.id.uploadParentView);
        if (parentView == null) {
            return;
        }
        parentView.setVisibility(View.VISIBLE);
        ImageView gif = parentView.findViewById(R.id.uploadBgGif);
        TextView tv = parentView.findViewById(R.id.uploadContent);
        tv.setText("上传中...");
        ImageUtils.loadResource(activity, gif, R.mipmap.ydd_app_ic_send_load_gif);
    }
}

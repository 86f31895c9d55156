/*
 * Shows and hides the call-connecting overlay with id videoLoadParent in the activity's own
 * layout. Both show methods make the overlay visible, set video or voice wording, and load the
 * animated loading resource into videoLoadBg. hideVideoLoading hides the overlay and recycles that
 * image's drawable. Each method does nothing for a null or finishing activity, or for a layout
 * without the overlay.
 */
package app.chat;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvevio.ydd.R;

import app.util.ImageUtils;

public abstract class VideoLoadingHelper {

    public static void showVideoLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout videoLoadParent = activity.findViewById(R.id.videoLoadParent);
        if (videoLoadParent == null) {
            return;
        }
        // The text and image are set on every show, so video and voice share one overlay without
        // leftovers.
        videoLoadParent.setVisibility(View.VISIBLE);
        ImageView videoLoadBg = videoLoadParent.findViewById(R.id.videoLoadBg);
        TextView videoLoadContent = videoLoadParent.findViewById(R.id.videoLoadContent);
        videoLoadContent.setText("视频接通中，请稍后...");
        ImageUtils.loadResource(activity, videoLoadBg, R.mipmap.ydd_app_ic_send_load_gif);
    }

    public static void showVoiceLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout videoLoadParent = activity.findViewById(R.id.videoLoadParent);
        if (videoLoadParent == null) {
            return;
        }
        videoLoadParent.setVisibility(View.VISIBLE);
        ImageView videoLoadBg = videoLoadParent.findViewById(R.id.videoLoadBg);
        TextView videoLoadContent = videoLoadParent.findViewById(R.id.videoLoadContent);
        videoLoadContent.setText("语音接通中，请稍后...");
        ImageUtils.loadResource(activity, videoLoadBg, R.mipmap.ydd_app_ic_send_load_gif);
    }

    public static void hideVideoLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout videoLoadParent = activity.findViewById(R.id.videoLoadParent);
        if (videoLoadParent == null) {
            return;
        }
        videoLoadParent.setVisibility(View.GONE);
        // The image is fetched again before recycling because the overlay may not have been shown
        // in this session.
        ImageView videoLoadBg = videoLoadParent.findViewById(R.id.videoLoadBg);
        ImageUtils.recycleDrawable(videoLoadBg);
    }
}

/*
 * Holds static media playback state for subclasses and this package: a MediaPlayer, playing and
 * paused flags, current and pending asset descriptors, and a pending task. It has no behavior of
 * its own.
 */
package app.cache;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public abstract class MediaState {

    protected static MediaPlayer mediaPlayer;
    protected static boolean isPlaying = false;
    protected static boolean isPaused = false;
    protected static AssetFileDescriptor currentAsset;
    protected static AssetFileDescriptor pendingAsset;
    protected static Runnable pendingTask;
}

/*
 * Plays audio from a URL with one shared MediaPlayer, optionally swapping an ImageView between a
 * playing image and a normal image. Each start releases the previous player first, so only one
 * sound plays at a time; stopSound and clearImage also release it. Glide GifDrawables found on the
 * view are stopped when playback ends or is cancelled. The view is held weakly so stopSound can
 * stop its GIF without keeping the view alive.
 */
package app.cache;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.jaltavel.baselibrary.callback.Callback;
import com.jaltavel.baselibrary.callback.CallbackBoolean;

import app.util.ImageUtils;

import java.lang.ref.WeakReference;

public abstract class SoundPlayer {
    /**
     * Weak reference to the view of the current playSoundWithImage call.
     */
    private static WeakReference imageViewRef = null;

    private static MediaPlayer mediaPlayer = null;
    /**
     * 清除图片，并停止音频
     */
    public static void clearImage(ImageView iv, int resId) {
        try {
            // The reference is dropped and the player released before the view is touched, so they
            // happen even when iv is null.
            clearImageRef();
            releasePlayer();
            if (iv == null) return;
            Drawable drawable = iv.getDrawable();
            // Only drawables of type GifDrawable are stopped. Errors from stop are swallowed so the
            // image is still replaced.
            if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable = (com.bumptech.glide.load.resource.gif.GifDrawable) drawable;
                try {
                    if (gifDrawable.isRunning()) gifDrawable.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            iv.setBackground(null);
            iv.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 释放播放器
     */
    private static void releasePlayer() {
        // Does nothing when no player exists, so later calls after a release have no effect.
        if (mediaPlayer == null) return;
        try {
            // stop can throw when the player was never prepared; the finally block still releases
            // it and clears the field.
            mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * 清除弱引用
     */
    private static void clearImageRef() {
        if (imageViewRef != null) {
            imageViewRef.clear();
            imageViewRef = null;
        }
    }
    /**
     * 播放音频，并显示图片
     */
    public static void playSoundWithImage(Activity activity, ImageView iv, int imgPlayed, int imgNormal, String url, CallbackBoolean callback) {
        // Preparation is asynchronous and playback starts once prepared. Any failure, including a
        // null iv, shows imgNormal and callback gets false. imgPlayed is loaded only
        // after playback starts and only with a non-null activity.
        try {
            clearImageRef();
            releasePlayer();
            // The old image is removed at once; the played image appears only after preparation
            // succeeds.
            imageViewRef = new WeakReference(iv);
            iv.setImageDrawable(null);
            // 初始化MediaPlayer
            mediaPlayer = new MediaPlayer();
            // 设置音频文件的路径
            mediaPlayer.setDataSource(url);
            // 准备播放
            mediaPlayer.setOnPreparedListener((player) -> {
                try {
                    // 开始播放
                    player.start();
                    if (activity != null) {
                        ImageUtils.loadResource(activity, iv, imgPlayed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                // clearImage releases the player and shows imgNormal before the callback gets
                // false.
                clearImage(iv, imgNormal);
                if (callback != null) callback.onBack(false);
                return true;
            });
            // 设置回调
            mediaPlayer.setOnCompletionListener((player) -> {
                // Normal completion resets the view to imgNormal, then reports true.
                clearImage(iv, imgNormal);
                if (callback != null) callback.onBack(true);
            });
            // prepareAsync returns at once; the listeners above drive everything that follows.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            clearImage(iv, imgNormal);
            if (callback != null) callback.onBack(false);
        }
    }
    /**
     * 释放播放器，并释放 Image 弱引用
     */
    public static void stopSound() {
        // Unlike clearImage, this stops a running GIF but leaves the view's image as it is.
        releasePlayer();
        if (imageViewRef == null) return;
        ImageView view = (ImageView) imageViewRef.get();
        if (view == null) return;
        try {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable = (com.bumptech.glide.load.resource.gif.GifDrawable) drawable;
                if (gifDrawable.isRunning()) gifDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearImageRef();
    }
    /**
     * 重置Image，并停止动图的播放
     */
    public static void resetImage(ImageView iv, int resId) {
        // Leaves the player and the weak reference alone; a view with no drawable is returned
        // unchanged.
        if (iv == null) return;
        try {
            Drawable drawable = iv.getDrawable();
            if (drawable == null) return;
            if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable = (com.bumptech.glide.load.resource.gif.GifDrawable) drawable;
                try {
                    if (gifDrawable.isRunning()) gifDrawable.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            iv.setBackground(null);
            iv.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * prepare is synchronous and blocks the calling thread until the source is ready. On
     * completion the player is released and the callback runs; a failure is only logged and the
     * callback is never called.
     */
    public static void playSound(String url, Callback callback) {
        try {
            releasePlayer();
            // 初始化MediaPlayer
            mediaPlayer = new MediaPlayer();
            // 设置音频文件的路径
            mediaPlayer.setDataSource(url);
            // 准备播放
            mediaPlayer.prepare();
            // 开始播放
            mediaPlayer.start();
            // 设置回调
            mediaPlayer.setOnCompletionListener((player) -> {
                releasePlayer();
                if (callback != null) callback.callback();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

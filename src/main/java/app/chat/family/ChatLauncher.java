/*
 * Static helpers for the chat screens: decoding emoji images from assets with density scaling,
 * fetching a friend's remark through the IM SDK friendship manager, mapping intimacy levels to
 * icon resources, plus dp conversion, permission checks and bitmap scaling. loadEmojiBitmap builds
 * its asset path with emojiPath and its size with dpToPx, while the other methods stand alone. The
 * only shared state is the level-to-icon map, filled once in the static initializer and afterwards
 * only read by getLevelIcon.
 */
package app.chat.family;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.jaltavel.baselibrary.callback.CallbackString;

import app.util.LogUtil;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import zyxd.fish.chat.R;

public abstract class ChatLauncher {

    /**
     * Only levels 7, 8 and 9 have entries; any other level falls through to 0 in getLevelIcon.
     */
    private static final HashMap<Integer, Integer> levelIcons = new HashMap<>();

    static {

        levelIcons.put(7, R.mipmap.ydd_lib_intimacy_icon_level_6_7);
        levelIcons.put(8, R.mipmap.ydd_lib_intimacy_icon_level_8);
        levelIcons.put(9, R.mipmap.ydd_lib_intimacy_icon_level_9);
    }

    /**
     * Returns null for a null context, an empty name, or when the asset cannot be opened or
     * decoded.
     */
    public static Bitmap loadEmojiBitmap(Context context, String name) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String emojiPath = ChatLauncher.emojiPath(name);
        InputStream open = null;
        Bitmap result = null;
        Resources resources = context.getResources();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Marking the source as XXHIGH density and targeting the screen density makes the decoder
        // scale the image, e.g. to half size on a 240 dpi screen (240/480).
        opts.inDensity = DisplayMetrics.DENSITY_XXHIGH;
        opts.inScreenDensity = resources.getDisplayMetrics().densityDpi;
        opts.inTargetDensity = resources.getDisplayMetrics().densityDpi;
        try {
            context.getAssets().list("");
            open = context.getAssets().open(emojiPath);
            int size = ChatLauncher.dpToPx(context, 32);
            result = BitmapFactory.decodeStream(open, new Rect(0, 0, size, size), opts);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether decoding succeeded or failed; a close error is only
            // printed.
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Asynchronously reports a changed remark: the callback gets the fetched remark only if it is
     * non-empty and differs from oldRemark, otherwise null, and also null on an SDK error.
     */
    public static void getFriendRemark(long destUserId, String oldRemark, CallbackString cb) {

        List<String> userIDList = Collections.singletonList("" + destUserId);
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIDList, new V2TIMValueCallback() {

            public void onSuccess(Object result) {

                handleFriendsInfo((List<V2TIMFriendInfoResult>) result);
            }

            public void onError(int code, String desc) {
                LogUtil.logMessage("获取备注--失败1--i= " + code + "--s= " + desc);
                if (cb != null) {
                    cb.onBack(null);
                }
            }

            void handleFriendsInfo(List<V2TIMFriendInfoResult> result) {
                String name = "";
                // Null results and results without friend info are skipped; if several entries
                // carry info, the last one's remark wins.
                for (V2TIMFriendInfoResult item : result) {
                    if (item == null) {
                        continue;
                    }
                    V2TIMFriendInfo info = item.getFriendInfo();
                    if (info == null) {
                        continue;
                    }
                    name = info.getFriendRemark();

                    //最后一次
                    LogUtil.logMessage("获取备注--成功1--名称：" + name);
                    LogUtil.logDetail("获取备注--成功1--id= " + info.getUserID() + "--nickName= " + info.getUserProfile().getNickName());
                }
                if (cb != null) {
                    if (TextUtils.isEmpty(name)) {
                        cb.onBack(null);
                    } else {
                        // With oldRemark "Tom", a fetched "Tom" yields null, so callers only see
                        // real changes; a fetched "Ann" yields "Ann".
                        if (name.equals(oldRemark)) {
                            cb.onBack(null);
                        } else {
                            cb.onBack(name);
                        }
                    }
                }
            }
        });
    }

    public static int getLevelIcon(int level) {
        if (levelIcons.containsKey(level)) {
            return levelIcons.get(level);
        }
        return 0;
    }

    /**
     * For name "smile" this gives "emoji/smile.webp" inside the assets folder.
     */
    public static String emojiPath(String name) {
        return "emoji/" + name + ".webp";
    }

    /**
     * Rounds to the nearest pixel: density 2.75 and 32dp give 88+0.5, cast to 88; a null context
     * or a failure returns the dp value truncated and unscaled.
     */
    public static int dpToPx(Context con, float param) {
        int i = (int) param;
        try {
            if (con == null) {
                return i;
            }
            float f = con.getResources().getDisplayMetrics().density;
            return (int) (f * param + 0.5F);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Any exception from the permission check is reported as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean state = false;
        try {
            state = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        // The two factors are independent, so the aspect ratio can change: 200x100 scaled to
        // 100x100 uses 0.5 horizontally and 1.0 vertically; a failure returns null.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Bitmap newBM = null;
        try {
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newBM;
    }

}

/*
 * Sends error messages to the xlog logger under tag "IMLogInfo_"; null becomes "null".
 */
package app.chat.family;

import com.tencent.mars.xlog.Log;

public abstract class IMLog {

    public static void logError(String message) {
        Log.e("IMLogInfo_", "" + message);
    }
}

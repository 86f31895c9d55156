/*
 * Reports one IM message on success, or an error code and message on failure.
 */
package chat.ui;

import com.tencent.imsdk.v2.V2TIMMessage;

public interface ResultCallback {
    void onSuccess(V2TIMMessage data);

    void onFail(int code, String message);
}

// Stand-in for the Tencent IM SDK (not served by Maven Central): completion callback without a value.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}

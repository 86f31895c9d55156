// Stand-in for the Tencent IM SDK (not served by Maven Central): completion callback with code and value.
package com.tencent.imsdk.v2;

public interface V2TIMCompleteCallback<T> {
    void onComplete(int code, String desc, T t);
}

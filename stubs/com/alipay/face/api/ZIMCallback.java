// Stand-in for the Aliyun face verification SDK (ZIM, not served by Maven Central): verification listener.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}

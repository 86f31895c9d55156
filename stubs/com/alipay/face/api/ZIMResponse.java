// Stand-in for the Aliyun face verification SDK (ZIM, not served by Maven Central): a verification result.
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
}

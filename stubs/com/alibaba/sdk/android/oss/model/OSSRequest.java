// Stand-in for the Aliyun OSS Android SDK (the brief has uploads go to the backend stand-in, not Aliyun): request base.
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
}

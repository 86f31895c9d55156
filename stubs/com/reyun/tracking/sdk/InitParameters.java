// Stand-in for the Reyun tracking SDK (not served by Maven Central): init parameters.
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
    public String oaid;
}

// Stand-in for the AMap location SDK (com.amap.api.location, not served by Maven Central): quality report of a location attempt.
package com.amap.api.location;

public class AMapLocationQualityReport {
    public boolean isWifiAble() {
        return false;
    }

    public int getGpsSatellites() {
        return 0;
    }

    public String getNetworkType() {
        return "";
    }

    public long getNetUseTime() {
        return 0;
    }
}

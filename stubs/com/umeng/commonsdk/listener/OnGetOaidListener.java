// Stand-in for the Umeng common SDK (not served by Maven Central): OAID listener.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}

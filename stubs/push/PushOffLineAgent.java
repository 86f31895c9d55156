// Stand-in for the vendor offline-push agent (Huawei/Xiaomi/OPPO/vivo push SDKs feeding Tencent IM offline push),
// which is not served by Maven Central. It does no business: there is no push channel on the JVM.
package push;

import android.content.Context;

public class PushOffLineAgent {
    private static final PushOffLineAgent INSTANCE = new PushOffLineAgent();

    public static PushOffLineAgent getInstance() {
        return INSTANCE;
    }

    /** Registers with the device vendor's push service. */
    public void initPush(Context context) {
    }

    /** Re-arms the push service after a logout. */
    public void warmUp(Context context) {
    }

    /** Hands the vendor push token to IM for offline pushes. */
    public void setOfflinePushToken() {
    }
}

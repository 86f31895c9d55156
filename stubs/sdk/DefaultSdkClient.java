// Stand-in for the risk-control ("风控") SDK's default client (SDK not served by Maven Central). It does no business.
package sdk;

import android.content.Context;

public class DefaultSdkClient implements SdkClient {
    public DefaultSdkClient(Context context) {
    }

    @Override
    public void release() {
    }
}

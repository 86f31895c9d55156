// Stand-in for the one-key carrier login SDK (com.shlogin, not served by Maven Central): click on a custom view of the auth page.
package com.shlogin.sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}

/*
 * Stand-in for the dialog presenter of an unidentified library that the code calls only in minified form
 * (SdkInitializer.showAgreementDialog: m2.a_2.d.d(application, dialog, activity)). It shows nothing.
 */
package m2;

import android.app.Activity;
import android.app.Application;

public final class a_2 {
    public static final a_2 d = new a_2();

    public void d(Application app, n2.a_2 dialog, Activity activity) {
    }
}

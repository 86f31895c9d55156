// Stand-in for the effects SDK's sample-app resource initializer (effectsar / BytePlus effects, not served by Maven Central):
// prepares the effect resource bundle before frames may be processed; `ready` tells the processor whether effects can run.
package effect;

import android.app.Activity;
import android.content.Context;

public class EffectInitializer {
    /** True once the effect resources are in place. The stand-in ships no resource bundle, so it stays false and frames pass through. */
    public volatile boolean ready = false;

    private final Activity activity;
    private final Context context;

    public EffectInitializer(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /** Starts preparing the resources (the SDK copies its bundle from assets). Nothing to prepare in the stand-in. */
    public void initialize() {
        ready = false;
    }
}

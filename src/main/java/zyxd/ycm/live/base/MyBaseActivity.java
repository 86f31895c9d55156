/*
 * Lighter base activity that keeps shared app state in step with its lifecycle: it reports
 * creation, resume and stop to AppStateManager, keeps ActivityCache's current activity and the
 * foreground flag up to date, and disposes collected Rx subscriptions on destroy. It also pins the
 * font scale to 1.0 and pops fragments before finishing on back. EventBus registration is off
 * unless a subclass overrides useEventBus.
 */
package zyxd.ycm.live.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.cache.AppStateManager;

import app.util.AppConfig;
import app.util.AppConstants;
import app.util.ActivityCache;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import zyxd.ycm.live.data.CacheData;
import zyxd.ycm.live.utils.AppUtil;
import zyxd.ycm.live.utils.MFGT;

import org.greenrobot.eventbus.EventBus;

public class MyBaseActivity extends AppCompatActivity {
    /**
     * Filled through addDisposable, ignoring nulls, and disposed in onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        CompositeDisposable compositeDisposable = this.compositeDisposable;
        if (compositeDisposable != null && disposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Every touch marks the app active before normal dispatch.
        AppConfig.active = true;
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Forces fontScale to 1.0 on every resource lookup, so text sizes ignore the system font-size
     * setting; the configuration is rewritten only when the scale differs.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity only when the fragment back stack is empty; otherwise popBackStack is
        // called on the fragment manager.
        if (Integer.valueOf(getSupportFragmentManager().getBackStackEntryCount()).intValue() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppStateManager.onPageCreated(this);
        ActivityCache.setMainActivity(this);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.compositeDisposable.dispose();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConstants.inForeground = false;
    }

    /**
     * When CacheData.isBindForeground2 is true, every resume sends the user to the home activity
     * through MFGT; restartAnswerActivity then runs with this activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.active = true;
        AppConstants.inForeground = true;
        AppStateManager.onPageResumed(this);
        ActivityCache.setMainActivity(this);
        if (CacheData.INSTANCE.isBindForeground2()) {
            Log.e("baseonres", "22222222222");
            MFGT.INSTANCE.gotoHomeActivity(this);
        }
        AppUtil.restartAnswerActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppStateManager.onPagePaused(this);
    }

    public boolean useEventBus() {
        return false;
    }
}

/*
 * Base activity that fixes the text scale at 1 whatever the system font setting, lets the back key
 * undo fragment back-stack entries before leaving the activity, and reports lifecycle changes to
 * shared app state. On create and resume it registers itself in ActivityCache, flips
 * AppConstants.inForeground on resume and pause, and tells AppStateManager about create, resume
 * and stop.
 */
package zyxd.ycm.live.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.cache.AppStateManager;

import app.util.ActivityCache;
import app.util.AppConstants;

import zyxd.ycm.live.utils.AppUtil;

public class MyBaseActivity2 extends AppCompatActivity {

    //根据公式  px = sp * density + 0.5 在不同手机 1sp 对应的px 不同
    //修改为禁止字体大小随系统配置改变 ，强制修改小尺寸配置字体，并且不随系统配置改变
    @Override
    public Resources getResources() {
        // getResources is called often, so the reset runs only when fontScale differs from 1; for
        // example at density 3 and fontScale 1.3 a 14sp text is about 55px, and after the reset it
        // is 42px.
        Resources res = super.getResources();
        if (res != null) {
            //非默认值
            if (res.getConfiguration().fontScale != 1) {
                // The edited configuration is pushed back through updateConfiguration with the
                // current display metrics so later lookups use the new scale.
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1;
                //设置缩放标准
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void onBackPressed() {
        // With no back-stack entries the default back handling runs; otherwise only the top
        // fragment transaction is undone and the activity stays.
        int fragmentCount = Integer.valueOf(getSupportFragmentManager().getBackStackEntryCount());
        if (fragmentCount == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored on create and again on resume, so ActivityCache holds whichever of these
        // activities resumed last.
        ActivityCache.setMainActivity(this);
        AppStateManager.onPageCreated(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause and set on resume; because the old activity pauses before the new one
        // resumes, switching between two of these leaves the flag true.
        AppConstants.inForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConstants.inForeground = true;
        AppStateManager.onPageResumed(this);
        ActivityCache.setMainActivity(this);

        Log.e("baseonres", "1111111" + getLocalClassName());

        // Runs on every resume, after the foreground flag and the current activity are updated.
        AppUtil.restartAnswerActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // AppStateManager hears of the pause in onStop, so it sees the page as paused only once it
        // is no longer visible.
        AppStateManager.onPagePaused(this);
    }

}

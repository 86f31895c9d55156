// Stand-in for the OpenInstall SDK (com.fm.openinstall, not served by Maven Central): wake-up listener that hands successful results to onWakeUp.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public abstract class AppWakeUpAdapter implements AppWakeUpListener {
    @Override
    public void onWakeUpFinish(AppData appData, Error error) {
        if (error == null) {
            onWakeUp(appData);
        }
    }

    public abstract void onWakeUp(AppData appData);
}

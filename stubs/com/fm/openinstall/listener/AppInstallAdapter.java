// Stand-in for the OpenInstall SDK (com.fm.openinstall, not served by Maven Central): install listener that hands successful results to onInstall.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public abstract class AppInstallAdapter implements AppInstallListener {
    @Override
    public void onInstallFinish(AppData appData, Error error) {
        if (error == null) {
            onInstall(appData);
        }
    }

    public abstract void onInstall(AppData appData);
}

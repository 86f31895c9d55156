package zyxd.ycm.live.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.NetworkUtil;
import zyxd.ycm.live.utils.NetUtil;

/**
 * Receives CONNECTIVITY_CHANGE (registered by NetUtil) and hands the new availability to
 * NetUtil.update, which notifies only real transitions.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetUtil.update(NetworkUtil.isNetworkAvailable());
    }
}

/*
 * Stand-in for the NetEase IM SDK's internal com.netease.nimlib.net.reconnect.NetworkReceiver (not the
 * real thing): listens for network changes (registered when made; ReconnectManager.stop unregisters it)
 * and keeps whether a network is available; when one is, ReconnectManager is told.
 */
package com.netease.nimlib.net.reconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.netease.nimlib.util.NetworkUtil;

public final class NetworkReceiver {
    final Context context;
    final BroadcastReceiver receiver;
    volatile boolean available;

    public NetworkReceiver(Context context, final ReconnectManager manager) {
        this.context = context;
        this.available = NetworkUtil.isNetworkAvailable(context);
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                available = NetworkUtil.isNetworkAvailable(NetworkReceiver.this.context);
                if (available) {
                    ReconnectManager.onNetworkAvailable(manager);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}

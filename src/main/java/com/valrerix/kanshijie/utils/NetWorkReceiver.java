/*
 * Turns connectivity broadcasts into a three-way network type. onReceive asks the static
 * getNetType for the active network's transports and passes the result to the listener fixed at
 * construction. getNetType can also be called directly, with no receiver registered.
 */
package com.valrerix.kanshijie.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Tells its listener the network type (Wi-Fi, mobile or none) on each connectivity change broadcast.
 */
public class NetWorkReceiver extends BroadcastReceiver {
    public enum NetType {WIFI, MOBILE, NONE}

    public interface NetStatusInterface {
        void onNetStatusChange(NetType netType);
    }

    private final NetStatusInterface listener;

    public NetWorkReceiver(NetStatusInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null listener the broadcast is ignored.
        if (listener != null) {
            listener.onNetStatusChange(getNetType(context));
        }
    }

    public static NetType getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing or no capabilities come back for the active
        // network, caps stays null and the result is NONE.
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return NetType.NONE;
        }
        // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports reports
        // WIFI; one with neither, such as Ethernet, reports NONE.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetType.WIFI;
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? NetType.MOBILE : NetType.NONE;
    }
}

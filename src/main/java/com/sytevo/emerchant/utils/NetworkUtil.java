/*
 * Reads the active network from ConnectivityManager and maps it to one of three int codes.
 * getConnectivityStatusString then maps those codes to display text.
 */
package com.sytevo.emerchant.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sytevo.emerchant.database.Constants;

/**
 * Connectivity as a number: 0 offline, 1 Wi-Fi, 2 mobile data or any other network.
 */
public class NetworkUtil {

    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network, or one that is present but not connected, counts as offline.
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return TYPE_NOT_CONNECTED;
        }
        // Ethernet, VPN and any type other than Wi-Fi all become TYPE_MOBILE.
        return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static String getConnectivityStatusString(Context context) {
        switch (getConnectivityStatus(context)) {
            case TYPE_WIFI:
                return "Wifi enabled";
            case TYPE_MOBILE:
                return "Mobile data enabled";
            default:
                // Reached for TYPE_NOT_CONNECTED, the only other value getConnectivityStatus
                // returns.
                return Constants.NOT_CONNECT;
        }
    }
}

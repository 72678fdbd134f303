/*
 * Reacts to connectivity broadcasts by telling MainActivity to reload data when online, or to
 * switch to offline handling when not. The context is cast, so it must be a MainActivity.
 */
package com.sytevo.emerchant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.utils.NetworkUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String status = NetworkUtil.getConnectivityStatusString(context);
        if (!status.equalsIgnoreCase(Constants.NOT_CONNECT)) {
            ((MainActivity) context).getDataForResumeInternet();
        }

        // Checked separately from the status string test above, this time by connection type.
        if (NetworkUtil.getConnectivityStatus(context) == NetworkUtil.TYPE_NOT_CONNECTED) {
            ((MainActivity) context).onOfflineConnection();
        }
    }
}

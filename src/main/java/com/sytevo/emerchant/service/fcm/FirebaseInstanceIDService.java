/*
 * On each token refresh, queues FirebaseGetTokenService as a background job, which fetches the new
 * token, stores it and passes it on for sending.
 */
package com.sytevo.emerchant.service.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.sytevo.emerchant.eMerchant;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {
    private final String TAG = FirebaseInstanceIDService.class.getName();


    @Override
    public void onTokenRefresh() {
        Log.d(TAG, "@@onTokenRefresh");
        FirebaseGetTokenService.enqueueWork(eMerchant.getContext());
    }
}

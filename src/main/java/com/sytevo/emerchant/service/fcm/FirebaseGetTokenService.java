/*
 * Background job that reads the current FCM token and saves it to preferences when it is new or
 * changed. It then queues FirebaseSendTokenService, which reads the token back from preferences,
 * so the save must come before that enqueue.
 */
package com.sytevo.emerchant.service.fcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.eMerchant;
import com.sytevo.emerchant.utils.StringUtil;

public class FirebaseGetTokenService extends JobIntentService {
    final static String logTag = FirebaseGetTokenService.class.getSimpleName();

    public static void enqueueWork(Context context) {
        // Each class keeps one fixed job id, distinct from the send service's.
        enqueueWork(context, FirebaseGetTokenService.class, Constants.FCM_GET_JOB_ID,
                new Intent(eMerchant.getContext(), FirebaseGetTokenService.class));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        final String fbToken = FirebaseInstanceId.getInstance().getToken();
        // Logs only whether a token exists, never the token itself.
        Log.i(logTag, "FCM Registration Token received: " + !StringUtil.isNullOrBlank(fbToken));
        // With a blank token, nothing is stored and nothing is queued.
        if (!StringUtil.isNullOrBlank(fbToken)) {
            final String registrationToken = Preferences.getString(Prefkey.fcm_registration_token);

            // A blank stored value or a different token triggers the save; the send job is queued
            // in both cases.
            if (StringUtil.isNullOrBlank(registrationToken) || !fbToken.equals(registrationToken)) {
                Preferences.setString(Prefkey.fcm_registration_token, fbToken);
            }
            FirebaseSendTokenService.enqueueWork(eMerchant.getContext());
        }
    }
}

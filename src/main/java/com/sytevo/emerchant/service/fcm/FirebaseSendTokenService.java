/*
 * Background job that passes the FCM token saved in preferences to
 * ApiController.registerDeviceFcm, but only for a logged-in user. onCreate builds a
 * ServiceComponent from the application's AppComponent and injects apiController. JobIntentService
 * runs onCreate before onHandleWork, so the field is set by the time work starts.
 */
package com.sytevo.emerchant.service.fcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.di.component.DaggerServiceComponent;
import com.sytevo.emerchant.di.component.ServiceComponent;
import com.sytevo.emerchant.eMerchant;
import com.sytevo.emerchant.utils.AppUtil;
import com.sytevo.emerchant.utils.StringUtil;

import javax.inject.Inject;

public class FirebaseSendTokenService extends JobIntentService {
    final static String logTag = FirebaseSendTokenService.class.getSimpleName();

    @Inject
    ApiController apiController;

    public static void enqueueWork(Context context) {
        // The job id stays distinct from the fetch service's.
        JobIntentService.enqueueWork(context, FirebaseSendTokenService.class, Constants.FCM_SEND_JOB_ID,
                new Intent(eMerchant.getContext(), FirebaseSendTokenService.class));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        final String refreshedToken = Preferences.getString(Prefkey.fcm_registration_token);

        // A blank or missing token ends the job without any call.
        if (StringUtil.isNullOrBlank(refreshedToken)) {
            Log.d(logTag, "Token is null. Exiting.");
            return;
        }
        Log.d(logTag, "Token present");

        // When logged out, the token stays stored but is not registered.
        if (AppUtil.isUserLogin()) {
            apiController.registerDeviceFcm(refreshedToken);
        }
    }

    protected void injectComponent(ServiceComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The application is cast to eMerchant, so it must be that class for this build to work.
        ServiceComponent serviceComponent = DaggerServiceComponent.builder()
                .appComponent(((eMerchant) getApplication()).getAppComponent())
                .build();

        injectComponent(serviceComponent);
    }
}

/*
 * Application subclass created once per process. Its onCreate stores itself in a static field so
 * static code such as Preferences can reach a Context, builds the Dagger AppComponent from
 * AppModule and ApiModule, and then starts Pusher Beams. It also holds one Gson instance that the
 * whole app shares.
 */
package com.sytevo.emerchant;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.pusher.pushnotifications.PushNotifications;
import com.sytevo.emerchant.di.component.AppComponent;
import com.sytevo.emerchant.di.component.DaggerAppComponent;
import com.sytevo.emerchant.di.module.ApiModule;
import com.sytevo.emerchant.di.module.AppModule;

/**
 * Application object: builds the app's component and starts Pusher Beams, which must be started
 * before a user can be linked to this device.
 */
public class eMerchant extends Application {

    /**
     * Assigned in onCreate, so getContext returns null before the application has been created.
     */
    private static eMerchant instance;
    private static final Gson gson = new Gson();

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Each activity's component is built on top of this one in BaseActivity.onCreate. Android
        // creates the Application before any activity, so it already exists there.
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .apiModule(new ApiModule())
                .build();
        PushNotifications.start(this, BuildConfig.PUSHER_BEAM_INSTANCE_ID);
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getContext() {
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }
}

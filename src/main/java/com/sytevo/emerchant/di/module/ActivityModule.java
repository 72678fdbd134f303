/*
 * Dagger module that binds Context to the Activity given at construction, so its consumers receive
 * that activity rather than the application context.
 */
package com.sytevo.emerchant.di.module;

import android.app.Activity;
import android.content.Context;

import dagger.Provides;

@dagger.Module
public class ActivityModule  {
    final Activity activity;

    public ActivityModule(Activity activity){
        this.activity = activity;
    }

    @Provides
    public Context activityContext(){
        return activity;
    }

}

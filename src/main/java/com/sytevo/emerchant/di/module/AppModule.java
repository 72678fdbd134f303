/*
 * Dagger module for application-wide singletons: the application object bound as Context, and an
 * ApiController built from the app's component.
 */
package com.sytevo.emerchant.di.module;

import android.content.Context;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.eMerchant;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {

    final eMerchant app;

    public AppModule(eMerchant app){
        this.app = app;
    }


    @Provides
    @Singleton
    public ApiController apiController(){
        return new ApiController(app.getAppComponent());
    }

    @Provides
    @Singleton
    public Context appContext(){
        return app;
    }

}

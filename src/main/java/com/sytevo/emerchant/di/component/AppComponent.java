/*
 * Singleton Dagger component built from AppModule and ApiModule. It exposes the app Context,
 * ApiController and ApiService, and it can inject an ApiController's fields.
 */
package com.sytevo.emerchant.di.component;

import android.content.Context;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.controller.ApiService;
import com.sytevo.emerchant.di.module.ApiModule;
import com.sytevo.emerchant.di.module.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {AppModule.class, ApiModule.class})
@Singleton
public interface AppComponent {
    void inject(ApiController controller);
    Context appContext();
    ApiController apiController();
    ApiService apiService();
}

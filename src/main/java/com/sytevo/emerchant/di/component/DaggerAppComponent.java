/*
 * Implements AppComponent from AppModule and ApiModule. At construction it wraps each module
 * factory in DoubleCheck. As a result, the Context, ApiController and ApiService are each created
 * on the first get() and then reused for the component's lifetime. inject(ApiController) hands
 * that single cached ApiService to the controller.
 */
package com.sytevo.emerchant.di.component;

import android.content.Context;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.controller.ApiController_MembersInjector;
import com.sytevo.emerchant.controller.ApiService;
import com.sytevo.emerchant.di.module.ApiModule;
import com.sytevo.emerchant.di.module.ApiModule_ApiServiceFactory;
import com.sytevo.emerchant.di.module.AppModule;
import com.sytevo.emerchant.di.module.AppModule_ApiControllerFactory;
import com.sytevo.emerchant.di.module.AppModule_AppContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> appContextProvider;

  private Provider<ApiController> apiControllerProvider;

  private Provider<ApiService> apiServiceProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck caches the first value using double-checked locking, which gives one instance
    // per component across threads.
    this.appContextProvider =
        DoubleCheck.provider(AppModule_AppContextFactory.create(builder.appModule));
    this.apiControllerProvider =
        DoubleCheck.provider(AppModule_ApiControllerFactory.create(builder.appModule));
    this.apiServiceProvider =
        DoubleCheck.provider(ApiModule_ApiServiceFactory.create(builder.apiModule));
  }

  @Override
  public ApiController apiController() {
    // Returns the same instance after the first call, because of the DoubleCheck wrapper.
    return apiControllerProvider.get();
  }

  @Override
  public ApiService apiService() {
    return apiServiceProvider.get();
  }

  @Override
  public Context appContext() {
    return appContextProvider.get();
  }

  @Override
  public void inject(ApiController controller) {
    injectApiController(controller);
  }

  private ApiController injectApiController(ApiController instance) {
    // Uses the same cached ApiService that apiService() returns, so the controller and other
    // callers share one instance.
    ApiController_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    return instance;
  }

  public static final class Builder {
    private ApiModule apiModule;

    private AppModule appModule;

    private Builder() {}

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * Null is rejected here immediately rather than being treated as unset.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // AppModule has no default and must be passed in; ApiModule is optional.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        // Falls back to a no-argument ApiModule when none was supplied.
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(this);
    }
  }
}

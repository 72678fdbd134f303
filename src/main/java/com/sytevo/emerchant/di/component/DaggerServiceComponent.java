/*
 * Implements ServiceComponent by passing every accessor through to a supplied AppComponent and
 * filling the injected fields of ApiController and FirebaseSendTokenService from it. A caller gets
 * a Builder from builder(), must call appComponent(...) before build(), and the component then
 * holds only that one AppComponent reference. Each value taken from the AppComponent is checked
 * for null, so a null from it shows up as an exception at the accessor or injection call rather
 * than as a null field.
 */
package com.sytevo.emerchant.di.component;

import android.content.Context;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.controller.ApiController_MembersInjector;
import com.sytevo.emerchant.controller.ApiService;
import com.sytevo.emerchant.service.fcm.FirebaseSendTokenService;
import com.sytevo.emerchant.service.fcm.FirebaseSendTokenService_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerServiceComponent implements ServiceComponent {
  /**
   * Set once in initialize from the builder; build() guarantees it is non-null by then.
   */
  private AppComponent appComponent;

  private DaggerServiceComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * Sets the ApiService member of an existing ApiController from the AppComponent; the instance is
   * returned for chaining, but inject(...) ignores the return value.
   */
  private ApiController injectApiController(ApiController instance) {
    ApiController_MembersInjector.injectApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Hands the service the ApiController that the AppComponent exposes, after the same null check.
   */
  private FirebaseSendTokenService injectFirebaseSendTokenService(
      FirebaseSendTokenService instance) {
    FirebaseSendTokenService_MembersInjector.injectApiController(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiController(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public ApiController apiController() {
    return Preconditions.checkNotNull(
        appComponent.apiController(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ApiService apiService() {
    return Preconditions.checkNotNull(
        appComponent.apiService(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context appContext() {
    return Preconditions.checkNotNull(
        appComponent.appContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(ApiController apiController) {
    injectApiController(apiController);
  }

  @Override
  public void inject(FirebaseSendTokenService firebaseSendTokenService) {
    injectFirebaseSendTokenService(firebaseSendTokenService);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming AppComponent when appComponent(...) was never called;
     * passing null to appComponent(...) fails earlier, inside checkNotNull.
     */
    public ServiceComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(
            AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServiceComponent(this);
    }
  }
}

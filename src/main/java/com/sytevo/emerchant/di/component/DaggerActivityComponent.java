/*
 * Implements ActivityComponent by delegating every binding to a parent AppComponent supplied
 * through Builder. Accessor methods forward to the parent and reject a null result. Each inject
 * method passes the parent's ApiController to the matching members injector, except that
 * ApiController itself receives the parent's ApiService. The parent must be set before build(), or
 * build() throws IllegalStateException. No instances are created or cached here, so any reuse
 * comes from the parent's providers.
 */
package com.sytevo.emerchant.di.component;

import android.content.Context;

import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.controller.ApiController_MembersInjector;
import com.sytevo.emerchant.controller.ApiService;
import com.sytevo.emerchant.ui.activity.base.BaseActivity;
import com.sytevo.emerchant.ui.activity.login.LoginActivity;
import com.sytevo.emerchant.ui.activity.login.LoginActivity_MembersInjector;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.activity.main.MainActivity_MembersInjector;
import com.sytevo.emerchant.ui.activity.password.PasswordActivityActivity;
import com.sytevo.emerchant.ui.activity.password.PasswordActivityActivity_MembersInjector;
import com.sytevo.emerchant.ui.activity.splash.SplashActivity;
import com.sytevo.emerchant.ui.activity.splash.SplashActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * This is the only state. It is set once in initialize and never replaced, so every binding
   * comes from this parent.
   */
  private AppComponent appComponent;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Never null here, because build() refuses to construct the component without it.
    this.appComponent = builder.appComponent;
  }

  @Override
  public ApiController apiController() {
    // checkNotNull throws NullPointerException with this message if the parent returns null,
    // enforcing the non-nullable component method.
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
  public void inject(ApiController controller) {
    injectApiController(controller);
  }

  @Override
  public void inject(BaseActivity baseActivity) {}

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(PasswordActivityActivity passwordActivity) {
    injectPasswordActivityActivity(passwordActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  /**
   * Receives the parent's ApiService. The instance is returned for chaining, but
   * inject(ApiController) ignores the return value.
   */
  private ApiController injectApiController(ApiController instance) {
    ApiController_MembersInjector.injectApiService(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiService(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // Each activity injector makes a fresh call to the parent's apiController(). Whether
    // activities share one controller depends on the parent's providers.
    LoginActivity_MembersInjector.injectApiController(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiController(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectApiController(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiController(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PasswordActivityActivity injectPasswordActivityActivity(
      PasswordActivityActivity instance) {
    PasswordActivityActivity_MembersInjector.injectApiController(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiController(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectApiController(
        instance,
        Preconditions.checkNotNull(
            appComponent.apiController(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null immediately, so a null argument fails here rather than at build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ActivityComponent build() {
      // Guards against calling build() without ever calling appComponent(...).
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }
  }
}

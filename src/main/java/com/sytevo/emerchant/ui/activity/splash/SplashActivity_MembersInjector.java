/*
 * Assigns SplashActivity's apiController field from a Provider, drawing one instance per
 * injectMembers call. The static injectApiController does the same assignment with a controller
 * that is already in hand.
 */
package com.sytevo.emerchant.ui.activity.splash;

import com.sytevo.emerchant.controller.ApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ApiController> apiControllerProvider;

  public SplashActivity_MembersInjector(Provider<ApiController> apiControllerProvider) {
    this.apiControllerProvider = apiControllerProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<ApiController> apiControllerProvider) {
    return new SplashActivity_MembersInjector(apiControllerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The field must be set before onCreate passes it to SplashActivityPresenter.
    injectApiController(instance, apiControllerProvider.get());
  }

  public static void injectApiController(SplashActivity instance, ApiController apiController) {
    instance.apiController = apiController;
  }
}

/*
 * Fills the injected ApiController field of MainActivity for Dagger. The static create wraps a
 * Provider in a new injector. Each injectMembers call takes a value from that provider and writes
 * it through injectApiController, which assigns the package-visible field directly.
 */
package com.sytevo.emerchant.ui.activity.main;

import com.sytevo.emerchant.controller.ApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ApiController> apiControllerProvider;

  public MainActivity_MembersInjector(Provider<ApiController> apiControllerProvider) {
    this.apiControllerProvider = apiControllerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ApiController> apiControllerProvider) {
    return new MainActivity_MembersInjector(apiControllerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is asked again on each call; whether calls share one instance depends on how it
    // is bound.
    injectApiController(instance, apiControllerProvider.get());
  }

  public static void injectApiController(MainActivity instance, ApiController apiController) {
    instance.apiController = apiController;
  }
}

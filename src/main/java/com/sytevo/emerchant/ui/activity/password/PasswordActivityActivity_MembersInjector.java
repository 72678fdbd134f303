/*
 * Sets PasswordActivityActivity's apiController field from a Provider, drawing one instance per
 * injectMembers call. The static injectApiController does the same assignment with a controller
 * that has already been obtained.
 */
package com.sytevo.emerchant.ui.activity.password;

import com.sytevo.emerchant.controller.ApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordActivityActivity_MembersInjector implements MembersInjector<PasswordActivityActivity> {
  private final Provider<ApiController> apiControllerProvider;

  public PasswordActivityActivity_MembersInjector(Provider<ApiController> apiControllerProvider) {
    this.apiControllerProvider = apiControllerProvider;
  }

  public static MembersInjector<PasswordActivityActivity> create(
      Provider<ApiController> apiControllerProvider) {
    return new PasswordActivityActivity_MembersInjector(apiControllerProvider);
  }

  @Override
  public void injectMembers(PasswordActivityActivity instance) {
    // get() runs on every injection, so the provider's scope decides whether activities share one
    // controller.
    injectApiController(instance, apiControllerProvider.get());
  }

  public static void injectApiController(PasswordActivityActivity instance,
      ApiController apiController) {
    instance.apiController = apiController;
  }
}

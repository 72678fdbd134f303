/*
 * Supplies a LoginActivity with its ApiController. injectMembers takes a value from the provider
 * on each call and assigns it straight to the activity's apiController field, so that field must
 * be visible to this package.
 */
package com.sytevo.emerchant.ui.activity.login;

import com.sytevo.emerchant.controller.ApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<ApiController> apiControllerProvider;

  public LoginActivity_MembersInjector(Provider<ApiController> apiControllerProvider) {
    this.apiControllerProvider = apiControllerProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<ApiController> apiControllerProvider) {
    return new LoginActivity_MembersInjector(apiControllerProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectApiController(instance, apiControllerProvider.get());
  }

  /**
   * Static, so the field can also be set without an injector instance; the value is assigned as
   * given, with no null check.
   */
  public static void injectApiController(LoginActivity instance, ApiController apiController) {
    instance.apiController = apiController;
  }
}

/*
 * Fills AccountFragment's apiController field: injectMembers asks the provider for an instance on
 * each call and assigns it straight to the field, which works because the field is package-visible
 * rather than private.
 */
package com.sytevo.emerchant.ui.fragment.account;

import com.sytevo.emerchant.controller.ApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<ApiController> apiControllerProvider;

  public AccountFragment_MembersInjector(Provider<ApiController> apiControllerProvider) {
    this.apiControllerProvider = apiControllerProvider;
  }

  public static MembersInjector<AccountFragment> create(
      Provider<ApiController> apiControllerProvider) {
    return new AccountFragment_MembersInjector(apiControllerProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    injectApiController(instance, apiControllerProvider.get());
  }

  /**
   * Sets the field to a given instance without going through a provider.
   */
  public static void injectApiController(AccountFragment instance, ApiController apiController) {
    instance.apiController = apiController;
  }
}

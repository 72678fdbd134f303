/*
 * Sets CustomerFragment's ApiController field from a Dagger Provider, asking the provider once per
 * injectMembers call.
 */
package com.sytevo.emerchant.ui.fragment.customer;

import com.sytevo.emerchant.controller.ApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerFragment_MembersInjector
    implements MembersInjector<CustomerFragment> {
  private final Provider<ApiController> apiControllerProvider;

  public CustomerFragment_MembersInjector(Provider<ApiController> apiControllerProvider) {
    this.apiControllerProvider = apiControllerProvider;
  }

  public static MembersInjector<CustomerFragment> create(Provider<ApiController> apiControllerProvider) {
    return new CustomerFragment_MembersInjector(apiControllerProvider);
  }

  @Override
  public void injectMembers(CustomerFragment instance) {
    injectApiController(instance, apiControllerProvider.get());
  }

  /**
   * Static and writes the package-private field directly, so that field in CustomerFragment cannot
   * be private.
   */
  public static void injectApiController(CustomerFragment instance, ApiController apiController) {
    instance.apiController = apiController;
  }
}

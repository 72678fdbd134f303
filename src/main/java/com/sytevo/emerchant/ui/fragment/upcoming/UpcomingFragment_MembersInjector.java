/*
 * Dagger members injector that sets UpcomingFragment's apiController field from a provider,
 * calling the provider on each injectMembers.
 */
package com.sytevo.emerchant.ui.fragment.upcoming;

import com.sytevo.emerchant.controller.ApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpcomingFragment_MembersInjector implements MembersInjector<UpcomingFragment> {
  private final Provider<ApiController> apiControllerProvider;

  public UpcomingFragment_MembersInjector(Provider<ApiController> apiControllerProvider) {
    this.apiControllerProvider = apiControllerProvider;
  }

  public static MembersInjector<UpcomingFragment> create(
      Provider<ApiController> apiControllerProvider) {
    return new UpcomingFragment_MembersInjector(apiControllerProvider);
  }

  @Override
  public void injectMembers(UpcomingFragment instance) {
    injectApiController(instance, apiControllerProvider.get());
  }

  /**
   * Assigns the field directly, so apiController in UpcomingFragment has to stay non-private and
   * in this package.
   */
  public static void injectApiController(UpcomingFragment instance, ApiController apiController) {
    instance.apiController = apiController;
  }
}

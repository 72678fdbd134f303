/*
 * Fills a FeedbackFragment's apiController field for Dagger. create wraps a provider, and each
 * injectMembers call asks that provider for an instance and passes it to injectApiController. That
 * method writes the field directly, so the field must be reachable from this package.
 */
package com.sytevo.emerchant.ui.fragment.feedback;

import com.sytevo.emerchant.controller.ApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackFragment_MembersInjector implements MembersInjector<FeedbackFragment> {
  private final Provider<ApiController> apiControllerProvider;

  public FeedbackFragment_MembersInjector(Provider<ApiController> apiControllerProvider) {
    this.apiControllerProvider = apiControllerProvider;
  }

  public static MembersInjector<FeedbackFragment> create(
      Provider<ApiController> apiControllerProvider) {
    return new FeedbackFragment_MembersInjector(apiControllerProvider);
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    injectApiController(instance, apiControllerProvider.get());
  }

  public static void injectApiController(FeedbackFragment instance, ApiController apiController) {
    instance.apiController = apiController;
  }
}

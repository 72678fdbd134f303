/*
 * Dagger field injector for HistoryFragment: it stores a Provider, and each injectMembers call
 * takes one ApiController from it and assigns it straight to the fragment's apiController field.
 * That direct assignment needs the field to stay non-private and in this package;
 * injectApiController also lets callers pass an instance in.
 */
package com.sytevo.emerchant.ui.fragment.history;

import com.sytevo.emerchant.controller.ApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector implements MembersInjector<HistoryFragment> {
  private final Provider<ApiController> apiControllerProvider;

  public HistoryFragment_MembersInjector(Provider<ApiController> apiControllerProvider) {
    this.apiControllerProvider = apiControllerProvider;
  }

  public static MembersInjector<HistoryFragment> create(
      Provider<ApiController> apiControllerProvider) {
    return new HistoryFragment_MembersInjector(apiControllerProvider);
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    injectApiController(instance, apiControllerProvider.get());
  }

  public static void injectApiController(HistoryFragment instance, ApiController apiController) {
    instance.apiController = apiController;
  }
}

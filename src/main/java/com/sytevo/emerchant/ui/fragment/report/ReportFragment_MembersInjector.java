/*
 * Dagger field injector for ReportFragment: it keeps a Provider, and every injectMembers call
 * pulls one ApiController from it and assigns it straight to the fragment's apiController field.
 * That assignment requires the field to be non-private and visible in this package;
 * injectApiController can also be called with an instance directly.
 */
package com.sytevo.emerchant.ui.fragment.report;

import com.sytevo.emerchant.controller.ApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportFragment_MembersInjector implements MembersInjector<ReportFragment> {
  private final Provider<ApiController> apiControllerProvider;

  public ReportFragment_MembersInjector(Provider<ApiController> apiControllerProvider) {
    this.apiControllerProvider = apiControllerProvider;
  }

  public static MembersInjector<ReportFragment> create(
      Provider<ApiController> apiControllerProvider) {
    return new ReportFragment_MembersInjector(apiControllerProvider);
  }

  @Override
  public void injectMembers(ReportFragment instance) {
    injectApiController(instance, apiControllerProvider.get());
  }

  public static void injectApiController(ReportFragment instance, ApiController apiController) {
    instance.apiController = apiController;
  }
}

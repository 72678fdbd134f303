/*
 * Dagger field injector for HomeFragment: the stored Provider yields one ApiController per
 * injectMembers call, which is written directly into the fragment's apiController field. Because
 * of that direct write, the @Inject field must stay non-private and in this package; the static
 * injectApiController accepts an instance supplied by the caller.
 */
package com.sytevo.emerchant.ui.fragment.home;

import com.sytevo.emerchant.controller.ApiController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<ApiController> apiControllerProvider;

  public HomeFragment_MembersInjector(Provider<ApiController> apiControllerProvider) {
    this.apiControllerProvider = apiControllerProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<ApiController> apiControllerProvider) {
    return new HomeFragment_MembersInjector(apiControllerProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectApiController(instance, apiControllerProvider.get());
  }

  public static void injectApiController(HomeFragment instance, ApiController apiController) {
    instance.apiController = apiController;
  }
}

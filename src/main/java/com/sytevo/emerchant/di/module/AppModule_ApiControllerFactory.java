/*
 * Factory that adapts AppModule.apiController() to Factory<ApiController>. Each get() calls the
 * module again with no caching of its own, and throws if the module method returns null.
 */
package com.sytevo.emerchant.di.module;

import com.sytevo.emerchant.controller.ApiController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ApiControllerFactory implements Factory<ApiController> {
  private final AppModule module;

  public AppModule_ApiControllerFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<ApiController> create(AppModule module) {
    return new AppModule_ApiControllerFactory(module);
  }

  @Override
  public ApiController get() {
    return Preconditions.checkNotNull(
            module.apiController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

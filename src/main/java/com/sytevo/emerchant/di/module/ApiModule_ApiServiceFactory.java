/*
 * Factory that exposes ApiModule.apiService() as a Factory<ApiService>. Each get() builds a new
 * Retrofit service, so any single-instance behaviour has to come from the component that wraps
 * this factory. A null result throws.
 */
package com.sytevo.emerchant.di.module;

import com.sytevo.emerchant.controller.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ApiServiceFactory
    implements Factory<ApiService> {
  private final ApiModule module;

  public ApiModule_ApiServiceFactory(ApiModule module) {
    this.module = module;
  }

  public static Factory<ApiService> create(ApiModule module) {
    return new ApiModule_ApiServiceFactory(module);
  }

  @Override
  public ApiService get() {
    return Preconditions.checkNotNull(
            module.apiService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

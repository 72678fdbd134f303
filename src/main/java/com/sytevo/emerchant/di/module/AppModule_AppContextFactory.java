/*
 * Factory that adapts AppModule.appContext() to Factory<Context>. It calls the module on each
 * get() and throws if the application Context it returns is null.
 */
package com.sytevo.emerchant.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AppContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_AppContextFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_AppContextFactory(module);
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
            module.appContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

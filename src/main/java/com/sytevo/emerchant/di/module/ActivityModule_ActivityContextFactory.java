/*
 * Factory that lets a component get an ActivityModule's Context binding on demand. Each get()
 * calls activityContext() again, with no caching of its own, and throws if the module returns
 * null.
 */
package com.sytevo.emerchant.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ActivityContextFactory
    implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModule_ActivityContextFactory(ActivityModule module) {
    this.module = module;
  }

  public static Factory<Context> create(ActivityModule module) {
    return new ActivityModule_ActivityContextFactory(module);
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
            module.activityContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

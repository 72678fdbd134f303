/*
 * Factory that adapts FragmentModule.fragmentContext() to Factory<Context>. Each get() rereads the
 * fragment's context, so asking while the fragment is detached makes checkNotNull throw rather
 * than return null.
 */
package com.sytevo.emerchant.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_FragmentContextFactory
    implements Factory<Context> {
  private final FragmentModule module;

  public FragmentModule_FragmentContextFactory(FragmentModule module) {
    this.module = module;
  }

  public static Factory<Context> create(FragmentModule module) {
    return new FragmentModule_FragmentContextFactory(module);
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
            module.fragmentContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

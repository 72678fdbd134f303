/*
 * Dagger module that binds Context to the given fragment's context, read when the binding is
 * requested rather than when the module is constructed.
 */
package com.sytevo.emerchant.di.module;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.Provides;

@dagger.Module
public class FragmentModule  {
    final Fragment fragment;

    public FragmentModule(Fragment fragment){
        this.fragment = fragment;
    }

    @Provides
    public Context fragmentContext(){
        return fragment.getContext();
    }

}

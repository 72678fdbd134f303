/*
 * Dagger module that provides Context by calling eMerchant.getContext() each time the binding is
 * requested.
 */
package com.sytevo.emerchant.di.module;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.sytevo.emerchant.eMerchant;

import dagger.Provides;

@dagger.Module
public class ServiceModule {

    public ServiceModule(BroadcastReceiver broadcastReceiver){}

    @Provides
    public Context context(){
        return eMerchant.getContext();
    }
}

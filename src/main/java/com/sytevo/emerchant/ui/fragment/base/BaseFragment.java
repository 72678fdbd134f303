/*
 * Base for fragments that builds a Dagger FragmentComponent from the application's AppComponent
 * and passes it to the subclass to inject its fields. The helper casts require a BaseActivity host
 * inside the eMerchant application.
 */
package com.sytevo.emerchant.ui.fragment.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sytevo.emerchant.di.component.DaggerFragmentComponent;
import com.sytevo.emerchant.di.component.FragmentComponent;
import com.sytevo.emerchant.eMerchant;
import com.sytevo.emerchant.ui.activity.base.BaseActivity;

public abstract class BaseFragment extends Fragment {

   protected abstract void injectComponent(FragmentComponent component);

   protected eMerchant getApp() {
      return (eMerchant) getActivity().getApplicationContext();
   }

   protected BaseActivity getBaseActivity() {
      return (BaseActivity) getActivity();
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Runs right after super.onCreate, so a subclass has its injected fields once its own
      // super.onCreate call returns.
      injectComponent(DaggerFragmentComponent.builder()
         .appComponent(getApp().getAppComponent())
         .build());
   }

}

/*
 * Activity-scoped Dagger component that takes its bindings from AppComponent, re-exposes them, and
 * adds member injection for FirebaseSendTokenService.
 */
package com.sytevo.emerchant.di.component;

import com.sytevo.emerchant.di.scope.ActivityScope;
import com.sytevo.emerchant.service.fcm.FirebaseSendTokenService;

import dagger.Component;

@ActivityScope
@Component(
    dependencies = {
      AppComponent.class
    }
)
public interface ServiceComponent
    extends AppComponent {
      void inject(FirebaseSendTokenService firebaseSendTokenService);
}

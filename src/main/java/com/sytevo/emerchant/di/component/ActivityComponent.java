/*
 * Dagger component interface for activity-scoped injection. It depends on AppComponent for its
 * bindings and also extends it, so it re-exposes the app-wide Context, ApiController and
 * ApiService. Each inject method fills one activity's injected fields.
 */
package com.sytevo.emerchant.di.component;

import com.sytevo.emerchant.di.scope.ActivityScope;
import com.sytevo.emerchant.ui.activity.base.BaseActivity;
import com.sytevo.emerchant.ui.activity.login.LoginActivity;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.activity.password.PasswordActivityActivity;
import com.sytevo.emerchant.ui.activity.splash.SplashActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface ActivityComponent extends AppComponent {
    void inject(BaseActivity baseActivity);
    void inject(LoginActivity loginActivity);
    void inject(MainActivity mainActivity);
    void inject(PasswordActivityActivity passwordActivity);
    void inject(SplashActivity splashActivity);
}

/*
 * Startup router. With no stored session token it goes straight to LoginActivity. Otherwise it
 * loads branches through SplashActivityPresenter and moves on to MainActivity on success, or to
 * LoginActivity on an error. Injection is done by hand in onCreate before the presenter is
 * created. A notification launch can preselect the table address.
 */
package com.sytevo.emerchant.ui.activity.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sytevo.emerchant.R;
import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.di.component.ActivityComponent;
import com.sytevo.emerchant.di.component.DaggerActivityComponent;
import com.sytevo.emerchant.eMerchant;
import com.sytevo.emerchant.model.TableAddressItem;
import com.sytevo.emerchant.ui.activity.login.LoginActivity;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.utils.StringUtil;

import java.util.List;

import javax.inject.Inject;

public class SplashActivity extends AppCompatActivity implements SplashActivityView {
    private SplashActivityPresenter presenter;

    @Inject
    ApiController apiController;

    private void injectComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    protected eMerchant getEMerchantApplication() {
        return (eMerchant) getApplicationContext();
    }

    /**
     * With finish set to true, the new activity starts a fresh task and this one is finished, so
     * back does not return to the splash. The param extras are copied only when they are non-null.
     */
    public void launchNextPage(Context mContext, Class<?> page, boolean finish, Bundle param) {
        Intent intent = new Intent();
        intent.setClass(mContext, page);
        if (param != null) {
            intent.putExtras(param);
        }
        if (finish)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // The component is built from the application's app component, so the application context
        // must be an eMerchant or the cast throws.
        ActivityComponent component = DaggerActivityComponent.builder()
                .appComponent(getEMerchantApplication().getAppComponent())
                .build();
        injectComponent(component);
        presenter = new SplashActivityPresenter(this, apiController);
        if (!Preferences.contains(Prefkey.session_token)) {
            launchNextPage(this, LoginActivity.class, true, null);
        } else {
            if (getIntent().getExtras()!=null)
            {
                Bundle extras = getIntent().getExtras();

                // Both the notification key and the table address id must be non-blank. Storing
                // the id here makes setBranches keep it instead of choosing the first branch.
                if (!StringUtil.isNullOrBlank(extras.getString(Constants.FCM_BUNDLE_KEY)) && !StringUtil.isNullOrBlank(extras.getString(Constants.FCM_TABLE_ADDRESS_ID))) {
                    Preferences.setString(Prefkey.table_address_id, extras.getString(Constants.FCM_TABLE_ADDRESS_ID));
                }
            }
            presenter.loadBranches();
        }
    }

    @Override
    public void setBranches(List<TableAddressItem> table_addresses) {
        // The first branch after the presenter's sort becomes the default, but only when no table
        // address id is stored yet.
        if (!table_addresses.isEmpty() && !Preferences.contains(Prefkey.table_address_id)){
            Preferences.setString(Prefkey.table_address_id,table_addresses.get(0).tableAddress.id);
        }
        Bundle extra = new Bundle();
        extra.putString(Constants.TABLE_ADDRESSES,table_addresses.toString());
        launchNextPage(this, MainActivity.class, true, extra);
    }

    @Override
    public void setError(Object msg) {
        // Every error, including an empty branch list, sends the user back to login on a cleared
        // task.
        launchNextPage(this, LoginActivity.class, true, null);
    }
}

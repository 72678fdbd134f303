/*
 * Sign-in screen using Butter Knife views and an injected ApiController. A tap on sign in checks
 * the fields locally, shows progress and hands the email and password to LoginActivityPresenter.
 * The LoginActivityView callbacks take the outcome: onSuccessLogin asks the presenter for
 * branches, setBranches stores a default branch and opens MainActivity in a fresh task, and
 * setReturnError ends the progress and shows the error dialog. Forgot password opens
 * PasswordActivityActivity with the typed email.
 */
package com.sytevo.emerchant.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytevo.emerchant.R;
import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.di.component.ActivityComponent;
import com.sytevo.emerchant.model.TableAddressItem;
import com.sytevo.emerchant.ui.activity.base.BaseActivity;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.activity.password.PasswordActivityActivity;
import com.sytevo.emerchant.utils.AppUtil;
import com.sytevo.emerchant.utils.StringUtil;

import java.util.List;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Sign-in screen. After a successful sign-in the branches are loaded and the main screen opens with
 * them, as it does from the splash screen.
 */
public class LoginActivity extends BaseActivity implements LoginActivityView {

    @BindView(R.id.iv_login_background)
    ImageView iv_login_background;

    @BindView(R.id.et_login_email)
    EditText et_login_email;

    @BindView(R.id.et_login_password)
    EditText et_login_password;

    @BindView(R.id.btn_fingerprint)
    FancyButton btn_fingerprint;

    @BindView(R.id.pb_login)
    ProgressBar pb_login;

    @BindView(R.id.btn_login)
    ConstraintLayout btn_login;

    /**
     * Filled by BaseActivity.onCreate, so it is set by the time this onCreate builds the
     * presenter.
     */
    @Inject
    ApiController apiController;

    private LoginActivityPresenter presenter;

    @Override
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the bound ids can be found in the inflated layout.
        ButterKnife.bind(this);
        presenter = new LoginActivityPresenter(this, apiController);
    }

    @OnClick({R.id.btn_login, R.id.tv_forgot_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                signIn();
                break;
            case R.id.tv_forgot_password:
                Bundle extras = new Bundle();
                // The email goes over untrimmed and possibly empty, and no check runs first.
                extras.putString(Constants.PASSWORD_RESET_EMAIL, et_login_email.getText().toString());
                startActivity(new Intent(this, PasswordActivityActivity.class).putExtras(extras));
                break;
        }
    }

    private void signIn() {
        String email = et_login_email.getText().toString().trim();
        String password = et_login_password.getText().toString();
        // Checks run in order and the first failure wins. "  " gives the empty-email message,
        // "abc" the invalid-address one, and a valid email with "   " as password the password
        // message. The password itself is sent untrimmed.
        String msg = StringUtil.isNullOrBlank(email) ? "Email must not be empty"
                : !validateEmail(email) ? "Please enter a valid email address"
                : StringUtil.isNullOrBlank(password) ? "Password must not be empty" : null;
        if (msg != null) {
            AppUtil.displayToast(this, msg);
            return;
        }
        hideSoftKeyboard();
        // The button stays disabled until setReturnError runs or the screen closes, so repeated
        // taps send no extra requests.
        setLoading(true);
        presenter.signIn(email, password);
    }

    private void setLoading(boolean loading) {
        btn_login.setEnabled(!loading);
        btn_login.setClickable(!loading);
        pb_login.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setReturnError(Object object) {
        setLoading(false);
        showError(this, object);
    }

    @Override
    public void setBranches(List<TableAddressItem> branches) {
        // Only when no branch is stored does the first branch become the chosen one, so a
        // returning user's stored branch is kept. An empty list stores nothing and still opens the
        // main screen.
        if (!branches.isEmpty() && !Preferences.contains(Prefkey.table_address_id)) {
            Preferences.setString(Prefkey.table_address_id, branches.get(0).tableAddress.id);
        }
        Bundle extras = new Bundle();
        // The list travels as its toString() text, not as parcelable objects.
        extras.putString(Constants.TABLE_ADDRESSES, branches.toString());
        // The flags clear the task beneath the new main screen, and finish() ends this activity.
        startActivity(new Intent(this, MainActivity.class).putExtras(extras)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void onSuccessLogin() {
        presenter.loadBranches();
    }
}

/*
 * Password reset screen. The user enters an email, which is prefilled from the launching intent
 * when one is given, and it is checked locally before PasswordActivityPresenter sends it to the
 * API. The presenter reports back through returnPassword or displayError. While a request is
 * running, the reset button is disabled and the progress bar is shown. displayError restores both,
 * and returnPassword closes the screen. The presenter is built with the injected apiController, so
 * injection must have happened by the time onCreate runs.
 */
package com.sytevo.emerchant.ui.activity.password;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytevo.emerchant.R;
import com.sytevo.emerchant.controller.ApiController;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.di.component.ActivityComponent;
import com.sytevo.emerchant.ui.activity.base.BaseActivity;
import com.sytevo.emerchant.utils.AppUtil;
import com.sytevo.emerchant.utils.StringUtil;

import javax.inject.Inject;

public class PasswordActivityActivity extends BaseActivity implements PasswordActivityView {

    @BindView(R.id.et_password_reset)
    EditText et_password_reset;

    @BindView(R.id.pb_reset_password)
    ProgressBar pb_reset_password;

    @BindView(R.id.btn_password_reset)
    ConstraintLayout btn_password_reset;

    private PasswordActivityPresenter presenter;

    @Inject
    ApiController apiController;

    // The "done" IME action triggers the reset button, unless a reset is already in flight
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (btn_password_reset.isEnabled()) {
                onViewClicked(btn_password_reset);
            }
            // Returns true for the done action even when the click is skipped, so the keyboard
            // does not also run its default done handling.
            return true;
        }
        return false;
    }

    @Override
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);

        Bundle b = getIntent().getExtras();
        presenter = new PasswordActivityPresenter(this, apiController);
        // Extras are optional, and without them the field starts empty.
        if(b != null){
            String email  = b.getString(Constants.PASSWORD_RESET_EMAIL);
            et_password_reset.setText(email);
        }
        et_password_reset.setOnEditorActionListener(this::handleEditorAction);

    }

    @OnClick({R.id.btn_password_back, R.id.btn_password_reset})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.btn_password_back:
                finish();
                break;
            case R.id.btn_password_reset:
                reset_password();
        }

    }

    public void reset_password() {
        String email = et_password_reset.getText().toString();
        // A blank input gets the empty message first, and only non-blank input reaches
        // validateEmail. A null msg means the input passed both checks.
        String msg = StringUtil.isNullOrBlank(email) ? "Email must not be empty" : !validateEmail(email) ? "Please enter a valid email address" : null;

        if (msg != null) {
            AppUtil.displayToast(this, msg);
            return;
        }
        this.hideSoftKeyboard();
        // Disabling the button before the request also stops handleEditorAction from starting a
        // duplicate. Only displayError turns it back on, because success finishes the activity.
        btn_password_reset.setEnabled(false);
        btn_password_reset.setClickable(false);
        pb_reset_password.setVisibility(View.VISIBLE);
        presenter.resetPassword(email);
    }

    @Override
    public void returnPassword() {
        AppUtil.displayToast(this,"New password has been sent to your email");
        finish();
    }

    @Override
    public void displayError(Object msg) {
        // Re-enables the button and hides the progress bar so the user can retry after a failed
        // request.
        btn_password_reset.setEnabled(true);
        btn_password_reset.setClickable(true);
        pb_reset_password.setVisibility(View.INVISIBLE);
        showError(this, msg);
    }
}

/*
 * Abstract base activity whose onCreate builds an ActivityComponent on top of the application's
 * AppComponent and passes it to the subclass's injectComponent. The remaining methods are
 * independent helpers. They set the toolbar, swap the fragment in R.id.fragment_container, turn
 * errors into a dialog, check emails, hide the keyboard, clear stored preferences and start the
 * next screen.
 */
package com.sytevo.emerchant.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sytevo.emerchant.R;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.di.component.ActivityComponent;
import com.sytevo.emerchant.di.component.DaggerActivityComponent;
import com.sytevo.emerchant.eMerchant;
import com.sytevo.emerchant.model.Error;
import com.sytevo.emerchant.utils.AppUtil;

import okio.BufferedSource;
import retrofit2.Response;

/**
 * Base of the app's screens: injects the activity's members before its own onCreate runs, and
 * holds the helpers the screens and their fragments share.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses call component.inject(this) here; it runs once per onCreate.
     */
    protected abstract void injectComponent(ActivityComponent component);

    protected eMerchant getEMerchantApplication() {
        // Throws ClassCastException if the application context is not an eMerchant.
        return (eMerchant) getApplicationContext();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after AppCompatActivity's onCreate. A subclass that calls super.onCreate
        // first can therefore use its injected fields immediately, as LoginActivity does when it
        // builds its presenter.
        injectComponent(DaggerActivityComponent.builder()
                .appComponent(getEMerchantApplication().getAppComponent())
                .build());
    }

    public void setupToolbar(String title, boolean showBack) {
        // Null when the theme gives the activity no action bar, in which case nothing changes.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    /**
     * With addToBackStack, Back brings back the replaced fragment; without it, that fragment is
     * dropped. commit() runs later on the main thread and throws if called after the activity's
     * state has been saved.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Shows an error in a dialog. A Retrofit Response shows the server's error title and detail;
     * its body is read without being consumed, so the screen can still show it too.
     */
    public void showError(BaseActivity baseActivity, Object error) {
        // Stays null unless the server's error body parses; code stays 0 for anything that is not
        // a Response.
        String title = null;
        String message;
        int code = 0;
        if (error instanceof Response) {
            Response<?> response = (Response<?>) error;
            code = response.code();
            message = response.message();
            try {
                // errorBody() may be null and the body may not be JSON. Either failure lands in
                // the catch, leaving the HTTP status message as the text.
                BufferedSource source = response.errorBody().source();
                // Pulls the entire body into the source's buffer so the clone holds all of it.
                source.request(Long.MAX_VALUE);
                Error serverError = eMerchant.getGson().fromJson(source.buffer().clone().readUtf8(), Error.class);
                // If fromJson returns null or errorEntity is missing, the NullPointerException is
                // thrown here before either value changes. Title then stays null and the status
                // message is kept.
                title = serverError.errorEntity.title;
                message = serverError.errorEntity.detail;
            } catch (Exception ignored) {
            }
        } else if (error instanceof Throwable) {
            message = ((Throwable) error).getMessage();
        } else {
            // Any other object, null included, is shown as its string form; null becomes "null".
            message = String.valueOf(error);
        }
        AppUtil.displayAlertDialog(baseActivity, title, message, code);
    }

    public boolean validateEmail(String email) {
        // No trimming is done here, so callers trim first, as LoginActivity does.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Forgets the signed-in merchant and the chosen branch. The device's push token stays.
     */
    public void clearSessions() {
        // Removes each Prefkey except fcm_registration_token, with one apply() per key, so any
        // other constant in Prefkey is cleared too unless it is excluded here.
        for (Prefkey key : Prefkey.values()) {
            if (key != Prefkey.fcm_registration_token) {
                Preferences.remove(key);
            }
        }
    }

    public void launchNextPage(Context context, Class<?> page, boolean finish) {
        Intent intent = new Intent(context, page);
        if (finish) {
            // NEW_TASK with CLEAR_TASK removes every activity already in the task, so Back cannot
            // return to earlier screens. The finish() below also ends this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }
}

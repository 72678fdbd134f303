package com.sytevo.emerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.ui.activity.login.LoginActivity;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.activity.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the launcher routes by the stored session. */
public class LaunchTest extends AppTest {

    @Test
    public void launcherWithoutSessionOpensLoginWithItsFields() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(login.findViewById(R.id.et_login_email) instanceof EditText);
        assertTrue(login.findViewById(R.id.et_login_password) instanceof EditText);
    }

    @Test
    public void storedSessionGoesStraightToMainWithTheBranches() {
        signInToMain();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = nextWhenStarted(splash, MainActivity.class);
        String branches = main.getIntent().getStringExtra("table_addresses");
        assertEquals(2, branches.split("\"tableAddress\"").length - 1);
        // Branches are sorted by their address: Bonifacio Global City comes first.
        assertTrue(branches.indexOf("Bonifacio Global City") < branches.indexOf("Legazpi Village"));
    }

    @Test
    public void rejectedSessionGoesBackToLogin() {
        Preferences.setString(Prefkey.session_token, "a.b.c");
        Preferences.setString(Prefkey.session_head, "Token a.b.c");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextWhenStarted(splash, LoginActivity.class);
    }
}

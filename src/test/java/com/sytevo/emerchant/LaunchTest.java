/*
 * Covers the launcher's routing: SplashActivity is built with Robolectric, and next or
 * nextWhenStarted returns the activity it started. Without a stored session it goes to login; with
 * one it goes to main and passes the branch list as a JSON string extra; a token the server
 * rejects leads back to login. One test reseeds the merchant server from an edited copy of its
 * seed file to check how a branch without an address is sorted and named.
 */
package com.sytevo.emerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.ui.activity.login.LoginActivity;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.activity.splash.SplashActivity;

import merchantserver.MerchantServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Launch: the launcher routes by the stored session. */
public class LaunchTest extends AppTest {

    @Test
    public void launcherWithoutSessionOpensLoginWithItsFields() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes once it has handed over to login.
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
        // Splitting on the quoted key and subtracting one counts its occurrences: two tableAddress
        // entries, so this account has two branches.
        assertEquals(2, branches.split("\"tableAddress\"").length - 1);
        // Branches are sorted by their address: Bonifacio Global City comes first.
        assertTrue(branches.indexOf("Bonifacio Global City") < branches.indexOf("Legazpi Village"));
    }

    @Test
    public void aBranchWithNoAddressIsSortedFirstAndNamedByItsCity() throws Exception {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                MerchantServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The first seeded branch loses address1 and gets an empty address2, which leaves only its
        // city to name it.
        JsonObject legazpi = seed.getAsJsonArray("table-addresses").get(0).getAsJsonObject();
        legazpi.remove("address1");
        legazpi.addProperty("address2", "");
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The server is restarted on port 0 with the edited seed so that a free port is used, and
        // the app's API base is pointed at the new address before sign-in.
        server.stop();
        server = new MerchantServer(0, file);
        System.setProperty("emerchant.api", server.baseUrl());

        MainActivity main = signInToMain();
        // Branch 1 is the edited one: with no address it sorts ahead of the other branch and
        // becomes the stored branch.
        assertEquals("1", Preferences.getString(Prefkey.table_address_id));
        assertEquals("Makati", text(main.findViewById(R.id.nav_view), R.id.tv_header_branch));
    }

    @Test
    public void rejectedSessionGoesBackToLogin() {
        // The token and header are stored without signing in; the server does not accept them, so
        // the splash ends up at login.
        Preferences.setString(Prefkey.session_token, "a.b.c");
        Preferences.setString(Prefkey.session_head, "Token a.b.c");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextWhenStarted(splash, LoginActivity.class);
    }
}

/*
 * Checks, for sign-in and password reset, what the app keeps in Preferences, which screen it
 * starts and which toast or error dialog it shows. Two static helpers read and dismiss the latest
 * dialog. forgotPassword carries an email from the login screen to the reset screen and presses
 * send, and each test then checks the outcome.
 */
package com.sytevo.emerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.ui.activity.login.LoginActivity;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.activity.password.PasswordActivityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in and forgot password. */
public class SignInTest extends AppTest {

    /**
     * Waits for a dialog and reads its standard message view. The cast assumes an AppCompat
     * AlertDialog, so any other kind of dialog fails here with a ClassCastException rather than an
     * assertion.
     */
    private static String dialogMessage() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The user presses the error dialog's one button. */
    private static void pressTheDialogsButton() {
        // Clicks whichever of the positive and negative buttons is visible, then waits for the
        // dialog to close before the caller goes on.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which).getVisibility() == View.VISIBLE) dialog.getButton(which).performClick();
        }
        waitUntil(() -> !dialog.isShowing());
    }

    @Test
    public void signInStoresTheSessionAndOpensMainWithTheBranches() {
        MainActivity main = signInToMain();
        // The header is the token behind "Token ", the form that MerchantServer.authorize reads
        // from the Authorization header.
        assertTrue(Preferences.getString(Prefkey.session_head).startsWith("Token "));
        assertEquals("Token " + Preferences.getString(Prefkey.session_token), Preferences.getString(Prefkey.session_head));
        assertEquals("1", Preferences.getString(Prefkey.session_user_id));
        assertEquals(EMAIL, Preferences.getString(Prefkey.session_email));
        // The branches arrive as one string extra, so a substring check is enough to find the
        // account's branch.
        assertTrue(main.getIntent().getStringExtra("table_addresses").contains("Legazpi Village"));
        TextView hello = main.findViewById(R.id.nav_view).findViewById(R.id.tv_restaurant_name);
        assertEquals("Hi, Harbor Grill", hello.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStoresNothing() {
        LoginActivity login = login(EMAIL, "wrong");
        // MerchantServer answers a wrong password with 401 and this detail.
        assertEquals("The email or password is incorrect.", dialogMessage());
        // Nothing is stored or started, and the button is enabled again so the user can retry.
        assertFalse(Preferences.contains(Prefkey.session_token));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        // The login screen survives the dialog, and the right password then reaches MainActivity.
        pressTheDialogsButton();
        assertFalse(login.isFinishing());
        type(login, R.id.et_login_password, PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        nextWhenStarted(login, MainActivity.class);
    }

    @Test
    public void emptyOrMalformedEmailIsToldAndNothingIsSent() {
        // The app rejects these emails itself. The toast lacks the period of the server's "Email
        // must not be empty.", and no progress bar or dialog shows.
        LoginActivity login = login("", PASSWORD);
        assertEquals("Email must not be empty", ShadowToast.getTextOfLatestToast());
        login = login("owner-at-harborgrill", PASSWORD);
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.pb_login).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private PasswordActivityActivity forgotPassword(String email) {
        // A fresh login screen is built each time, and the reset screen must open with the typed
        // email already in its field.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_email, email);
        login.findViewById(R.id.tv_forgot_password).performClick();
        PasswordActivityActivity reset = next(login, PasswordActivityActivity.class);
        assertEquals(email, ((TextView) reset.findViewById(R.id.et_password_reset)).getText().toString());
        reset.findViewById(R.id.btn_password_reset).performClick();
        return reset;
    }

    @Test
    public void forgotPasswordForAKnownEmailSendsItAndCloses() {
        // The server answers a known email with 204 and no body.
        PasswordActivityActivity reset = forgotPassword(EMAIL);
        waitUntil(reset::isFinishing);
        assertEquals("New password has been sent to your email", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordForAnUnknownEmailShowsTheErrorAndLetsTheUserRetry() {
        PasswordActivityActivity reset = forgotPassword("nobody@nowhere.example");
        assertEquals("No account uses nobody@nowhere.example.", dialogMessage());
        assertTrue(reset.findViewById(R.id.btn_password_reset).isEnabled());
        // Dismissing the dialog leaves the screen open, and a known email then closes it.
        pressTheDialogsButton();
        assertFalse(reset.isFinishing());
        type(reset, R.id.et_password_reset, EMAIL);
        reset.findViewById(R.id.btn_password_reset).performClick();
        waitUntil(reset::isFinishing);
    }

    @Test
    public void forgotPasswordWithAMalformedEmailIsToldAndStays() {
        PasswordActivityActivity reset = forgotPassword("nobody");
        assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
    }
}

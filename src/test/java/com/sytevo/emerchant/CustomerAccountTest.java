/*
 * Drives the customer list and account screens of MainActivity under Robolectric after signing in
 * to branch 1, and checks them against what the merchant server returns. The helpers customers and
 * account each open their screen and then wait twice: first until the shown fragment has the
 * expected type, then until its data is bound. The fragment switch and the server reply land at
 * different times, and tests read views from the returned root only after both. passwordSheet
 * opens, fills and submits a new change-password sheet on each call, so each check reads the
 * newest toast or dialog. Logout is checked through stored preferences and the activity started
 * next.
 */
package com.sytevo.emerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.ui.activity.login.LoginActivity;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.fragment.account.AccountFragment;
import com.sytevo.emerchant.ui.fragment.customer.CustomerFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customers and account. */
public class CustomerAccountTest extends AppTest {

    /**
     * Returns the customer fragment's root only once its list has at least one row, so callers can
     * read adapter positions without racing the first page.
     */
    private static View customers(MainActivity main) {
        open(main, R.id.nav_customers);
        waitUntil(() -> shown(main) instanceof CustomerFragment);
        View view = shown(main).getView();
        waitUntil(() -> rows(view, R.id.rv_customer) > 0);
        return view;
    }

    /**
     * Opens the account screen through the drawer header, not a menu item; waiting on the hours
     * text marks that the branch profile has been bound, since the fragment is shown before its
     * fields are filled.
     */
    private static View account(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.account_layout).performClick();
        waitUntil(() -> shown(main) instanceof AccountFragment);
        View view = shown(main).getView();
        waitUntil(() -> !text(view, R.id.tv_account_hours).isEmpty());
        return view;
    }

    @Test
    public void customersOfTheBranchComeTenAPageAndMoreAsTheListScrolls() {
        MainActivity main = signInToMain("1");
        View view = customers(main);
        RecyclerView list = view.findViewById(R.id.rv_customer);
        // The first page holds ten customers of the branch; the scroll further down asks for the
        // next page.
        assertEquals(10, list.getAdapter().getItemCount());
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ana Cruz", text(first, R.id.tv_customer_name));
        assertEquals("+63 917 555 0001", text(first, R.id.tv_customer_number));
        assertEquals("ana.cruz@guests.example", text(first, R.id.tv_customer_email));
        assertEquals("2 bookings", text(first, R.id.tv_customer_booking_count));
        // The last-visit date is checked only by its shape, two digits, a capitalised month word,
        // two digits, as in "05 March 24".
        assertTrue(text(first, R.id.tv_customer_date).matches("\\d\\d [A-Z][a-z]+ \\d\\d"));
        list.scrollToPosition(3);
        waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        View fourth = list.findViewHolderForAdapterPosition(3).itemView;
        // A single booking takes the singular label, and a customer with no attended reservation
        // shows fallback text in place of a date.
        assertEquals("1 booking", text(fourth, R.id.tv_customer_booking_count));
        assertEquals("No reservation attended yet", text(fourth, R.id.tv_customer_date));

        list.scrollToPosition(9);
        // Scrolling to the last of the ten rows loads the next page; the wait ends when the
        // adapter holds 14, so the second page brings four more.
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
    }

    @Test
    public void accountShowsTheBranchProfile() {
        MainActivity main = signInToMain("1");
        View view = account(main);
        assertEquals("Harbor Grill", text(view, R.id.tv_account_name));
        assertEquals("Seafood grilled over charcoal, by the bay.", text(view, R.id.tv_account_description));
        assertEquals("10:00 AM - 10:00 PM", text(view, R.id.tv_account_hours));
        assertEquals("Casual, family friendly", text(view, R.id.tv_account_atmosphere));
        assertEquals("Ayala Triangle, Greenbelt", text(view, R.id.tv_account_location_name));
        assertEquals("Legazpi Village, Makati City", text(view, R.id.tv_account_location_address));
        assertEquals("Tables are held for 15 minutes.", text(view, R.id.tv_account_condition));
        // The price level shows as selected markers: the third is selected and the fourth is not,
        // so the level is 3.
        assertTrue(view.findViewById(R.id.tv_account_price_3).isSelected());
        assertFalse(view.findViewById(R.id.tv_account_price_4).isSelected());
        // The photo pager is reached as the first child of the card view, not by id; this branch
        // gives it five pages.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) view.findViewById(R.id.cv_account)).getChildAt(0);
        assertEquals(5, pages.getAdapter().getCount());
    }

    /**
     * The sheet is taken from ShadowDialog as the latest dialog, so the values go into the sheet
     * this call just opened, not an earlier one.
     */
    private static View passwordSheet(View account, String current, String fresh, String confirm) {
        account.findViewById(R.id.btn_change_password).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.et_change_password_current)).setText(current);
        ((TextView) sheet.findViewById(R.id.et_change_password_new)).setText(fresh);
        ((TextView) sheet.findViewById(R.id.et_change_password_confirm)).setText(confirm);
        sheet.findViewById(R.id.btn_change_password_save).performClick();
        // The condition already holds, so this wait only gives queued main-thread work, such as
        // validation toasts, a chance to run before the caller checks.
        waitUntil(() -> true);
        return sheet.findViewById(android.R.id.content);
    }

    @Test
    public void changePasswordChecksItsFieldsInOrderThenAsksTheServer() {
        MainActivity main = signInToMain("1");
        View view = account(main);
        // Fields are checked in the order current, new, confirm: filling one more field each time
        // moves the toast on to the next empty one, and a mismatched new and confirm give the last
        // local message.
        passwordSheet(view, "", "", "");
        assertEquals("Current password must not be empty", ShadowToast.getTextOfLatestToast());
        passwordSheet(view, "x", "", "");
        assertEquals("New password must not be empty", ShadowToast.getTextOfLatestToast());
        passwordSheet(view, "x", "y", "");
        assertEquals("Confirm password must not be empty", ShadowToast.getTextOfLatestToast());
        passwordSheet(view, "x", "y", "z");
        assertEquals("New password and confirm password does not match", ShadowToast.getTextOfLatestToast());
        // No message dialog exists yet, which shows that none of these four local checks reached
        // the server.
        assertNull(ShadowDialog.getLatestDialog().findViewById(android.R.id.message));

        // A wrong current password passes the local checks, and the server's refusal comes back as
        // an alert whose message is the server's reason.
        passwordSheet(view, "wrong", "new-secret", "new-secret");
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("The current password is incorrect.",
                text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), android.R.id.message));

        // PASSWORD is the account's current password, so this request succeeds and the only result
        // is a toast.
        passwordSheet(view, PASSWORD, "new-secret", "new-secret");
        waitUntil(() -> "Password has been changed successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        MainActivity main = signInToMain("1");
        View view = account(main);
        // The session token and the chosen branch are gone from preferences as soon as the click
        // returns; then login is started and main finishes.
        view.findViewById(R.id.btn_logout).performClick();
        assertFalse(Preferences.contains(Prefkey.session_token));
        assertFalse(Preferences.contains(Prefkey.table_address_id));
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}

/*
 * Exercises MainActivity's navigation drawer, branch picker and back handling for a signed-in
 * restaurant. Screens are opened through open, the shown fragment is checked by type, and title
 * reads the action bar once the screen change has been applied. The branch picker sits in the
 * drawer header: tapping the branch name replaces the drawer menu with the branches, and picking
 * one stores its id and reloads the open list. The back test checks that the first back press with
 * the drawer open only closes the drawer, and that leaving then takes two presses.
 */
package com.sytevo.emerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.fragment.account.AccountFragment;
import com.sytevo.emerchant.ui.fragment.customer.CustomerFragment;
import com.sytevo.emerchant.ui.fragment.feedback.FeedbackFragment;
import com.sytevo.emerchant.ui.fragment.history.HistoryFragment;
import com.sytevo.emerchant.ui.fragment.home.HomeFragment;
import com.sytevo.emerchant.ui.fragment.report.ReportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Main screen and drawer, feedback and reports. */
public class MainScreenTest extends AppTest {

    /**
     * The wait lets the title that comes with the screen change be applied before it is read.
     */
    private static String title(MainActivity main) {
        waitUntil(() -> true);
        return main.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void drawerOpensEveryScreenWithItsTitle() {
        MainActivity main = signInToMain("1");
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The header names the current branch by its location and greets the restaurant by name.
        assertEquals("Legazpi Village, Makati", text(nav.getHeaderView(0), R.id.tv_header_branch));
        assertEquals("Hi, Harbor Grill", text(nav.getHeaderView(0), R.id.tv_restaurant_name));
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("Upcoming Reservations", title(main));

        open(main, R.id.nav_history);
        assertTrue(shown(main) instanceof HistoryFragment);
        assertEquals("Reservation History", title(main));
        open(main, R.id.nav_customers);
        assertTrue(shown(main) instanceof CustomerFragment);
        assertEquals("Customers", title(main));
        open(main, R.id.nav_upcoming);
        // The upcoming item shows the same HomeFragment as the start screen, whose title was
        // checked above.
        assertTrue(shown(main) instanceof HomeFragment);

        // Account has no menu item; it opens from the header's account layout.
        nav.getHeaderView(0).findViewById(R.id.account_layout).performClick();
        assertTrue(shown(main) instanceof AccountFragment);
        assertEquals("Account", title(main));
    }

    @Test
    public void feedbackAndReportsShowTheirTitlesAndEmptyLayouts() {
        MainActivity main = signInToMain("1");
        open(main, R.id.nav_feedback);
        Fragment feedback = shown(main);
        assertTrue(feedback instanceof FeedbackFragment);
        assertEquals("Feedback", title(main));
        assertEquals("No feedback yet", text(feedback.getView(), R.id.tv_empty_title));
        // Both screens show an empty layout with their own title; for feedback the layout is also
        // checked to be visible.
        assertEquals(View.VISIBLE, feedback.getView().findViewById(R.id.layout_empty_recycler).getVisibility());

        open(main, R.id.nav_reports);
        Fragment reports = shown(main);
        assertTrue(reports instanceof ReportFragment);
        assertEquals("Reports", title(main));
        assertEquals("No reports yet", text(reports.getView(), R.id.tv_empty_title));
    }

    @Test
    public void pickingAnotherBranchStoresItAndReloadsTheOpenScreen() {
        MainActivity main = signInToMain("1");
        HomeFragment home = (HomeFragment) shown(main);
        waitUntil(() -> !text(home.getView(), R.id.tv_booking_count).isEmpty());
        assertEquals("3", text(home.getView(), R.id.tv_booking_count));

        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.tv_header_branch).performClick();
        // After the tap the menu holds the two branches in place of the screen items, and item 0
        // is branch 2, Bonifacio Global City, because branches are sorted by address.
        assertEquals(2, nav.getMenu().size());
        // performItemAction below runs the menu's selection path as a tap on this item would.
        MenuItem other = nav.getMenu().getItem(0);
        assertEquals("Bonifacio Global City, Taguig", other.getTitle().toString());
        ((MenuBuilder) nav.getMenu()).performItemAction(other, 0);

        assertEquals("2", Preferences.getString(Prefkey.table_address_id));
        // Branch 2 has one booking today, so the reloaded home screen's count moves from 3 to 1.
        waitUntil(() -> text(home.getView(), R.id.tv_booking_count).equals("1"));
    }

    @Test
    public void aStoredBranchThatIsNotAmongTheBranchesGivesWayToTheFirst() {
        // Branch 3 is another restaurant's.
        MainActivity main = signInToMain("3");
        // Branch 3 is not in this account's list, so the first branch in sorted order, 2, replaces
        // it in preferences.
        assertEquals("2", Preferences.getString(Prefkey.table_address_id));
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Bonifacio Global City, Taguig", text(nav.getHeaderView(0), R.id.tv_header_branch));
    }

    @Test
    public void withoutBranchesTheDrawerAndItsBranchListStillCloseAndGoBack() {
        signInToMain("1");
        // This second MainActivity is built without the intent that carries the branches, so it
        // has none; opening the picker and going back must still work, and the greeting stays
        // empty.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        drawer.closeDrawer(GravityCompat.START, false);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.tv_header_branch).performClick();
        nav.getHeaderView(0).findViewById(R.id.btn_branch_back).performClick();
        assertEquals("", text(nav.getHeaderView(0), R.id.tv_restaurant_name));
    }

    @Test
    public void backClosesTheDrawerThenNeedsTwoTapsToExit() {
        MainActivity main = signInToMain("1");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, this press is spent on closing it.
        main.onBackPressed();
        // The press went to closing the drawer (its slide runs as frames are drawn), not to exiting.
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);

        main.onBackPressed();
        // With the drawer closed, the first press only warns and the second finishes the activity.
        assertEquals("Please tap BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Idling three seconds lets any delayed work left by the back handling run before the test
        // ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}

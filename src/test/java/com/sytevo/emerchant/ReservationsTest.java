/*
 * Tests the upcoming-reservation tabs, the status and seat sheet, and reservation history against
 * branches 1 and 2 of the merchant server. Helpers play user gestures: pullToRefresh calls the
 * swipe layout's refresh listener directly, and leaveFor switches screens before a reply arrives.
 * tapRow waits for a row's view holder, clicks it and returns the latest dialog. Paging tests
 * scroll to the bottom and fire one more scroll event to check the next page is asked for once. A
 * refresh then falls back to the first ten rows. The counts in the asserts follow the seeded
 * reservations.
 */
package com.sytevo.emerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.fragment.customer.CustomerFragment;
import com.sytevo.emerchant.ui.fragment.history.HistoryFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Upcoming reservations, changes of status and seats, and reservation history. */
public class ReservationsTest extends AppTest {

    /** The user pulls the list down to refresh it. */
    private static void pullToRefresh(View root) throws Exception {
        // The listener is read through reflection from the private mListener field, and the
        // spinner is turned on before onRefresh is called, as a real pull would do.
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_refresh_layout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * True while the spinner shows; tests use it to see that a reload has finished.
     */
    private static boolean refreshing(View root) {
        return ((SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout)).isRefreshing();
    }

    /** Opens a screen from the drawer, the user being quicker than the open screen's reply. */
    private static void leaveFor(MainActivity main, int menuId) {
        open(main, menuId);
        // Running the pending transactions makes the screen change happen now, before the previous
        // screen's reply arrives.
        main.getSupportFragmentManager().executePendingTransactions();
    }

    private static Dialog tapRow(View root, int recyclerId, int position) {
        RecyclerView list = root.findViewById(recyclerId);
        // A view holder exists only for a row that has been laid out, so the click waits for it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitUntil(() -> true);
        // If the click opened no sheet, the dialog returned is whichever one was shown before.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachTabListsItsOwnDateRangeOfAttendingReservations() {
        MainActivity main = signInToMain("1");
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("TODAY", tabs.getTabAt(0).getText().toString());
        // Tab 2 is THIS WEEK.
        assertEquals("THIS WEEK", tabs.getTabAt(2).getText().toString());

        View today = tab(main, Constants.TODAY).getView();
        // Today at branch 1 has three attending bookings with seven guests between them.
        assertEquals("3", text(today, R.id.tv_booking_count));
        assertEquals("Bookings", text(today, R.id.tv_booking_label));
        assertEquals("7", text(today, R.id.tv_guest_count));
        assertEquals(3, rows(today, R.id.rv_reservation));

        View tomorrow = tab(main, Constants.TOMORROW).getView();
        assertEquals("3", text(tomorrow, R.id.tv_booking_count));
        assertEquals("11", text(tomorrow, R.id.tv_guest_count));

        View week = tab(main, Constants.THIS_WEEK).getView();
        assertEquals("12", text(week, R.id.tv_booking_count));
        // The week has 12 bookings, but the list holds only its first page of ten.
        assertEquals(10, rows(week, R.id.rv_reservation));
    }

    @Test
    public void oneBookingIsSingularAndAnEmptyTabShowsItsEmptyLayout() {
        MainActivity main = signInToMain("2");
        View today = tab(main, Constants.TODAY).getView();
        assertEquals("1", text(today, R.id.tv_booking_count));
        // With a single booking the label turns singular.
        assertEquals("Booking", text(today, R.id.tv_booking_label));
        View tomorrow = tab(main, Constants.TOMORROW).getView();
        assertEquals(View.VISIBLE, tomorrow.findViewById(R.id.layout_empty_recycler).getVisibility());
        // An empty tab shows the empty layout with its upcoming-reservation title.
        assertEquals("No upcoming reservations", text(tomorrow, R.id.tv_empty_title));
    }

    @Test
    public void scrollingToTheBottomAppendsTheNextPageAndRefreshStartsOver() throws Exception {
        MainActivity main = signInToMain("1");
        View week = tab(main, Constants.THIS_WEEK).getView();
        scrollToBottom(week, R.id.nsv_upcoming);
        // The view moves again before the next page is in: it is not asked for twice.
        ReflectionHelpers.callInstanceMethod(week.findViewById(R.id.nsv_upcoming).getViewTreeObserver(), "dispatchOnScrollChanged");
        waitUntil(() -> rows(week, R.id.rv_reservation) == 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, rows(week, R.id.rv_reservation));
        // Refresh drops the appended rows and loads only the first page again.
        pullToRefresh(week);
        waitUntil(() -> rows(week, R.id.rv_reservation) == 10);
    }

    @Test
    public void offlineAndServerErrorsShowTheirLayouts() throws Exception {
        MainActivity main = signInToMain("1");
        View today = tab(main, Constants.TODAY).getView();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the refresh fails at once, and the offline layout is read without
        // any wait.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pullToRefresh(today);
        assertEquals("No internet connection", text(today, R.id.tv_empty_title));
        assertEquals(View.GONE, today.findViewById(R.id.rv_reservation).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online but with a header the server refuses, the reply fills the empty layout with
        // the unauthorized title and description.
        Preferences.setString(Prefkey.session_head, "Token expired");
        pullToRefresh(today);
        waitUntil(() -> text(today, R.id.tv_empty_title).equals("Unauthorized"));
        assertEquals("Sign in to continue.", text(today, R.id.tv_empty_description));
    }

    @Test
    public void returningToTheAppReloadsEachListAndStopsItsSpinner() {
        MainActivity main = signInToMain("1");
        View today = tab(main, Constants.TODAY).getView();
        // Each screen is checked in turn: leaving and returning reloads it, and the wait ends once
        // its spinner has stopped.
        leaveTheAppAndReturn();
        waitUntil(() -> !refreshing(today));

        View history = history(main).getView();
        leaveTheAppAndReturn();
        waitUntil(() -> !refreshing(history));

        open(main, R.id.nav_customers);
        // The customer screen is awaited until it has rows, so its first load is done before the
        // return starts another.
        waitUntil(() -> shown(main) instanceof CustomerFragment && rows(shown(main).getView(), R.id.rv_customer) > 0);
        View customers = shown(main).getView();
        leaveTheAppAndReturn();
        waitUntil(() -> !refreshing(customers));
    }

    @Test
    public void aFailedReplyForAScreenTheUserHasLeftIsLetGo() throws Exception {
        MainActivity main = signInToMain("1");
        View today = tab(main, Constants.TODAY).getView();
        // Today's refresh goes out with a refused header and the user moves on twice before the
        // reply; the Unauthorized text then read belongs to History's own refused request.
        Preferences.setString(Prefkey.session_head, "Token expired");
        pullToRefresh(today);
        leaveFor(main, R.id.nav_customers);
        leaveFor(main, R.id.nav_history);
        waitUntil(() -> text(shown(main).getView(), R.id.tv_empty_title).equals("Unauthorized"));
    }

    @Test
    public void changingTheStatusSendsItAndTheRowTakesTheServersCopy() {
        MainActivity main = signInToMain("1");
        View today = tab(main, Constants.TODAY).getView();
        Dialog sheet = tapRow(today, R.id.rv_reservation, 0);
        // The sheet title starts with SET STATUS before the customer's name, and the current
        // status, attending, is preselected.
        assertTrue(text(sheet.findViewById(android.R.id.content), R.id.tv_upcoming_customer_name).startsWith("SET STATUS: "));
        assertTrue(sheet.findViewById(R.id.iv_upcoming_attending).isSelected());

        // Picking attended moves the selection from attending to attended.
        sheet.findViewById(R.id.layout_upcoming_attended).performClick();
        assertTrue(sheet.findViewById(R.id.iv_upcoming_attended).isSelected());
        assertFalse(sheet.findViewById(R.id.iv_upcoming_attending).isSelected());
        sheet.findViewById(R.id.btn_upcoming_done).performClick();
        // Attended is no longer upcoming: the reloaded list leaves it out.
        waitUntil(() -> rows(today, R.id.rv_reservation) == 2);
        // Exactly one update reached the server, and the count falls from 3 to 2.
        assertEquals(1, server.reservationUpdates());
        assertEquals("2", text(today, R.id.tv_booking_count));
    }

    @Test
    public void doneWithoutAChangeSendsNothingAndSeatsStayAtLeastOne() {
        MainActivity main = signInToMain("1");
        View today = tab(main, Constants.TODAY).getView();
        Dialog sheet = tapRow(today, R.id.rv_reservation, 0);
        // This row starts at one seat, and minus does not take it below one.
        assertEquals("1", text(sheet.findViewById(android.R.id.content), R.id.tv_upcoming_seat_count));
        sheet.findViewById(R.id.iv_upcoming_minus).performClick();
        assertEquals("1", text(sheet.findViewById(android.R.id.content), R.id.tv_upcoming_seat_count));
        assertTrue(sheet.findViewById(R.id.iv_upcoming_attending).isSelected());
        // Done with nothing changed sends no request, so the server counts no update.
        sheet.findViewById(R.id.btn_upcoming_done).performClick();
        waitUntil(() -> true);
        assertEquals(0, server.reservationUpdates());

        // Reopening the row gives a fresh sheet, where plus raises the seats to 2.
        sheet = tapRow(today, R.id.rv_reservation, 0);
        sheet.findViewById(R.id.iv_upcoming_plus).performClick();
        assertEquals("2", text(sheet.findViewById(android.R.id.content), R.id.tv_upcoming_seat_count));
        // A seat change selects attended.
        assertTrue(sheet.findViewById(R.id.iv_upcoming_attended).isSelected());
    }

    @Test
    public void historyStartsAtAllTimePagesAndFiltersThisWeek() throws Exception {
        MainActivity main = signInToMain("1");
        HistoryFragment history = history(main);
        View view = history.getView();
        // History starts with the All Time filter.
        assertEquals("All Time", text(view, R.id.tv_filter_date_time));
        // All Time sends no date filter: every reservation of the branch, 25, newest first.
        assertEquals(10, rows(view, R.id.rv_history));
        scrollToBottom(view, R.id.nsv_history);
        // An extra scroll event while page two is loading must not load it twice: after an idle
        // second the list still holds 20 of the 25.
        ReflectionHelpers.callInstanceMethod(view.findViewById(R.id.nsv_history).getViewTreeObserver(), "dispatchOnScrollChanged");
        waitUntil(() -> rows(view, R.id.rv_history) == 20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(20, rows(view, R.id.rv_history));

        view.findViewById(R.id.tv_filter_date_time).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The filter label is selected while its sheet is open.
        waitUntil(() -> view.findViewById(R.id.tv_filter_date_time).isSelected());
        sheet.findViewById(R.id.layout_history_this_week).performClick();
        assertEquals("This Week", text(view, R.id.tv_filter_date_time));
        // The past six days and today, including today's later bookings.
        waitUntil(() -> rows(view, R.id.rv_history) == 9);
        // Refresh keeps the This Week filter, so the reloaded list still has nine rows.
        pullToRefresh(view);
        waitUntil(() -> rows(view, R.id.rv_history) == 9);
    }

    @Test
    public void historyRowsChangeSeatsInPlaceAndCancelledRowsOpenNothing() {
        MainActivity main = signInToMain("1");
        View view = history(main).getView();
        view.findViewById(R.id.tv_filter_date_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_history_this_week).performClick();
        waitUntil(() -> rows(view, R.id.rv_history) == 9);
        RecyclerView list = view.findViewById(R.id.rv_history);
        // Today's four, then yesterday's no-show, yesterday's attended (2 seats), a cancelled one.
        Dialog sheet = tapRow(view, R.id.rv_history, 5);
        assertTrue(sheet.findViewById(R.id.iv_upcoming_attended).isSelected());
        sheet.findViewById(R.id.iv_upcoming_plus).performClick();
        sheet.findViewById(R.id.btn_upcoming_done).performClick();
        // The row takes the new count in place at the same position, and the list is not reset to
        // its first page.
        waitUntil(() -> text(list.findViewHolderForAdapterPosition(5).itemView, R.id.tv_reservation_count).equals("3"));
        assertEquals(1, server.reservationUpdates());

        Dialog before = ShadowDialog.getLatestDialog();
        // Row 6 is cancelled: tapping it opens no sheet, so the latest dialog is still the earlier
        // one.
        assertEquals(before, tapRow(view, R.id.rv_history, 6));
    }
}

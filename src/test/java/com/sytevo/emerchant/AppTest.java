package com.sytevo.emerchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.sytevo.emerchant.controller.PusherManager;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.ui.activity.login.LoginActivity;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.fragment.history.HistoryFragment;
import com.sytevo.emerchant.ui.fragment.home.HomeFragment;

import merchantserver.MerchantServer;
import merchantserver.PusherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app in Robolectric against the server stand-ins, and drives it as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String EMAIL = "owner@harborgrill.example";
    static final String PASSWORD = "harbor-grill-1";

    /** One for the whole run: the app's Pusher client is made once and keeps its address. */
    static PusherServer pusher;

    protected MerchantServer server;

    @Before
    public void startServers() throws Exception {
        // The host's part: Retrofit then calls back on the main thread, as on a phone.
        System.setProperty("java.vm.name", "Dalvik");
        // A new process: JobIntentService's cached enqueuers would still hold the last test's scheduler.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
        if (pusher == null) {
            pusher = PusherServer.start(0);
        }
        server = new MerchantServer(0, null);
        server.attachPusher(pusher);
        System.setProperty("emerchant.api", server.baseUrl());
        System.setProperty("emerchant.pusher", pusher.hostAndPort());
    }

    @After
    public void stopServer() {
        // Runs what the test left posted, such as Butter Knife re-enabling clicks after a tap.
        shadowOf(Looper.getMainLooper()).idle();
        // The app's Pusher client lives as long as the process; a new process starts with none.
        for (String branch : new String[] {"1", "2", "3"}) {
            PusherManager.unsubscribeReservationChannel(branch);
        }
        server.stop();
    }

    /** Lets the main thread run until the condition holds, as replies come in. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // A frame's time passes, so layouts and posted work run as on a phone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The activity last shown by {@link #next}, as Android drives it. */
    static ActivityController<? extends Activity> lastShown;

    /** The activity the given one started, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        lastShown = controller;
        return controller.get();
    }

    /** The user switches to another app and back to the one last shown. */
    static void leaveTheAppAndReturn() {
        lastShown.pause().stop().restart().start().resume();
    }

    static <T extends Activity> T nextWhenStarted(Activity from, Class<T> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Signs in as a returning user whose chosen branch is stored, and opens the main screen. */
    static MainActivity signInToMain(String branchId) {
        Preferences.setString(Prefkey.table_address_id, branchId);
        return signInToMain();
    }

    /** The screen shown in the main screen's fragment container. */
    static Fragment shown(MainActivity main) {
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens a screen from the drawer's menu. */
    static void open(MainActivity main, int menuId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(menuId, 0);
    }

    /** The Upcoming tab of the given type, once its list has loaded. */
    static Fragment tab(MainActivity main, int type) {
        HomeFragment home = (HomeFragment) shown(main);
        waitUntil(() -> home.getChildFragmentManager().getFragments().size() == 3);
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt(Constants.UPCOMING_RESERVATION_TYPE) == type) {
                waitUntil(() -> !((SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipe_refresh_layout)).isRefreshing());
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Opens History from the drawer and waits for its first rows. */
    static HistoryFragment history(MainActivity main) {
        open(main, R.id.nav_history);
        waitUntil(() -> shown(main) instanceof HistoryFragment);
        HistoryFragment history = (HistoryFragment) shown(main);
        waitUntil(() -> rows(history.getView(), R.id.rv_history) > 0);
        return history;
    }

    /** What the customers' app does: books a table at a branch on the merchant server. */
    void book(String branchId, String fullName, String email, int seats) throws Exception {
        String form = "data[relationships[table-address[data[id]]]]=" + branchId
                + "&data[attributes[full-name]]=" + URLEncoder.encode(fullName, "UTF-8")
                + "&data[attributes[email]]=" + URLEncoder.encode(email, "UTF-8")
                + "&data[attributes[number-of-seats]]=" + seats;
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "reservations").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * Runs the jobs the app has enqueued, as Android's job scheduler does for a JobIntentService:
     * the service is created, each job's work reaches onHandleWork, and the service is destroyed.
     * Work that a job enqueues runs too. Returns how many jobs ran.
     */
    static int runEnqueuedJobs() throws Exception {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        int ran = 0;
        while (!scheduler.getAllPendingJobs().isEmpty()) {
            JobInfo job = scheduler.getAllPendingJobs().get(0);
            scheduler.cancel(job.getId());
            Class<? extends Service> type = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> controller = Robolectric.buildService(type).create();
            ReflectionHelpers.callInstanceMethod(controller.get(), "onHandleWork",
                    ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().setComponent(job.getService())));
            controller.destroy();
            ran++;
            waitUntil(() -> true);
        }
        return ran;
    }

    /**
     * Delivers a connectivity change to the receivers registered for it, each given the context
     * that registered it, as Android does (Robolectric would hand them its base context).
     */
    static void connectivityChanged(Activity registeredBy) {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.getIntentFilter().hasAction(change.getAction())) {
                registered.getBroadcastReceiver().onReceive(registeredBy, change);
            }
        }
        waitUntil(() -> true);
    }

    static int rows(View root, int recyclerId) {
        return ((RecyclerView) root.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /** The user scrolls the list to its bottom; the frame reports the scroll to its listeners. */
    static void scrollToBottom(View root, int scrollId) {
        waitUntil(() -> true);
        NestedScrollView scroll = root.findViewById(scrollId);
        scroll.fullScroll(View.FOCUS_DOWN);
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the email and password on a new login screen and taps sign in. */
    static LoginActivity login(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_email, email);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Signs in on the login screen and opens the main screen it leads to. */
    static MainActivity signInToMain() {
        return nextWhenStarted(login(EMAIL, PASSWORD), MainActivity.class);
    }
}

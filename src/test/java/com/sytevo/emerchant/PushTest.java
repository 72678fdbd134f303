/*
 * Covers FCM token registration, incoming push messages and network changes. Token refresh and
 * sending run as enqueued jobs, which runEnqueuedJobs executes and counts. A token reaches the
 * server only with a session, and the sent flag in preferences stays unset when the server refuses
 * it. FirebaseMessagingService posts a notification only while signed in. It takes the text from
 * the message's notification part, or from its data when there is none. A tap goes through
 * SplashActivity with the message's branch id, and the splash stores that branch. The offline test
 * switches the shadow ConnectivityManager's active network and tells MainActivity of each change.
 */
package com.sytevo.emerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.service.fcm.FirebaseInstanceIDService;
import com.sytevo.emerchant.service.fcm.FirebaseMessagingService;
import com.sytevo.emerchant.service.fcm.FirebaseSendTokenService;
import com.sytevo.emerchant.ui.activity.main.MainActivity;
import com.sytevo.emerchant.ui.activity.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push token registration, push notifications and network changes. */
public class PushTest extends AppTest {

    /**
     * The Robolectric application, used for system services and to read the activities started
     * from notifications.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void mainScreenRegistersThisDevicesTokenWithTheServer() throws Exception {
        signInToMain("1");
        // Signing in enqueues at least two jobs; running them stores a token and sends it.
        assertTrue(runEnqueuedJobs() >= 2);
        waitUntil(() -> Preferences.contains(Prefkey.fcm_token_is_sent_to_server));
        String token = Preferences.getString(Prefkey.fcm_registration_token);
        List<JsonObject> devices = server.devices();
        assertEquals(1, devices.size());
        assertEquals(token, devices.get(0).get("token").getAsString());
        assertEquals("android", devices.get(0).get("kind").getAsString());
        // One device is registered: the stored token, the kind android and account 1.
        assertEquals("1", devices.get(0).get("account").getAsString());
    }

    @Test
    public void aRefreshedTokenIsStoredButNotSentWhileSignedOut() throws Exception {
        // A refresh without a session enqueues two jobs that store a token, but nothing reaches
        // the server and the sent flag stays unset.
        Robolectric.buildService(FirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals(2, runEnqueuedJobs());
        assertFalse(Preferences.getString(Prefkey.fcm_registration_token).trim().isEmpty());
        assertTrue(server.devices().isEmpty());
        assertFalse(Preferences.contains(Prefkey.fcm_token_is_sent_to_server));
    }

    @Test
    public void aFailedSendLeavesTheTokenUnsent() throws Exception {
        signInToMain("1");
        // A header the server refuses makes the send fail, so the server has no device and the
        // flag stays unset.
        Preferences.setString(Prefkey.session_head, "Token expired");
        runEnqueuedJobs();
        waitUntil(() -> true);
        assertTrue(server.devices().isEmpty());
        assertFalse(Preferences.contains(Prefkey.fcm_token_is_sent_to_server));
    }

    @Test
    public void withNoStoredTokenTheSendJobSendsNothing() throws Exception {
        signInToMain("1");
        ((JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancelAll();
        // After the jobs from sign-in are cancelled, only this send job is queued, and no token
        // was stored in this run, so it sends nothing.
        FirebaseSendTokenService.enqueueWork(app());
        assertEquals(1, runEnqueuedJobs());
        assertTrue(server.devices().isEmpty());
    }

    /**
     * Builds the data of a reservation-created message for the given branch id.
     */
    private static Map<String, String> data(String branchId) {
        Map<String, String> data = new HashMap<>();
        data.put(Constants.FCM_TABLE_ADDRESS_ID, branchId);
        data.put(Constants.FCM_EVENT_NAME, "reservation-created");
        return data;
    }

    private static RemoteMessage message() {
        // A message with data for branch 1 and a notification part; the shown title and text come
        // from the notification part.
        return new RemoteMessage(data("1"), "New reservation", "Quinn Walker booked a table for 2.");
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aMessageWhileSignedInIsShownAndItsTapOpensThatBranch() throws Exception {
        signInToMain("2");
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(message());
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New reservation", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("Quinn Walker booked a table for 2.", shadowOf(shown.get(0)).getContentText().toString());

        // Sending the content intent plays the user's tap on the notification.
        shown.get(0).contentIntent.send();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("notification", open.getStringExtra("from"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        nextWhenStarted(splash, MainActivity.class);
        // The message was for branch 1 while branch 2 was stored, so opening from the notification
        // switches the stored branch to 1.
        assertEquals("1", Preferences.getString(Prefkey.table_address_id));
    }

    @Test
    public void aDataOnlyMessageIsShownFromItsData() {
        signInToMain("1");
        Map<String, String> data = data("2");
        // With no notification part, the title and body come from the data keys of those names.
        data.put("title", "Reservation cancelled");
        data.put("body", "Ben Reyes cancelled.");
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        assertEquals(1, notifications().size());
        assertEquals("Reservation cancelled", shadowOf(notifications().get(0)).getContentTitle().toString());
        assertEquals("Ben Reyes cancelled.", shadowOf(notifications().get(0)).getContentText().toString());
    }

    @Test
    public void tappingTheOlderOfTwoNotificationsOpensItsOwnBranch() throws Exception {
        signInToMain("1");
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data("2"), "New reservation", "Older"));
        // A short pause separates the two arrivals; the test then checks that the older
        // notification keeps its own branch, 2, not the newer message's.
        Thread.sleep(5);
        service.onMessageReceived(message());
        Notification older = notifications().stream()
                .filter(n -> shadowOf(n).getContentText().toString().equals("Older")).findFirst().get();
        older.contentIntent.send();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("2", shadowOf(app()).getNextStartedActivity().getStringExtra(Constants.FCM_TABLE_ADDRESS_ID));
    }

    @Test
    public void aMessageWhileSignedOutShowsNothing() {
        // Without a session, no notification is posted.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onMessageReceived(message());
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void goingOfflineShowsTheOfflineLayoutAndComingBackReloads() throws Exception {
        MainActivity main = signInToMain("1");
        Fragment today = tab(main, Constants.TODAY);
        waitUntil(() -> text(today.getView(), R.id.tv_booking_count).length() > 0);
        // The jobs from sign-in are run here so that the count after reconnecting covers only jobs
        // the reconnect enqueued.
        runEnqueuedJobs();

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network, the today list hides and the empty layout names the cause.
        connectivityChanged(main);
        waitUntil(() -> text(today.getView(), R.id.tv_empty_title).equals("No internet connection"));
        assertEquals(View.GONE, today.getView().findViewById(R.id.rv_reservation).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        connectivityChanged(main);
        waitUntil(() -> today.getView().findViewById(R.id.rv_reservation).getVisibility() == View.VISIBLE);
        // Coming back online makes the list visible again and enqueues two jobs.
        assertEquals(2, runEnqueuedJobs());
    }
}

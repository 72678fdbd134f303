/*
 * Checks that reservation events reach lists already on screen for branch 1. Each test subscribes
 * to the branch's private channel through PusherManager and waits for the subscription before
 * making a change, so no event goes out while nothing is listening. Changes come from the book
 * helper and from the app's own update sheet. The history test also binds to the
 * reservation-updated event to learn when the app's own update has been pushed back.
 */
package com.sytevo.emerchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.sytevo.emerchant.controller.PusherManager;
import com.sytevo.emerchant.database.Constants;
import com.sytevo.emerchant.ui.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** Live updates: reservation events from the Pusher stand-in reach the open lists. */
public class LiveUpdatesTest extends AppTest {

    @Test
    public void aBookingForTodayAppearsInTheOpenTodayList() throws Exception {
        MainActivity main = signInToMain("1");
        Fragment today = tab(main, Constants.TODAY);
        waitUntil(() -> text(today.getView(), R.id.tv_booking_count).equals("3"));
        // The callback does nothing; the channel is used only to learn when the subscription is
        // complete.
        PrivateChannel channel = PusherManager.subscribeReservationChannel("1", (branch, data) -> { });
        waitUntil(channel::isSubscribed);

        // A new booking for today at branch 1 raises the count from 3 to 4 with no refresh by the
        // user.
        book("1", "Quinn Walker", "quinn.walker@guests.example", 2);
        waitUntil(() -> text(today.getView(), R.id.tv_booking_count).equals("4"));
        assertEquals(4, rows(today.getView(), R.id.rv_reservation));
    }

    @Test
    public void aPushForTheReservationJustUpdatedHereDoesNotReloadHistory() throws Exception {
        MainActivity main = signInToMain("1");
        PrivateChannel channel = PusherManager.subscribeReservationChannel("1", (branch, data) -> { });
        waitUntil(channel::isSubscribed);
        AtomicBoolean updatePushed = new AtomicBoolean();
        channel.bind(PusherManager.EVENT_NAME_RESERVATION_UPDATED, new PrivateChannelEventListener() {
            @Override
            public void onEvent(String channelName, String eventName, String data) {
                updatePushed.set(true);
            }

            @Override
            public void onSubscriptionSucceeded(String channelName) {
            }

            @Override
            public void onAuthenticationFailure(String message, Exception e) {
            }
        });
        View view = history(main).getView();
        // Two pages, 20 rows, are loaded first, so a reload of page 1 would show as a drop to 10.
        waitUntil(() -> rows(view, R.id.rv_history) == 10);
        scrollToBottom(view, R.id.nsv_history);
        waitUntil(() -> rows(view, R.id.rv_history) == 20);

        RecyclerView list = view.findViewById(R.id.rv_history);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(() -> true);
        // Adding a seat and pressing done sends one reservation update for the first row.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_upcoming_plus).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_upcoming_done).performClick();
        // The update's own push arrives and is let go: the list keeps both pages.
        waitUntil(updatePushed::get);
        // After the push arrives, one more second of main-looper time gives any reload the chance
        // to land before the rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, server.reservationUpdates());
        assertEquals(20, rows(view, R.id.rv_history));

        // Any other reservation's push reloads page 1.
        book("1", "Quinn Walker", "quinn.walker@guests.example", 2);
        // A push for another reservation reloads the list, which shows as the list shrinking back
        // to its first ten rows.
        waitUntil(() -> rows(view, R.id.rv_history) == 10);
    }
}

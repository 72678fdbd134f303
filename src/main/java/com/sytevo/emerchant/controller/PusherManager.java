/*
 * Keeps one process-wide Pusher client and subscribes to per-address private channels that carry
 * reservation events. The client is created when the class loads and takes its key and cluster
 * from string resources. A system property can redirect it to a plain host and port. Each private
 * subscription is authorized by posting to the API's push-notifications/authorize endpoint with
 * the stored session value, and events on a channel are posted to the main thread for the caller's
 * listener. Subscribing connects first when needed, while unsubscribing only drops the channel and
 * leaves the connection open.
 */
package com.sytevo.emerchant.controller;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sytevo.emerchant.BuildConfig;
import com.sytevo.emerchant.R;
import com.sytevo.emerchant.database.Preferences;
import com.sytevo.emerchant.database.Prefkey;
import com.sytevo.emerchant.eMerchant;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.pusher.client.util.HttpAuthorizer;

import java.util.HashMap;

public class PusherManager {

    /**
     * The private- prefix is what makes Pusher treat these as private channels that go through the
     * authorizer.
     */
    public static final String CHANNEL_TABLE_ADDRESSES = "private-table-addresses-";
    public static final String EVENT_NAME_RESERVATION_CREATED = "reservation-created";
    public static final String EVENT_NAME_RESERVATION_UPDATED = "reservation-updated";
    public static final String EVENT_NAME_RESERVATION_CANCELLED = "reservation-cancelled";

    /**
     * Logs are tagged with the Pusher library class name, not this class.
     */
    static final String TAG = Pusher.class.getSimpleName();

    static final Pusher pusher = new Pusher(
        eMerchant.getContext().getString(R.string.pusher_key),
        withPusherSetting(new PusherOptions()
                .setCluster(eMerchant.getContext().getString(R.string.pusher_app_claster))
                .setAuthorizer((channel, socketId) -> {
                    // A new authorizer is built on each authorization, so the Authorization header
                    // carries the session value current at subscribe time. The emerchant.api
                    // property, when set, replaces the base URL.
                    HttpAuthorizer httpAuthorizer = new HttpAuthorizer(System.getProperty("emerchant.api", BuildConfig.SERVER_PREFIX) + "push-notifications/authorize");
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", Preferences.getString(Prefkey.session_head));
                    httpAuthorizer.setHeaders(headers);
                    return httpAuthorizer.authorize(channel, socketId);
                }))
    );

    /**
     * With the emerchant.pusher setting (host:port), connects there unencrypted.
     */
    private static PusherOptions withPusherSetting(PusherOptions options) {
        String hostAndPort = System.getProperty("emerchant.pusher");
        if (hostAndPort == null) return options;
        // The string is split at the last colon: "localhost:6001" gives host "localhost" and port
        // 6001. A value with no colon or a non-numeric port throws during class initialization.
        int colon = hostAndPort.lastIndexOf(':');
        return options.setHost(hostAndPort.substring(0, colon))
                .setWsPort(Integer.parseInt(hostAndPort.substring(colon + 1)))
                .setEncrypted(false);
    }

    /**
     * Only logs state changes and errors; nothing here reconnects or notifies callers.
     */
    static final ConnectionEventListener connectionListener = new ConnectionEventListener() {
        @Override
        public void onConnectionStateChange(ConnectionStateChange change) {
            Log.d(TAG, "@@onConnectionStateChange " + change.getPreviousState() + " -> " + change.getCurrentState());

        }

        @Override
        public void onError(String message, String code, Exception e) {
            Log.d(TAG, "@@onError message=" + message + " code=" + code, e);
        }
    };

    private static void ensureConnection() {
        // Any state other than CONNECTED calls connect with the logging listener.
        if (pusher.getConnection().getState() != ConnectionState.CONNECTED){
            pusher.connect(connectionListener);
        }
    }

    public static PrivateChannel subscribeReservationChannel(String addressId, @NonNull final ReservationChannelListener listener) {
        ensureConnection();
        String channelName = CHANNEL_TABLE_ADDRESSES + addressId;
        PrivateChannel channel = pusher.getPrivateChannel(channelName);
        // A second call for the same address returns the existing channel, and the new listener is
        // not attached.
        if (channel != null) return channel;
        // Binds the listener to the three reservation event names only; other events on the
        // channel are not delivered to it.
        channel = pusher.subscribePrivate(channelName,
            new PrivateChannelEventListener() {

                // Main-looper handler owned by this channel's listener and used to hand each event
                // to the main thread.
                Handler mainHandler  = new Handler(Looper.getMainLooper());

                @Override
                public void onAuthenticationFailure(String message, Exception e) {
                    Log.e(TAG, "@@onAuthenticationFailure " + message, e);
                }

                @Override
                public void onSubscriptionSucceeded(String channelName) {
                    Log.d(TAG, "@@onSubscriptionSucceeded " + channelName);
                }

                @Override
                public void onEvent(String channelName, String eventName, String data) {
                    Log.d(TAG, "@@onEvent " + channelName + " " + eventName + " " + data);
                    // Strips the channel prefix to get the address id, e.g.
                    // "private-table-addresses-42" gives "42". Posting keeps the listener on the
                    // main thread.
                    mainHandler.post(() -> listener.onReceived(channelName.substring(CHANNEL_TABLE_ADDRESSES.length()), data));
                }
            },
            EVENT_NAME_RESERVATION_CREATED,
            EVENT_NAME_RESERVATION_UPDATED,
            EVENT_NAME_RESERVATION_CANCELLED
        );
        return channel;
    }
    public static void  unsubscribeReservationChannel(String addressId) {
        String channelName = CHANNEL_TABLE_ADDRESSES + addressId;
        // Drops the channel by name; the connection stays open.
        pusher.unsubscribe(channelName);
    }

    /**
     * Called on the main thread with the address id and the raw event payload string.
     */
    public interface ReservationChannelListener {
        void onReceived(String addressId, String data);
    }

}

package com.pusher.pushnotifications;

import android.content.Context;

import com.pusher.pushnotifications.auth.BeamsTokenProvider;

/**
 * Stand-in for Pusher Beams, which needs Pusher's cloud: it keeps this device's state. A user is
 * linked only after start, as Beams requires.
 */
public class PushNotifications {

    private static String instanceId;
    private static String userId;

    public static void start(Context context, String instanceId) {
        PushNotifications.instanceId = instanceId;
    }

    public static void setUserId(String userId, BeamsTokenProvider tokenProvider, BeamsCallback<Void, PusherCallbackError> callback) {
        if (instanceId == null) {
            callback.onFailure(new PusherCallbackError("PushNotifications.start must be called before setUserId"));
            return;
        }
        tokenProvider.fetchAuthData();
        PushNotifications.userId = userId;
        callback.onSuccess();
    }

    public static void clearAllState() {
        userId = null;
    }
}

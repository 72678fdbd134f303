package com.pusher.pushnotifications;

/**
 * Stand-in for Pusher Beams' callback, which needs Pusher's cloud.
 */
public interface BeamsCallback<T, E> {
    void onSuccess(T... values);

    void onFailure(E error);
}

package com.pusher.pushnotifications;

/**
 * Stand-in for Pusher Beams' error, which needs Pusher's cloud.
 */
public class PusherCallbackError {
    private final String message;

    public PusherCallbackError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

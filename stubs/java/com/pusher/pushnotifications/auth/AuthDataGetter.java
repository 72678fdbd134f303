package com.pusher.pushnotifications.auth;

/**
 * Stand-in for Pusher Beams' auth data source, which needs Pusher's cloud.
 */
public interface AuthDataGetter {
    AuthData getAuthData();
}

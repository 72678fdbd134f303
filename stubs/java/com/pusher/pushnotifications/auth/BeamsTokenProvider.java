package com.pusher.pushnotifications.auth;

/**
 * Stand-in for Pusher Beams' token provider, which needs Pusher's cloud: it keeps the auth
 * endpoint and asks the getter for its auth data when a user is linked.
 */
public class BeamsTokenProvider {
    final String authUrl;
    final AuthDataGetter authDataGetter;

    public BeamsTokenProvider(String authUrl, AuthDataGetter authDataGetter) {
        this.authUrl = authUrl;
        this.authDataGetter = authDataGetter;
    }

    public AuthData fetchAuthData() {
        return authDataGetter.getAuthData();
    }
}

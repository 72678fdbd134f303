package com.pusher.pushnotifications.auth;

import java.util.Map;

/**
 * Stand-in for Pusher Beams' auth data, which needs Pusher's cloud: headers and query parameters
 * for the app's Beams auth endpoint.
 */
public class AuthData {
    final Map<String, String> headers;
    final Map<String, String> queryParams;

    public AuthData(Map<String, String> headers, Map<String, String> queryParams) {
        this.headers = headers;
        this.queryParams = queryParams;
    }
}

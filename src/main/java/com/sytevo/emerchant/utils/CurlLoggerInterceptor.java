/*
 * OkHttp interceptor that turns each request's method, headers, body and URL into a curl command
 * line. It writes that line to Logcat at debug level under the given tag, then passes the request
 * on unchanged.
 */
package com.sytevo.emerchant.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request as the curl command that would send it, under the given tag.
 */
public class CurlLoggerInterceptor implements Interceptor {

    private final String tag;

    public CurlLoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder curl = new StringBuilder("curl -X ").append(request.method());
        Headers headers = request.headers();
        // A header with several values appears once per value, in request order.
        for (int i = 0; i < headers.size(); i++) {
            curl.append(" -H '").append(headers.name(i)).append(": ").append(headers.value(i)).append("'");
        }
        RequestBody body = request.body();
        if (body != null) {
            // A Content-Type header is also written from the body's media type when it has one.
            if (body.contentType() != null) {
                curl.append(" -H 'Content-Type: ").append(body.contentType()).append("'");
            }
            Buffer buffer = new Buffer();
            // Copies the body into a fresh buffer so its text can be read for the log.
            body.writeTo(buffer);
            curl.append(" --data '").append(buffer.readUtf8()).append("'");
        }
        curl.append(" '").append(request.url()).append("'");
        Log.d(tag, curl.toString());
        // Logging happens before the call proceeds, so requests that then fail are logged as well.
        return chain.proceed(request);
    }
}

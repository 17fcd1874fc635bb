/*
 * Performs one GET or JSON POST over HttpURLConnection and returns the whole response body as
 * bytes. Any non-200 status and any IO failure become a VolleyError. get and post differ only in
 * the body they pass to send, and a null body means GET. BasicAd and SdkImageLoader call get from
 * their own background threads.
 */
package com.dranero.adcommon.network.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP calls; callers run them off the main thread.
 */
public class HttpRequest {

    /**
     * Applies separately to connecting and to each read, so a stalled server fails after about 10
     * s per phase instead of holding the thread.
     */
    private static final int TIMEOUT_MS = 10000;

    public static byte[] get(String url) throws VolleyError {
        return send(url, null);
    }

    public static byte[] post(String url, String json) throws VolleyError {
        return send(url, json);
    }

    private static byte[] send(String url, String json) throws VolleyError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Only null selects GET; an empty string still sends a POST with an empty body.
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The body must be written before getResponseCode, because reading the code sends
                // the request.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Any other status fails, including 201 and 204, with a message such as "HTTP 404 for
            // " followed by the URL.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new VolleyError("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // Copies the body in 8 KB chunks until the end of the stream. The whole body is
                // held in memory.
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return body.toByteArray();
            }
        } catch (IOException e) {
            // Wraps IOExceptions, which include timeouts and malformed URLs. The VolleyError
            // thrown for a bad status is not an IOException, so it passes through unchanged.
            throw new VolleyError(e);
        } finally {
            if (connection != null) {
                // Runs on both success and failure, after the body has been copied or the error
                // built.
                connection.disconnect();
            }
        }
    }
}

/*
 * Stand-in for the publisher's Volley fork, which no registry serves: sends each request as an
 * HTTP GET on a worker thread and delivers its result or error on the main looper.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private static final int TIMEOUT_MS = 5000;

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "volley-network");
        thread.setDaemon(true);
        return thread;
    });

    public <T> Request<T> add(final Request<T> request) {
        executor.execute(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                T result = request.parseResponse(get(request.getUrl()));
                main.post(() -> request.deliverResponse(result));
            } catch (Exception e) {
                main.post(() -> request.deliverError(new VolleyError(e)));
            }
        });
        return request;
    }

    private static byte[] get(String url) throws IOException {
        // Every request goes out as a GET here, whatever method it was built with, because Request
        // keeps no method; Volley instead sends the method each request was built with.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }
}

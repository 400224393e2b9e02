/*
 * Stand-in for the publisher's Volley fork, which no registry serves: the listeners of a request.
 */
package com.android.volley;

public final class Response {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}

/*
 * Stand-in for the publisher's Volley fork, which no registry serves: why a request failed.
 */
package com.android.volley;

public class VolleyError extends Exception {
    public VolleyError(Throwable cause) {
        super(cause);
    }
}

/*
 * Stand-in for the publisher's Volley fork, which no registry serves: a request that RequestQueue
 * sends as a plain HTTP call. The fork's encryption is not rebuilt.
 */
package com.android.volley;

public abstract class Request<T> {
    public interface Method {
        int GET = 0;
    }

    private final String url;
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.url = url;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Asks the fork to encrypt the request; this stand-in sends it plain either way.
     */
    protected boolean useFrameworkEncryption() {
        return false;
    }

    protected abstract T parseResponse(byte[] body);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}

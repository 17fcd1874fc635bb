/*
 * Checked exception thrown by HttpRequest for bad status codes and wrapped IO failures. Callers
 * read its message.
 */
package com.dranero.adcommon.network.core;

/**
 * A failed network request.
 */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}

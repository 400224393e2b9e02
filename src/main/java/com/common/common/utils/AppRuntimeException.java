/*
 * Unchecked exception that carries only a message.
 */
package com.common.common.utils;

public class AppRuntimeException extends RuntimeException {
    public AppRuntimeException(String message) {
        super(message);
    }
}

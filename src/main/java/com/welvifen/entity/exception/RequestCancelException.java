/*
 * Checked exception with only a message, so callers handle or declare it.
 */
package com.welvifen.entity.exception;

public class RequestCancelException extends Exception{
    public RequestCancelException(String message) {
        super(message);
    }
}

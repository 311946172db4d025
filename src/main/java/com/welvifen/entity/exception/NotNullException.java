/*
 * Unchecked exception holding just a message, thrown without any throws clause.
 */
package com.welvifen.entity.exception;

public class NotNullException extends RuntimeException{
    public NotNullException(String message) {
        super(message);
    }
}

/*
 * Checked exception holding a message, which any method throwing it must declare.
 */
package com.welvifen.entity.exception;

/**
 * DESCRIPTION：读不可恢复异常
 */
public class ReadUnrecoverableException extends Exception{
    public ReadUnrecoverableException(String message) {
        super(message);
    }
}

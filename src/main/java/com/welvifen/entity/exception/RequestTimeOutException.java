/*
 * Checked exception that carries only a message and must be declared or caught.
 */
package com.welvifen.entity.exception;

public class RequestTimeOutException extends Exception{
    public RequestTimeOutException(String message){
        super(message);
    }
}

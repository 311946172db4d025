/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package com.welvifen.entity.exception;

public class ReadRecoverableExeption extends Exception{
    public ReadRecoverableExeption(String message){
        super(message);
    }
}

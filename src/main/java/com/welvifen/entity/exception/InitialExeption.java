/*
 * Unchecked exception that only carries a message; callers need not declare it.
 */
package com.welvifen.entity.exception;

public class InitialExeption extends RuntimeException{
    public InitialExeption(String message) {
        super(message);
    }
}

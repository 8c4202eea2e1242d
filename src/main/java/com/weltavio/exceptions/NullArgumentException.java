package com.weltavio.exceptions;

/**
 * Thrown when a required argument is null
 */
public class NullArgumentException extends IllegalArgumentException {

    public NullArgumentException(String argName) {
        super(argName + " must not be null");
    }

    public static void test(Object arg, String argName) {
        if (arg == null) {
            throw new NullArgumentException(argName);
        }
    }
}

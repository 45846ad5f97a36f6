package com.lanronia.dbconnection;

/**
 * Stand-in for the maker's connection library, which can't be had here: a failed connect, with the
 * driver's exception as its cause.
 */
public class ConnectionRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ConnectionRuntimeException(Throwable cause) {
        super(cause);
    }
}

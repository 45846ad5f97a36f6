package com.lanronia.ems.connection;

import org.apache.log4j.Logger;

/**
 * Unchecked, so it can pass through code that does not declare connection failures.
 */
public class EMSConnectionException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    static private final Logger LOG = Logger.getLogger(Constants.EMS_CONNECTION_LOGGER);

    /**
     * Constructs exception
     *
     * @param message
     */
    public EMSConnectionException(String message) {
        // No cause and no logging; only the two-argument form writes to the log.
        super(message, null);
    }

    /**
     * Constructs the exception and logs an error.
     *
     * @param message
     * @param t
     */
    public EMSConnectionException(String message, Throwable t) {
        super(message, t);
        // Logged when built, so rethrowing and logging again at the catch site gives duplicate
        // entries.
        LOG.error(message, t);
    }
}

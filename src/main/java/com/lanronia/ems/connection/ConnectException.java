package com.lanronia.ems.connection;

/**
 * Class ConnectException
 *
 */
public class ConnectException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * May be null if a constructor was given null; nothing here checks it.
     */
    private TargetSystemConnection targetSystemConnection;

    /**
     * Constructs exception.
     *
     * @param targetSystemConnection
     */
    public ConnectException(TargetSystemConnection targetSystemConnection) {
        // Every constructor records the connection so a handler can report or retry against the
        // system that failed.
        super();
        this.targetSystemConnection = targetSystemConnection;
    }

    /**
     * Constructs exception.
     *
     * @param message
     * @param targetSystemConnection
     */
    public ConnectException(String message, TargetSystemConnection targetSystemConnection) {
        super(message);
        this.targetSystemConnection = targetSystemConnection;
    }

    /**
     * Constructs exception.
     *
     * @param cause
     * @param targetSystemConnection
     */
    public ConnectException(Throwable cause, TargetSystemConnection targetSystemConnection) {
        super(cause);
        this.targetSystemConnection = targetSystemConnection;
    }

    /**
     * Constructs exception.
     *
     * @param aMessage
     * @param cause
     * @param targetSystemConnection
     */
    public ConnectException(String aMessage, Throwable cause, TargetSystemConnection targetSystemConnection) {
        super(aMessage, cause);
        this.targetSystemConnection = targetSystemConnection;
    }

    /**
     * Retrieves target system connection.
     *
     * @return target system connection
     */
    public TargetSystemConnection getTargetSystemConnection() {
        // Returns the connection given at construction, which may be null.
        return targetSystemConnection;
    }

}

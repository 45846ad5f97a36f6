package com.lanronia.ems.connection;

/**
 * Class InvalidConnectionParamsException
 *
 */
public class InvalidConnectionParamsException extends Exception {
    /**
     * Fixed serial id keeps serialized forms compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = -8553777293257948333L;
    /**
     * Set by every constructor, so it stays null only if null was passed in.
     */
    private TargetSystemConnection targetSystemConnection = null;

    /**
     * Constructs exception.
     *
     * @param targetSystemConnection target system connection
     */
    public InvalidConnectionParamsException(TargetSystemConnection targetSystemConnection) {
        // The constructors match the super constructors plus the connection whose parameters were
        // rejected.
        super();
        this.targetSystemConnection = targetSystemConnection;
    }

    /**
     * Constructs exception.
     *
     * @param message message
     * @param targetSystemConnection target system connection
     */
    public InvalidConnectionParamsException(String message, TargetSystemConnection targetSystemConnection) {
        super(message);
        this.targetSystemConnection = targetSystemConnection;
    }

    /**
     * Constructs exception.
     *
     * @param cause cause
     * @param targetSystemConnection
     */
    public InvalidConnectionParamsException(Throwable cause, TargetSystemConnection targetSystemConnection) {
        // Used when authentication is aborted, so the cause chain still holds the abort exception.
        super(cause);
        this.targetSystemConnection = targetSystemConnection;
    }

    /**
     * Constructs exception.
     *
     * @param aMessage
     * @param cause
     * @param targetSystemConnection target system connection
     */
    public InvalidConnectionParamsException(String aMessage, Throwable cause, TargetSystemConnection targetSystemConnection) {
        super(aMessage, cause);
        this.targetSystemConnection = targetSystemConnection;
    }

    /**
     * Returns target system connection instance.
     *
     * @return target system connection
     */
    public TargetSystemConnection getTargetSystemConnection() {
        // Lets a handler find which target had bad parameters, for example to prompt again.
        return targetSystemConnection;
    }

}

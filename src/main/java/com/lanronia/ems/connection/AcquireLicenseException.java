package com.lanronia.ems.connection;

/**
 * Class AcquireLicenseException This exception will be thrown when the CMLicensePlatformActivator cannot be executed succesfully
 *
 */
public class AcquireLicenseException extends Exception {
    /**
     * Checked exception; callers that ask for a platform license must catch or declare it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constrcut the AcquireLicenseException with default message.
     */
    public AcquireLicenseException() {
        super();
    }

    /**
     * Construct the AcquireLicenseException with a message that will provide details about the failure.
     *
     * @param message The failure message
     */
    public AcquireLicenseException(String message) {
        super(message);
    }

    /**
     * Construct the AcquireLicenseException with an originating root throwable/exception that get fired on the failature.
     *
     * @param cause The root throwable
     */
    public AcquireLicenseException(Throwable cause) {
        super(cause);
    }

    /**
     * Construct the AcquireLicenseException with a <code>aMessage</code> that describes the failure
     * and a <code>cause</code> that is the thrown source of the failure.
     *
     * @param aMessage The error message
     * @param cause The thrown exception that is cause of the failure.
     */
    public AcquireLicenseException(String aMessage, Throwable cause) {
        // Keeps both the caller's message and the root cause in the stack trace.
        super(aMessage, cause);
    }
}

package com.lanronia.ems.connection.authentication;

/**
 * An exception intended to be thrown from an implementation of IAuthenticationCallback
 * to notify the providers that the authentication was aborted and further attempts
 * to connect should not be made.
 */
public class AuthenticationAbortedException extends Exception {
	
	/**
	 * Fixed serial version so serialized instances stay compatible as long as the fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = -1819865976117735213L;

	/**
	 * Constructs a AuthenticationAbortedException with no detail message.
	 */
	public AuthenticationAbortedException() {
		super();
	}
	
	/**
	 * Constructs an AuthenticationAbortedException with the specified detail message.
	 * 
	 * @param s the detail message
	 */
	public AuthenticationAbortedException(String s) {
		super(s);
	}
	
	/**
	 * Constructs an AuthenticationAbortedException with the specified root cause.
	 * 
	 * @param cause the root cause for the exception
	 */
	public AuthenticationAbortedException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Constructs an AuthenticationAbortedException with the specified detail message and root cause.
	 * 
	 * @param s the detail message
	 * @param cause the root cause for the exception
	 */
	public AuthenticationAbortedException(String s, Throwable cause) {
		super(s, cause);
	}
}

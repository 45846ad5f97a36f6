/*
 * Holds localized message strings as public static fields that the Eclipse NLS mechanism fills
 * from the messages bundle when the class is first loaded. Other classes in this package read the
 * fields directly and pass them to NLS.bind when placeholders need filling.
 */
package com.lanronia.ems.connection;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
     * Base name of the message bundle
     */
    private static final String BUNDLE_NAME = "com.lanronia.ems.connection.messages";

    /**
     * Each field name must match a key in the bundle, because NLS.initializeMessages assigns
     * values by field name; a field with no matching key gets no bundle value.
     */
    public static String EMSSQLConnectionInfo_10;

	public static String EMSSQLConnectionInfo_18;
	public static String EMSSQLConnectionHelper_NO_MATCHING_SOFTWARE_VERSION_FOUND;

	public static String SoftwareToServerType_0;
	public static String SoftwareToServerType_1;
	public static String SoftwareToServerType_2;
	public static String SoftwareToServerType_3;

	/**
	 * SystemConnectionUtil_3 is bound with the target connection before validation;
	 * _UNKNOWN_CONNECTION_ERROR is the fallback when no exception message can be found.
	 */
	public static String SystemConnectionUtil_3;
	public static String SystemConnectionUtil_4;
	public static String SystemConnectionUtil_CONNECTION_CLOSE_FAILURE_MESSAGE;
	public static String SystemConnectionUtil_CONNECTION_INFO_NOT_FOUND_MESSAGE;
	public static String SystemConnectionUtil_DefaultConnectionNotFound;
	public static String SystemConnectionUtil_FAILED_CONNECTION_MESSAGE;
	public static String SystemConnectionUtil_NULL_CONNECTION_MESSAGE;
	public static String SystemConnectionUtil_SYS_ID_LOG_MESSAGE;
	public static String SystemConnectionUtil_UNKNOWN_CONNECTION_ERROR;
	public static String EMSSQLConnectionInfo_FAILED_ALIAS_LOOKUP_MESSAGE;

    /**
     * _TRYING_TO_CREATE_CONNECTION is bound with the attempt number and the retry total, and _2 is
     * the license failure message.
     */
    public static String TargetSystemConnection_0;
    public static String TargetSystemConnection_1;
    public static String TargetSystemConnection_2;
    public static String TargetSystemConnection_SOFTWARE_NOT_FOUND;
    public static String TargetSystemConnection_5;
    public static String TargetSystemConnection_TRYING_TO_CREATE_CONNECTION;
    public static String TargetSystemConnection_TRYING_TO_CREATE_CONNECTION_TO;
    public static String TargetSystemConnection_CONNECTION_CREATED;
    public static String TargetSystemConnection_AUTHENTICATION_ABORTED;
    public static String TargetSystemConnection_LAST_CONNECT_FAILED;
    public static String TargetSystemConnection_PROPERTY_NOT_FOUND;

    static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

    /**
     * Private so the class serves only as a holder for the static fields.
     */
    private Messages()
	{
	}
}

package com.lanronia.ems.connection;

/**
 * Holds shared names only; the private constructor blocks instances.
 */
public final class Constants {
	/**
	 * Name of the connection logger
	 */
	public static final String EMS_CONNECTION_LOGGER = "com.lanronia.ems.dbconnection";

	private Constants() {
	}
}

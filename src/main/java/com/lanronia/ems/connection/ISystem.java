/*
 * Read-only accessors for a system's address, port, names, id and default connection.
 */
package com.lanronia.ems.connection;

public interface ISystem {
	String getIpAddress();

	Integer getPortNumber();

	String getSoftwareName();

	String getDeviceName();

	String getName();

	IConnection getDefaultConnection();

	Integer getSystemId();
}

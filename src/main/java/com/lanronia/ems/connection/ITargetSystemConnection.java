package com.lanronia.ems.connection;

import com.lanronia.dbconnection.ServerIdentifier;

/**
 * The server identifier holds the connection parameters; the system name is for display.
 */
public interface ITargetSystemConnection {
    /**
     * Returns server identifier containing connection parameters.
     *
     * @return serverId the server specific identifier
     * @throws InvalidConnectionParamsException
     */
    ServerIdentifier getServerId() throws InvalidConnectionParamsException;

    /**
     * Get the system name
     *
     * @return System name
     */
    String getSystemName();
}

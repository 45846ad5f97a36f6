package com.lanronia.ems.connection;

import java.util.Set;

/**
 * A connection points to one driver and holds its own values for that driver's properties.
 */
public interface IConnection {
    /**
     * Get the driver object.
     * @return The driver object associated with this connection
     */
    IDriver getDriver();

    /**
     * Get the connection driver properties of this connection.
     * @return The connection driver property objects of this connection
     */
    Set<IConnectionDriverProperty> getConnectionDriverProperties();
}

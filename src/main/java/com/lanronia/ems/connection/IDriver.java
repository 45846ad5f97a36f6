package com.lanronia.ems.connection;

import java.util.Set;

/**
 * A driver owns its property definitions and, through the setter, the set of connections that use
 * it.
 */
public interface IDriver {
    /**
     * Get the name of the driver which this object represents.
     */
    String getName();

    /**
     * Set the <code>aName</code> of this driver.
     */
    void setName(String aName);

    /**
     * Set the connection set for this driver object
     */
    void setConnections(Set<IConnection> aConnections);

    /**
     * Get the driver properties belonging to this driver.
     */
    Set<IDriverProperty> getDriverProperties();
}

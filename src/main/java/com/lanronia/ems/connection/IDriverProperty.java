package com.lanronia.ems.connection;

/**
 * Read-only view; connection-specific values live in connection driver properties with the same
 * id.
 */
public interface IDriverProperty {
    /**
     * Gets the value of the property
     * @return
     */
    String getValue();
    /**
     * Get the id of this driver property.
     * @return
     */
    Integer getPropertyId();
}

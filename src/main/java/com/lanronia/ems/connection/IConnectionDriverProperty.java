package com.lanronia.ems.connection;

/**
 * Links to a driver property through the property id, not by reference.
 */
public interface IConnectionDriverProperty {

    /**
     * Get the value of this driver property.
     */
    String getValue();

    /**
     * Get the driver property id which maps this connection driver property to a specific driver property.
     */
    Integer getPropertyId();

    /**
     * Set the value of this driver property object.
     */
    void setValue(String aValue);
}

package com.lanronia.dbconnection.manager;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.JdbcDriver;

import java.sql.Driver;
import java.sql.SQLException;
import java.util.ServiceLoader;

/**
 * Stand-in for the maker's connection library, which can't be had here: finds the JDBC drivers on
 * the class path.
 */
public class JdbcDriverManager {

    /**
     * The driver of the given class name, or null when none is on the class path.
     */
    public JdbcDriver get(String name) {
        for (Driver driver : drivers()) {
            if (driver.getClass().getName().equals(name)) {
                for (EnumServerType serverType : EnumServerType.values()) {
                    if (accepts(driver, serverType)) {
                        return new JdbcDriver(driver, serverType);
                    }
                }
                return new JdbcDriver(driver, EnumServerType.JDBC);
            }
        }
        return null;
    }

    /**
     * A driver for the server type, or null when none is on the class path; the stand-in chooses by
     * the type alone.
     */
    public JdbcDriver recommendDriver(String driverName, String host, String port, String version, EnumServerType serverType) {
        for (Driver driver : drivers()) {
            if (accepts(driver, serverType)) {
                return new JdbcDriver(driver, serverType);
            }
        }
        return null;
    }

    private Iterable<Driver> drivers() {
        return ServiceLoader.load(Driver.class, getClass().getClassLoader());
    }

    private static boolean accepts(Driver driver, EnumServerType serverType) {
        try {
            return serverType.getUrlPrefix() != null && driver.acceptsURL(serverType.getUrlPrefix());
        } catch (SQLException e) {
            return false;
        }
    }
}

package com.lanronia.dbconnection;

import java.sql.Driver;

/**
 * Stand-in for the maker's connection library, which can't be had here: a JDBC driver on the class
 * path and the server type it serves.
 */
public class JdbcDriver {
    private final Driver driver;
    private final EnumServerType serverType;

    public JdbcDriver(Driver driver, EnumServerType serverType) {
        this.driver = driver;
        this.serverType = serverType;
    }

    public Driver getDriver() {
        return driver;
    }

    /**
     * Makes a definition that connects through this driver, of the given type or, given null, of
     * the type this driver serves.
     */
    public ConnectionDef createConnectionDef(String host, String userName, String password, ConnectionDef.EnumLogonMode logonMode,
            String sid, Integer port, EnumServerType type) {
        ConnectionDef connectionDef = FactoryConnectionDef.create(host, userName, password, logonMode, sid, port,
                type != null ? type : serverType);
        connectionDef.setDriver(driver);
        return connectionDef;
    }
}

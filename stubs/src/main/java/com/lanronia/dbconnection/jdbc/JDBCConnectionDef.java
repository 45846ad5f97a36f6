package com.lanronia.dbconnection.jdbc;

import com.lanronia.dbconnection.ConnectionDef;
import com.lanronia.dbconnection.ConnectionRuntimeException;
import com.lanronia.dbconnection.ConnectionWrapper;
import com.lanronia.dbconnection.EnumServerType;

import java.util.Properties;

/**
 * Stand-in for the maker's connection library, which can't be had here: a generic JDBC definition,
 * given its driver class and whole URL.
 */
public class JDBCConnectionDef extends ConnectionDef {
    private final String driverClassName;
    private final String url;
    private final Properties properties;

    public JDBCConnectionDef(String name, String driverClassName, String url, Properties properties) {
        super(name, EnumServerType.JDBC, null, null, EnumLogonMode.NORMAL, null);
        this.driverClassName = driverClassName;
        this.url = url;
        this.properties = properties;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * The given properties, with the user name and password set on the definition in place of theirs.
     */
    @Override
    protected Properties getConnectionProperties() {
        Properties connectionProperties = new Properties();
        connectionProperties.putAll(properties);
        connectionProperties.putAll(super.getConnectionProperties());
        return connectionProperties;
    }

    /**
     * Without a driver set, loads the named driver class, which registers itself with DriverManager.
     */
    @Override
    public ConnectionWrapper getConnection() {
        if (getDriver() == null) {
            try {
                Class.forName(driverClassName);
            } catch (ClassNotFoundException e) {
                throw new ConnectionRuntimeException(e);
            }
        }
        return super.getConnection();
    }
}

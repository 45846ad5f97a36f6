package com.lanronia.dbconnection;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Stand-in for the maker's connection library, which can't be had here: the settings of one server
 * connection, from which it builds the JDBC URL and properties and opens the connection.
 */
public class ConnectionDef {

    public enum EnumLogonMode {
        NORMAL, SYSDBA, SYSOPER
    }

    private final String name;
    private final EnumServerType serverType;
    private final String host;
    private final Integer port;
    private final EnumLogonMode logonMode;
    private final String sid;
    private String userName;
    private String password;
    private Driver driver;
    private boolean serviceName;
    private String currentSQLID;
    private String currentFunctionPath;
    private String pipeName;
    private String defaultCatalog;
    private String remoteDBName;
    private String instanceName;
    private String serverAlias;

    protected ConnectionDef(String name, EnumServerType serverType, String host, Integer port, EnumLogonMode logonMode, String sid) {
        this.name = name;
        this.serverType = serverType;
        this.host = host;
        this.port = port;
        this.logonMode = logonMode;
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public EnumServerType getServerType() {
        return serverType;
    }

    public EnumLogonMode getLogonMode() {
        return logonMode;
    }

    public String getUserName() {
        return userName;
    }

    public String getServerAlias() {
        return serverAlias;
    }

    protected Driver getDriver() {
        return driver;
    }

    /**
     * The JDBC URL for this server type, or null for a type that has none of its own.
     */
    public String getUrl() {
        String prefix = serverType.getUrlPrefix();
        if (prefix == null) {
            return null;
        }
        String hostPort = host + (port != null && port != 0 ? ":" + port : "");
        switch (serverType) {
        case DB2:
        case OS390:
            return prefix + hostPort + part("/", remoteDBName);
        case ORACLE:
            return serviceName ? prefix + "//" + hostPort + part("/", sid) : prefix + hostPort + part(":", sid);
        case SQLSERVER:
            return prefix + hostPort + part(";instanceName=", instanceName) + part(";databaseName=", defaultCatalog);
        default:
            return prefix + hostPort + part("/", defaultCatalog);
        }
    }

    private static String part(String separator, String value) {
        return value != null ? separator + value : "";
    }

    protected Properties getConnectionProperties() {
        Properties properties = new Properties();
        if (userName != null) {
            properties.setProperty("user", userName);
        }
        if (password != null) {
            properties.setProperty("password", password);
        }
        if (logonMode != null && logonMode != EnumLogonMode.NORMAL) {
            properties.setProperty("internal_logon", logonMode.name().toLowerCase());
        }
        if (currentSQLID != null) {
            properties.setProperty("currentSchema", currentSQLID);
        }
        if (currentFunctionPath != null) {
            properties.setProperty("currentFunctionPath", currentFunctionPath);
        }
        return properties;
    }

    /**
     * Opens a connection through the set driver, else through DriverManager.
     *
     * @throws ConnectionRuntimeException when the connection can't be opened
     */
    public ConnectionWrapper getConnection() {
        String url = getUrl();
        try {
            Connection connection = driver != null ? driver.connect(url, getConnectionProperties())
                    : DriverManager.getConnection(url, getConnectionProperties());
            if (connection == null) {
                throw new SQLException("The driver does not accept the URL " + url);
            }
            return ConnectionWrapper.wrap(connection);
        } catch (SQLException e) {
            throw new ConnectionRuntimeException(e);
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public void setServiceName(boolean serviceName) {
        this.serviceName = serviceName;
    }

    public void setCurrentSQLID(String currentSQLID) {
        this.currentSQLID = currentSQLID;
    }

    public void setCurrentFunctionPath(String currentFunctionPath) {
        this.currentFunctionPath = currentFunctionPath;
    }

    public void setPipeName(String pipeName) {
        this.pipeName = pipeName;
    }

    public void setDefaultCatalog(String defaultCatalog) {
        this.defaultCatalog = defaultCatalog;
    }

    public void setRemoteDBName(String remoteDBName) {
        this.remoteDBName = remoteDBName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public void setServerAlias(String serverAlias) {
        this.serverAlias = serverAlias;
    }
}

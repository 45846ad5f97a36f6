/*
 * Connects to a PostgreSQL server the way a caller of this library does, and supplies the pieces
 * the library asks its host and caller for. main starts an Eclipse extension registry and sets up
 * log4j, then builds a system from the PG* environment settings and validates its default
 * connection through a credentials callback. It runs a query on the result, then installs a server
 * manager and validates again, printing the failure message. The static settings, startRegistry,
 * serverId and the DTO and Callback classes are shared with both test classes, so changes here
 * change what those tests see.
 */
package com.lanronia.ems.connection;

import com.lanronia.dbconnection.ServerIdentifier;
import com.lanronia.ems.connection.authentication.AuthenticationAbortedException;
import com.lanronia.ems.connection.authentication.IAuthenticationCallback;
import com.lanronia.ems.connection.authentication.IAuthenticationDescriptor;
import com.lanronia.ems.connection.drivers.ServerManagerHolder;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * The README example: connects to a PostgreSQL server as a caller of this library does, doing the
 * host's part (the extension registry) and the caller's part (its system, connection and driver DTOs
 * and a credentials callback). The tests reuse its DTOs and set-up.
 */
public class ConnectionExample {
    /**
     * These are read once, when the class loads; a PGPORT that is not a number makes parseInt
     * throw and the class fail to initialise.
     */
    static final String HOST = setting("PGHOST", "localhost");
    static final int PORT = Integer.parseInt(setting("PGPORT", "5432"));
    static final String DATABASE = setting("PGDATABASE", "ems");
    static final String USER = setting("PGUSER", "ems");
    static final String PASSWORD = setting("PGPASSWORD", "ems");

    public static void main(String[] args) throws Exception {
        // Registers the plug-in contributions before any connection work; a repeat call returns at
        // once.
        startRegistry();
        // BasicConfigurator adds a console appender to the root logger, and WARN then limits it to
        // warnings and errors.
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.WARN);

        Callback callback = new Callback(3);
        // The callback allows up to three attempts through getRecommendedRetryCount.
        TargetSystemConnection target = SystemConnectionUtil.validateDefaultConnection(serverId(PASSWORD), callback);
        System.out.println("validated: " + target);
        // Try-with-resources closes the ResultSet first and then the connection.
        try (Connection connection = target.getJdbcConnection();
                ResultSet result = connection.createStatement().executeQuery("SELECT current_user, current_database()")) {
            result.next();
            System.out.println("connected as " + result.getString(1) + " to " + result.getString(2));
        }

        // From here on connections go through a server manager; ConnectionJobsTest expects a
        // licence refusal in this state, so main only reports the message.
        ServerManagerHolder.setServerManager(ServerManagerFactory.create());
        try {
            SystemConnectionUtil.validateConnection(new TargetSystemConnection(serverId(PASSWORD), callback));
        } catch (ConnectException e) {
            System.out.println("with the server manager: " + SystemConnectionUtil.getConnectionFailedMessage(e));
        }
    }

    /**
     * An unset variable gives the fallback, but a variable that is set and empty is returned as it
     * is.
     */
    static String setting(String name, String fallback) {
        String value = System.getenv(name);
        return value != null ? value : fallback;
    }

    /**
     * What the platform does when it loads the plug-ins: registers this plug-in's plugin.xml and the
     * licence stand-in's, once a JVM.
     */
    static synchronized void startRegistry() throws CoreException {
        // getRegistry finds the registry installed as the default provider below, so later calls
        // from main or from each test class's setup add no second set of contributions;
        // synchronized keeps two threads from both creating one.
        if (RegistryFactory.getRegistry() != null) {
            return;
        }
        // The same key object is given to createRegistry and to every addContribution call,
        // because Eclipse only lets holders of the registry's token change its contents.
        Object token = new Object();
        IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
        String[][] plugins = { { "/plugin.xml", "com.lanronia.ems.connection" }, { "/com/lanronia/license/plugin.xml", "com.lanronia.license" } };
        for (String[] plugin : plugins) {
            InputStream xml = ConnectionExample.class.getResourceAsStream(plugin[0]);
            // Contributions are added with persist false, so nothing is kept in a registry cache
            // between runs; the array pairs each plugin.xml path on the class path with its
            // contributor name.
            registry.addContribution(xml, ContributorFactorySimple.createContributor(plugin[1]), false, null, null, token);
        }
        // Making this the default provider lets other code reach the registry through
        // RegistryFactory.getRegistry.
        RegistryFactory.setDefaultRegistryProvider(() -> registry);
    }

    /**
     * The identifier, through TestTargetSystemConnection, of a new "PostgreSQL" system whose default
     * connection uses the given password; the database is its instance.
     */
    static ServerIdentifier serverId(String password) {
        // The driver gives only the class and URL prefix; user, password and database come as
        // connection properties with ids -3, -4 and -5.
        DriverDto driver = new DriverDto("org.postgresql.Driver", new Property(-1, "org.postgresql.Driver"),
                new Property(-2, "jdbc:postgresql://"));
        // The device name is null, so the system's name uses HOST, as in "PostgreSQL on
        // localhost".
        SystemDto system = new SystemDto("PostgreSQL", HOST, null, PORT, new ConnectionDto(driver, new Property(-3, USER),
                new Property(-4, password), new Property(-5, DATABASE)));
        // A new SystemDto is built on each call, and ConnectionDefinitionTest expects a new system
        // to get its own identifier; so tests that change an identifier's definition, as the retry
        // test does with the password, don't affect one another.
        return TestTargetSystemConnection.getServerIdentifier(system, system.getDefaultConnection());
    }

    /**
     * One class serves both as a driver default and as a connection-level value; the value can be
     * changed after construction.
     */
    static class Property implements IDriverProperty, IConnectionDriverProperty {
        private final Integer propertyId;
        private String value;

        Property(Integer propertyId, String value) {
            this.propertyId = propertyId;
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public Integer getPropertyId() {
            return propertyId;
        }

        public void setValue(String aValue) {
            value = aValue;
        }
    }

    static class DriverDto implements IDriver {
        private String name;
        private final Set<IDriverProperty> driverProperties;
        private Set<IConnection> connections;

        DriverDto(String name, IDriverProperty... driverProperties) {
            this.name = name;
            // The arguments are copied into a HashSet; Property has no equals, so only the very
            // same object counts as a duplicate, and no arguments give an empty set.
            this.driverProperties = new HashSet<IDriverProperty>(Arrays.asList(driverProperties));
        }

        public String getName() {
            return name;
        }

        public void setName(String aName) {
            name = aName;
        }

        public void setConnections(Set<IConnection> aConnections) {
            connections = aConnections;
        }

        public Set<IDriverProperty> getDriverProperties() {
            return driverProperties;
        }
    }

    static class ConnectionDto implements IConnection {
        private final IDriver driver;
        private final Set<IConnectionDriverProperty> properties;

        ConnectionDto(IDriver driver, IConnectionDriverProperty... properties) {
            this.driver = driver;
            this.properties = new HashSet<IConnectionDriverProperty>(Arrays.asList(properties));
        }

        public IDriver getDriver() {
            return driver;
        }

        public Set<IConnectionDriverProperty> getConnectionDriverProperties() {
            return properties;
        }
    }

    static class SystemDto implements ISystem {
        private final String softwareName;
        private final String ipAddress;
        private final String deviceName;
        private final Integer port;
        private final IConnection connection;

        SystemDto(String softwareName, String ipAddress, String deviceName, Integer port, IConnection connection) {
            this.softwareName = softwareName;
            this.ipAddress = ipAddress;
            this.deviceName = deviceName;
            this.port = port;
            this.connection = connection;
        }

        public String getIpAddress() {
            return ipAddress;
        }

        public Integer getPortNumber() {
            return port;
        }

        public String getSoftwareName() {
            return softwareName;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getName() {
            // Prefers the IP address and falls back to the device name, for example "PostgreSQL on
            // dbhost".
            return softwareName + " on " + (ipAddress != null ? ipAddress : deviceName);
        }

        public IConnection getDefaultConnection() {
            return connection;
        }

        public Integer getSystemId() {
            return null;
        }
    }

    /**
     * Gives the configured credentials and records the failures it is told of.
     */
    static class Callback implements IAuthenticationCallback, IAuthenticationDescriptor {
        /**
         * errors gets one entry for each resolve call, the cause passed in or null, which the
         * tests read to count attempts; invalidations counts the invalidate calls.
         */
        final List<Throwable> errors = new ArrayList<Throwable>();
        int invalidations;
        private final int retries;

        Callback(int retries) {
            this.retries = retries;
        }

        /**
         * Every call returns this same descriptor, so each attempt is offered USER and PASSWORD;
         * tests override this method to abort instead.
         */
        public IAuthenticationDescriptor resolveAuthenticationDescriptor(ServerIdentifier serverId, Throwable errorInfo)
                throws AuthenticationAbortedException {
            errors.add(errorInfo);
            return this;
        }

        public void invalidateAuthenticationDescriptor(ServerIdentifier serverId) {
            invalidations++;
        }

        public int getRecommendedRetryCount() {
            return retries;
        }

        public String getUserName() {
            return USER;
        }

        public String getPassword() {
            return PASSWORD;
        }

        /**
         * Always the fixed NORMAL mode, with no trusted connection and no auto-connect.
         */
        public String getLogonMode() {
            return "NORMAL";
        }

        public boolean isTrustedConnection() {
            return false;
        }

        public boolean isAutoConnect() {
            return false;
        }
    }
}

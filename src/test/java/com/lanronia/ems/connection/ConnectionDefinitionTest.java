/*
 * Checks, without a database server, how a system description becomes a server type, a connection
 * definition, a cached identifier, masked connection info and error messages. Each test builds its
 * input with system(), whose driver defaults can be overridden by connection properties with the
 * same id. It then either converts the system directly or passes it through create(), which hands
 * the system's default connection and the system itself to TestFactoryEmsConnectionDef.
 */
package com.lanronia.ems.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanronia.dbconnection.ConnectionDef;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerIdentifier;
import com.lanronia.ems.connection.ConnectionExample.ConnectionDto;
import com.lanronia.ems.connection.ConnectionExample.DriverDto;
import com.lanronia.ems.connection.ConnectionExample.Property;
import com.lanronia.ems.connection.ConnectionExample.SystemDto;

import java.sql.SQLException;

import org.junit.Test;

/**
 * The jobs that need no server: server types, connection definitions, identifiers, messages.
 */
public class ConnectionDefinitionTest {

    /**
     * A system on host "dbhost", device "device", whose driver gives defaults for the driver class,
     * URL, user, password and instance "default".
     */
    private static SystemDto system(String softwareName, Integer port, Property... connectionProperties) {
        // The ids follow the order in the comment above, from -1 for the driver class to -5 for
        // the instance; the tests expect a connection property with the same id, such as -5
        // "mine", to win over the driver default.
        DriverDto driver = new DriverDto("driver", new Property(-1, "org.postgresql.Driver"), new Property(-2, "jdbc:postgresql://"),
                new Property(-3, "user"), new Property(-4, "secret"), new Property(-5, "default"));
        return new SystemDto(softwareName, "dbhost", "device", port, new ConnectionDto(driver, connectionProperties));
    }

    private static ConnectionDef create(SystemDto system) {
        return TestFactoryEmsConnectionDef.create(system.getDefaultConnection(), system);
    }

    @Test
    public void convertsEachSoftwareNameToItsServerType() {
        // Both the z/OS and OS/390 spellings map to OS390, and PostgreSQL falls to the generic
        // JDBC type; the two arrays are read pairwise by index, so they must keep the same length
        // and order.
        String[] names = { "IBM DB2", "DB2 z/OS", "DB2 OS/390", "MySQL", "Oracle", "Microsoft SQL Server", "Sybase", "PostgreSQL" };
        EnumServerType[] types = { EnumServerType.DB2, EnumServerType.OS390, EnumServerType.OS390, EnumServerType.MYSQL,
                EnumServerType.ORACLE, EnumServerType.SQLSERVER, EnumServerType.SYBASE, EnumServerType.JDBC };
        for (int i = 0; i < names.length; i++) {
            // The software name is the assertion message, so a failure shows which entry broke.
            assertEquals(names[i], types[i], TestSystemToServerType.convert(system(names[i], null)));
        }
        // A name outside the list is expected to be rejected with an IllegalArgumentException
        // whose message ends with that name.
        try {
            TestSystemToServerType.convert(system("Informix", null));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("Informix"));
        }
    }

    @Test
    public void buildsAJdbcUrlFromTheDriverUrlHostPortAndInstance() {
        ConnectionDef withPort = create(system("PostgreSQL", 5433, new Property(-5, "mine")));
        assertEquals(EnumServerType.JDBC, withPort.getServerType());
        assertEquals("jdbc:postgresql://dbhost:5433/mine", withPort.getUrl());
        // With a null port the whole ":port" part is left out, not written as ":null".
        assertEquals("jdbc:postgresql://dbhost/default", create(system("PostgreSQL", null)).getUrl());
        // Clearing user and password with null connection properties must not change the URL.
        assertEquals("jdbc:postgresql://dbhost:5432/default", create(system("PostgreSQL", 5432, new Property(-3, null), new Property(-4, null))).getUrl());
    }

    @Test
    public void setsTheLogonModeOnlyForOracle() {
        assertEquals(ConnectionDef.EnumLogonMode.SYSDBA, create(system("Oracle", 1521, new Property(-7, "SYSDBA"))).getLogonMode());
        // The same SYSDBA property on a MySQL system is expected to be ignored, which leaves
        // NORMAL.
        assertEquals(ConnectionDef.EnumLogonMode.NORMAL, create(system("MySQL", 3306, new Property(-7, "SYSDBA"))).getLogonMode());
    }

    @Test
    public void givesDb2TheInstanceAsRemoteDatabaseAndOthersAsInstanceName() {
        ConnectionDef db2 = create(system("IBM DB2", 50000));
        // For DB2 the instance is expected after "/" in the URL, and the device name becomes the
        // server alias.
        assertEquals("jdbc:db2://dbhost:50000/default", db2.getUrl());
        assertEquals("device", db2.getServerAlias());
        ConnectionDef sqlServer = create(system("Microsoft SQL Server", 1433));
        // For SQL Server the instance is expected as an instanceName parameter, and no alias is
        // set.
        assertEquals("jdbc:sqlserver://dbhost:1433;instanceName=default", sqlServer.getUrl());
        assertNull(sqlServer.getServerAlias());
    }

    @Test
    public void connectionInfoHidesThePassword() {
        SystemDto system = system("PostgreSQL", 5432);
        String text = new TestEmsConnectionInfo(system.getDefaultConnection(), system).toString();
        // The driver's default password "secret" must not appear anywhere; only the masked form
        // may.
        assertTrue(text, text.contains("password: ******") && !text.contains("secret"));
    }

    @Test
    public void cachesOneServerIdentifierForEachSystemAndConnection() {
        SystemDto system = system("PostgreSQL", 5432);
        ServerIdentifier serverId = TestTargetSystemConnection.getServerIdentifier(system, system.getDefaultConnection());
        // The static lookup and a new TargetSystemConnection for the same system and connection
        // must give the very same identifier object.
        assertSame(serverId, new TestTargetSystemConnection(system, system.getDefaultConnection()).getServerId());
        // SystemDto defines no equals, so a second system built from equal values is still a
        // different system and must get its own identifier.
        SystemDto other = system("PostgreSQL", 5432);
        assertNotSame(serverId, TestTargetSystemConnection.getServerIdentifier(other, other.getDefaultConnection()));
        // A null system gives null rather than an exception.
        assertNull(TestTargetSystemConnection.getServerIdentifier(null, system.getDefaultConnection()));
    }

    @Test
    public void supportsCatalogsOnlyForSqlServerAndSybase() {
        assertTrue(SystemConnectionUtil.supportsCatalogs(EnumServerType.SQLSERVER));
        assertTrue(SystemConnectionUtil.supportsCatalogs(EnumServerType.SYBASE));
        assertFalse(SystemConnectionUtil.supportsCatalogs(EnumServerType.ORACLE));
        // A null type gives false rather than an exception.
        assertFalse(SystemConnectionUtil.supportsCatalogs(null));
    }

    @Test
    public void failureMessageIsTheSqlMessageInTheCauseChain() {
        Throwable deep = new RuntimeException("outer", new IllegalStateException("middle", new SQLException("from the server")));
        // The message comes from the SQLException found by following the causes, here two levels
        // down. Without one, the outermost message is used, and a null throwable gives the
        // unknown-error message.
        assertEquals("from the server", SystemConnectionUtil.getConnectionFailedMessage(deep));
        assertEquals("outer", SystemConnectionUtil.getConnectionFailedMessage(new RuntimeException("outer")));
        assertEquals(Messages.SystemConnectionUtil_UNKNOWN_CONNECTION_ERROR, SystemConnectionUtil.getConnectionFailedMessage(null));
    }

    @Test
    public void resourceBundleFormatsItsArguments() {
        // The two arguments fill the attempt number and the attempt count in the bundle's pattern.
        assertEquals("Trying to create a connection, attempt 1 of 3",
                EMSConnectionResourceBundle.getString("TargetSystemConnection_TRYING_TO_CREATE_CONNECTION", 1, 3));
    }
}

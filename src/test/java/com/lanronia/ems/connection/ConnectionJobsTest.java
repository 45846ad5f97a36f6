/*
 * Runs the connecting jobs against a live PostgreSQL server, reached through ConnectionExample's
 * settings and serverId. The registry is started once for the class, and the server manager is
 * cleared after every test, so a test that installs one does not change the next. Each test checks
 * either the query result or the trail left in the Callback (the causes it was handed and how many
 * invalidations it saw), then the exception and message that come out when connecting fails.
 */
package com.lanronia.ems.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.lanronia.ems.connection.ConnectionExample.serverId;

import com.lanronia.dbconnection.ConnectionRuntimeException;
import com.lanronia.dbconnection.ServerIdentifier;
import com.lanronia.ems.connection.ConnectionExample.Callback;
import com.lanronia.ems.connection.authentication.AuthenticationAbortedException;
import com.lanronia.ems.connection.authentication.IAuthenticationDescriptor;
import com.lanronia.ems.connection.drivers.ServerManagerHolder;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The connecting jobs, against the PostgreSQL server that .ci/run starts.
 */
public class ConnectionJobsTest {

    @BeforeClass
    public static void startRegistry() throws Exception {
        // Shared with main; the guard inside it keeps a second registration from happening in the
        // same JVM.
        ConnectionExample.startRegistry();
    }

    @After
    public void clearServerManager() {
        // Setting null returns later tests to connecting without a server manager.
        ServerManagerHolder.setServerManager(null);
    }

    @Test
    public void opensAConnectionThatRunsAQuery() throws Exception {
        Callback callback = new Callback(3);
        try (Connection connection = new TargetSystemConnection(serverId(ConnectionExample.PASSWORD), callback).getJdbcConnection();
                ResultSet result = connection.createStatement().executeQuery("SELECT 6 * 7")) {
            result.next();
            assertEquals(42, result.getInt(1));
        }
        // A single resolve call with a null cause means the first attempt succeeded with no retry.
        assertEquals(Collections.singletonList(null), callback.errors);
    }

    @Test
    public void retriesWithTheFailureAndStopsWhenAborted() throws Exception {
        ServerIdentifier serverId = serverId("wrong");
        // With the wrong password the first attempt fails; this override puts the right password
        // on the identifier's definition when the descriptor is invalidated, so the second attempt
        // succeeds. That gives two resolve calls (null, then the connect failure) and one
        // invalidation.
        Callback callback = new Callback(3) {
            @Override
            public void invalidateAuthenticationDescriptor(ServerIdentifier id) {
                super.invalidateAuthenticationDescriptor(id);
                id.getConnectionDef().setPassword(ConnectionExample.PASSWORD);
            }
        };
        new TargetSystemConnection(serverId, callback).getJdbcConnection().close();
        assertEquals(2, callback.errors.size());
        assertNull(callback.errors.get(0));
        assertTrue(callback.errors.get(1) instanceof ConnectionRuntimeException);
        assertEquals(1, callback.invalidations);

        // This reuses the identifier the first callback corrected, so the failure here comes from
        // the abort and not from the password; the abort is expected to come out wrapped in
        // InvalidConnectionParamsException.
        Callback aborting = new Callback(3) {
            @Override
            public IAuthenticationDescriptor resolveAuthenticationDescriptor(ServerIdentifier id, Throwable errorInfo)
                    throws AuthenticationAbortedException {
                throw new AuthenticationAbortedException();
            }
        };
        try {
            new TargetSystemConnection(serverId, aborting).getJdbcConnection();
            fail();
        } catch (InvalidConnectionParamsException e) {
            assertTrue(e.getCause() instanceof AuthenticationAbortedException);
        }
    }

    @Test
    public void validatesGoodSettingsAndRejectsAWrongPasswordWithTheServersMessage() throws Exception {
        ServerIdentifier serverId = serverId(ConnectionExample.PASSWORD);
        // Validating the default connection is expected to reset the catalog set here to the empty
        // string.
        serverId.setCatalog("other");
        SystemConnectionUtil.validateDefaultConnection(serverId, new Callback(1));
        assertEquals("", serverId.getCatalog());

        // Two allowed attempts with the wrong password are expected to give two resolve calls and
        // two invalidations, one of each per failed attempt.
        Callback callback = new Callback(2);
        try {
            SystemConnectionUtil.validateConnection(new TargetSystemConnection(serverId("wrong"), callback));
            fail();
        } catch (ConnectException e) {
            // Follows the causes to the innermost one, expected to be the driver's SQLException,
            // whose message getConnectionFailedMessage must return unchanged.
            Throwable root = e;
            while (root.getCause() != null) {
                root = root.getCause();
            }
            assertEquals("28P01", ((SQLException) root).getSQLState());
            assertEquals(root.getMessage(), SystemConnectionUtil.getConnectionFailedMessage(e));
            assertEquals(2, callback.errors.size());
            assertEquals(2, callback.invalidations);
        }
    }

    @Test
    public void withAServerManagerTheLicenceIsAskedForAndRefused() throws Exception {
        // With a server manager and the right credentials the connection works, but a licence is
        // then requested and refused.
        ServerManagerHolder.setServerManager(ServerManagerFactory.create());
        try {
            SystemConnectionUtil.validateConnection(new TargetSystemConnection(serverId(ConnectionExample.PASSWORD), new Callback(3)));
            fail();
        } catch (ConnectException e) {
            assertTrue(e.getCause() instanceof AcquireLicenseException);
            assertEquals(Messages.TargetSystemConnection_2, SystemConnectionUtil.getConnectionFailedMessage(e));
        }
        // an unreachable server is not asked for a licence: the connection failure comes through
        try {
            // With the wrong password the connect fails before any licence request, so its
            // ConnectionRuntimeException is the cause.
            SystemConnectionUtil.validateConnection(new TargetSystemConnection(serverId("wrong"), new Callback(1)));
            fail();
        } catch (ConnectException e) {
            assertTrue(e.getCause() instanceof ConnectionRuntimeException);
        }
    }
}

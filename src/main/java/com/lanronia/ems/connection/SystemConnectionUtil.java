/*
 * Checks that a target database system can be reached by opening one JDBC connection and closing
 * it at once. It also pulls a readable failure message out of an exception chain and tells which
 * server types use catalogs. validateDefaultConnection clears the catalog on the given identifier,
 * wraps the identifier and an authentication callback in a TargetSystemConnection, and passes that
 * to validateConnection.
 */
package com.lanronia.ems.connection;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.ServerIdentifier;
import com.lanronia.ems.connection.authentication.AuthenticationAbortedException;
import com.lanronia.ems.connection.authentication.IAuthenticationCallback;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.eclipse.osgi.util.NLS;

public final class SystemConnectionUtil {
    private static final Logger LOG = Logger.getLogger(SystemConnectionUtil.class);

    private SystemConnectionUtil() {
        // Static utility class.
    }

    public static TargetSystemConnection validateDefaultConnection(ServerIdentifier serverId,
            IAuthenticationCallback callback) throws ConnectException {
        // This changes the caller's ServerIdentifier; the empty catalog is passed on to
        // makeServerConnection when the connection definition is first built.
        serverId.setCatalog("");
        TargetSystemConnection target = new TargetSystemConnection(serverId, callback);
        validateConnection(target);
        return target;
    }

    public static void validateConnection(TargetSystemConnection targetSystemConnection) throws ConnectException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(NLS.bind(Messages.SystemConnectionUtil_3, targetSystemConnection));
        }

        Connection conn = null;
        try {
            // This call may retry and consult the callback; a null result also counts as a
            // failure.
            conn = targetSystemConnection.getJdbcConnection();
            if (conn == null) {
                LOG.warn(Messages.SystemConnectionUtil_NULL_CONNECTION_MESSAGE);
                throw new ConnectException(targetSystemConnection);
            }
        } catch (ConnectException cEx) {
            // Rethrown unchanged so the general catch below does not wrap it a second time.
            throw cEx;
        } catch (Exception ex) {
            throw new ConnectException(ex.getLocalizedMessage(), ex, targetSystemConnection);
        } finally {
            // The connection only proves the system is reachable, so it is closed whatever the
            // outcome; a failure to close is logged, not thrown.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    LOG.warn(NLS.bind(Messages.SystemConnectionUtil_CONNECTION_CLOSE_FAILURE_MESSAGE, e.getLocalizedMessage()));
                }
            }
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug(Messages.SystemConnectionUtil_4);
        }
    }

    public static String getConnectionFailedMessage(Throwable t) {
        if (t != null) {
            Throwable cause = t;

            // If t itself is an SQL failure or an aborted authentication, its own message is used.
            // Otherwise the loop returns the message of the first such cause, or t's message when
            // there is none. For example, a RuntimeException wrapping SQLException "login failed"
            // yields "login failed".
            if (cause instanceof SQLException || cause instanceof AuthenticationAbortedException) {
                return cause.getLocalizedMessage();
            }
            // walk the cause chain to the first SQL or authentication failure
            do {
                cause = cause.getCause();
                if (cause == null) {
                    String generalMessage = t.getLocalizedMessage();
                    return generalMessage != null ? generalMessage : Messages.SystemConnectionUtil_UNKNOWN_CONNECTION_ERROR;
                }
            } while (!(cause instanceof SQLException) && !(cause instanceof AuthenticationAbortedException));
            return cause.getLocalizedMessage();
        }
        return Messages.SystemConnectionUtil_UNKNOWN_CONNECTION_ERROR;
    }

    public static boolean supportsCatalogs(EnumServerType serverType) {
        // Only SQL Server and Sybase give true; null or any other type gives false.
        if (EnumServerType.SQLSERVER.equals(serverType) || EnumServerType.SYBASE.equals(serverType)) {
            return true;
        }
        return false;
    }
}

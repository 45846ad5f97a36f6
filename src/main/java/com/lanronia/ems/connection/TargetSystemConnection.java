/*
 * Wraps a server identifier and an authentication callback to build and cache a connection
 * definition and to open JDBC connections with retries. Each attempt in getJdbcConnection asks the
 * callback for credentials. The cached ConnectionDef is built once through the shared server
 * manager and the license activator. A ConnectionRuntimeException invalidates both the callback's
 * descriptor and the cache before the next try. An aborted authentication becomes
 * InvalidConnectionParamsException, and the last connection failure is rethrown.
 */
package com.lanronia.ems.connection;

import com.lanronia.dbconnection.ConnectionDef;
import com.lanronia.dbconnection.ConnectionRuntimeException;
import com.lanronia.dbconnection.ConnectionWrapper;
import com.lanronia.dbconnection.ServerIdentifier;
import com.lanronia.dbconnection.manager.ServerManager;
import com.lanronia.ems.connection.authentication.AuthenticationAbortedException;
import com.lanronia.ems.connection.authentication.IAuthenticationCallback;
import com.lanronia.ems.connection.authentication.IAuthenticationDescriptor;
import com.lanronia.ems.connection.drivers.ServerManagerHolder;

import java.sql.Connection;

import org.apache.log4j.Logger;
import org.eclipse.osgi.util.NLS;

/**
 * Class TargetSystemConnection
 *
 */
public class TargetSystemConnection implements ITargetSystemConnection {

    private static final Logger LOG = Logger.getLogger(TargetSystemConnection.class);

    /**
     * Cached after the first successful build and reused afterwards; it is cleared after a failed
     * attempt so the next attempt rebuilds it.
     */
    private ConnectionDef connectionDef;
    private IAuthenticationCallback authenticator = null;
    private ServerIdentifier serverId = null;

    public TargetSystemConnection(ServerIdentifier serverId, IAuthenticationCallback authenticator) {
        this.serverId = serverId;
        this.authenticator = authenticator;
    }

    @Override
    public String getSystemName() {
        // Empty string when the connection was constructed without an identifier.
        return serverId != null ? serverId.getAlias() : ""; //$NON-NLS-1$
    }

    @Override
    public ServerIdentifier getServerId() throws InvalidConnectionParamsException {
        return serverId;
    }

    public ConnectionDef getConnectionDef() throws Exception {
        IAuthenticationDescriptor descriptor = null;

        try {
            // Passes null as the previous failure because this path is not part of a retry.
            descriptor = authenticator.resolveAuthenticationDescriptor(serverId, null);
        } catch (AuthenticationAbortedException e) {
            throw new InvalidConnectionParamsException(this);
        }

        return getConnectionDef(descriptor);
    }

    private ConnectionDef getConnectionDef(IAuthenticationDescriptor descriptor) throws Exception {
        // A null descriptor means no usable credentials and is reported the same way as an aborted
        // authentication.
        if (descriptor == null) {
            throw new InvalidConnectionParamsException(this);
        }
        // Once cached, the stored definition is returned whatever descriptor is passed.
        if (connectionDef == null) {
            connectionDef = createConnectionDef(serverId, descriptor);
        }
        return connectionDef;
    }

    private static ConnectionDef createConnectionDef(ServerIdentifier serverId, IAuthenticationDescriptor descriptor) throws Exception {
        ServerManager serverManager = ServerManagerHolder.getServerManager();
        if (serverManager != null) {
            // Connects through the server manager using the identifier's catalog. A platform
            // license is requested only when that succeeds, and a refusal aborts with
            // AcquireLicenseException.
            boolean isConnected = serverManager.makeServerConnection(serverId, serverId.getCatalog());

            if(isConnected) {
            	ICMLicensePlatformActivator licenseActivator = PlatformLicenseActivatorUtil.getCMLicensePlatformActivator();
            	if (licenseActivator.acquirePlatformLicense(serverId.getServerType()) == false)
            		throw new AcquireLicenseException(Messages.TargetSystemConnection_2);
            }

            // Both branches return the definition held by the identifier; the manager branch only
            // adds the connect and license step first.
            return serverId.getConnectionDef();
        } else {
            return serverId.getConnectionDef();
        }
    }

    public Connection getJdbcConnection() throws Exception {
        // At least one attempt is always made. A recommended count of 3 gives attempts 1 to 3, and
        // 0 or less gives a single attempt.
        int maxRetries = Math.max(1, authenticator.getRecommendedRetryCount());
        ConnectionRuntimeException cause = null;
        int i = 0;
        while (i < maxRetries) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(NLS.bind(Messages.TargetSystemConnection_TRYING_TO_CREATE_CONNECTION, new Object[] { i + 1, maxRetries }));
            }

            IAuthenticationDescriptor descriptor = null;
            ConnectionDef conDef = null;

            try {
                // The previous attempt's failure is passed so the callback can react to it; it is
                // null on the first attempt.
                descriptor = authenticator.resolveAuthenticationDescriptor(serverId, cause);
                conDef = getConnectionDef(descriptor);

                long time = 0;
                if (LOG.isDebugEnabled()) {
                    time = System.currentTimeMillis();
                    LOG.debug(NLS.bind(Messages.TargetSystemConnection_TRYING_TO_CREATE_CONNECTION_TO, toString()));
                }

                // The wrapper is returned as a java.sql.Connection, and the caller is expected to
                // close it.
                ConnectionWrapper connection = conDef.getConnection();
                if (LOG.isDebugEnabled()) {
                    LOG.debug(Messages.TargetSystemConnection_CONNECTION_CREATED + (System.currentTimeMillis() - time));
                }
                return (Connection) connection;
            } catch (AuthenticationAbortedException e) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug(Messages.TargetSystemConnection_AUTHENTICATION_ABORTED);
                }

                // An aborted authentication ends the loop at once, with no further attempts.
                throw new InvalidConnectionParamsException(e, this);
            } catch (ConnectionRuntimeException e) {
                cause = e;
                // descriptor is unknown/invalid, invalidate now, attempt later when its claimed to be resolved.
                authenticator.invalidateAuthenticationDescriptor(serverId);
                // Forces the next attempt to rebuild the definition instead of reusing the one
                // from the failed attempt.
                connectionDef = null;
                // With maxRetries 3, failures at i=0 and i=1 lead to a retry, and the failure at
                // i=2 is rethrown to the caller.
                if (i + 1 >= maxRetries) {
                    // no more retries left
                    if (LOG.isDebugEnabled()) {
                        LOG.debug(Messages.TargetSystemConnection_LAST_CONNECT_FAILED + toString(), e);
                    }

                    throw e;
                }
                if (LOG.isDebugEnabled()) {
                    LOG.debug(Messages.TargetSystemConnection_0 + toString(), e);
                }

            }
            i++;
        }

        // we should never reach here really (we either return a connection or throw, no fall through)
        throw cause;
    }

    @Override
    public String toString() {
        String serverIdUnique = serverId != null ? serverId.getUniqueIdentifier() : ""; //$NON-NLS-1$
        // Identifies the connection by the server's unique identifier, or by an empty id when
        // there is no identifier.
        return Messages.bind("TargetSystemConnection( ServerIdentifier - id={0} )", serverIdUnique);
    }
}

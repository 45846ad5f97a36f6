package com.lanronia.ems.connection;

import com.lanronia.common.datasource.core.ETDatasourceManager;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.manager.JdbcDriverManager;
import com.lanronia.dbconnection.manager.ServerManager;

public final class ServerManagerFactory {
    private ServerManagerFactory() {
        super();
    }

    /**
     * Creates server manager and initializes it if needed
     *
     * @return the server manager instance
     */
    public static ServerManager create() {
        // The shared server manager from the datasource manager; no new instance is made.
        ServerManager serverManager = ETDatasourceManager.getInstance().getServerManager();
        initJdbcDriverManager(serverManager);
        return serverManager;
    }

    /**
     * Runs on every create call; the recommendation is requested only for its side effects on the
     * driver manager.
     */
    private static void initJdbcDriverManager(ServerManager serverManager) {
        JdbcDriverManager manager = serverManager.getJdbcDriverManager();
        // request a driver recommendation up front; the result is not used
        manager.recommendDriver(null, null, null, null, EnumServerType.DB2);
    }
}

package com.lanronia.dbconnection.manager;

import com.lanronia.dbconnection.ConnectionRuntimeException;
import com.lanronia.dbconnection.ServerIdentifier;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Stand-in for the maker's connection library, which can't be had here: connects to servers.
 */
public class ServerManager {
    private final JdbcDriverManager jdbcDriverManager = new JdbcDriverManager();

    public JdbcDriverManager getJdbcDriverManager() {
        return jdbcDriverManager;
    }

    /**
     * Connects to the server in the given catalog, if any, and answers whether it could.
     */
    public boolean makeServerConnection(ServerIdentifier serverId, String catalog) {
        try (Connection connection = serverId.getConnectionDef().getConnection()) {
            if (catalog != null && !catalog.isEmpty()) {
                connection.setCatalog(catalog);
            }
            return true;
        } catch (ConnectionRuntimeException | SQLException e) {
            return false;
        }
    }
}

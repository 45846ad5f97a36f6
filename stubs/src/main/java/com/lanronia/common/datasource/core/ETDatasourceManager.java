package com.lanronia.common.datasource.core;

import com.lanronia.dbconnection.manager.ServerManager;

/**
 * Stand-in for the maker's datasource core, which can't be had here: holds the one shared server
 * manager.
 */
public final class ETDatasourceManager {
    private static final ETDatasourceManager INSTANCE = new ETDatasourceManager();

    private final ServerManager serverManager = new ServerManager();

    private ETDatasourceManager() {
    }

    public static ETDatasourceManager getInstance() {
        return INSTANCE;
    }

    public ServerManager getServerManager() {
        return serverManager;
    }
}

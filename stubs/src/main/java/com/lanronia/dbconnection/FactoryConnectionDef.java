package com.lanronia.dbconnection;

/**
 * Stand-in for the maker's connection library, which can't be had here: makes the definition of a
 * server of a given type.
 */
public final class FactoryConnectionDef {

    private FactoryConnectionDef() {
    }

    public static ConnectionDef create(String host, String userName, String password, ConnectionDef.EnumLogonMode logonMode,
            String sid, Integer port, EnumServerType serverType) {
        ConnectionDef connectionDef = new ConnectionDef(host, serverType, host, port, logonMode, sid);
        connectionDef.setUserName(userName);
        connectionDef.setPassword(password);
        return connectionDef;
    }
}

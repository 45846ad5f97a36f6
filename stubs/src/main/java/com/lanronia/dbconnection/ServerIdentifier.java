package com.lanronia.dbconnection;

/**
 * Stand-in for the maker's connection library, which can't be had here: names one server, its type,
 * its connection definition and the catalog to work in.
 */
public class ServerIdentifier {
    private final String alias;
    private final EnumServerType serverType;
    private final ConnectionDef connectionDef;
    private String catalog;

    public ServerIdentifier(String alias, EnumServerType serverType, ConnectionDef connectionDef) {
        this.alias = alias != null ? alias : connectionDef.getName();
        this.serverType = serverType;
        this.connectionDef = connectionDef;
    }

    public String getAlias() {
        return alias;
    }

    public EnumServerType getServerType() {
        return serverType;
    }

    public ConnectionDef getConnectionDef() {
        return connectionDef;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    /**
     * The type, URL and user of the definition; never the password.
     */
    public String getUniqueIdentifier() {
        return serverType + "|" + connectionDef.getUrl() + "|" + connectionDef.getUserName();
    }
}

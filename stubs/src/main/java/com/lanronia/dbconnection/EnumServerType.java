package com.lanronia.dbconnection;

/**
 * Stand-in for the maker's connection library, which can't be had here: the server types, each with
 * the start of the JDBC URL its definitions connect to (none for the generic JDBC type).
 */
public enum EnumServerType {
    DB2("jdbc:db2://"),
    OS390("jdbc:db2://"),
    MYSQL("jdbc:mysql://"),
    ORACLE("jdbc:oracle:thin:@"),
    SQLSERVER("jdbc:sqlserver://"),
    SYBASE("jdbc:sybase:Tds:"),
    JDBC(null);

    private final String urlPrefix;

    EnumServerType(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }
}

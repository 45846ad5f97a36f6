package com.lanronia.dbconnection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;

/**
 * Stand-in for the maker's connection library, which can't be had here: an open JDBC connection,
 * passing every call on to the driver's connection.
 */
public interface ConnectionWrapper extends Connection {

    static ConnectionWrapper wrap(Connection connection) {
        return (ConnectionWrapper) Proxy.newProxyInstance(ConnectionWrapper.class.getClassLoader(),
                new Class<?>[] { ConnectionWrapper.class }, (proxy, method, args) -> {
                    try {
                        return method.invoke(connection, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}

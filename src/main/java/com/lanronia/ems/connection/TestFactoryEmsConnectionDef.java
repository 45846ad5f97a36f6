package com.lanronia.ems.connection;

import com.lanronia.dbconnection.ConnectionDef;
import com.lanronia.dbconnection.JdbcDriver;

/**
 * Static helpers only; each call builds a fresh TestEmsConnectionInfo, so nothing is cached
 * between calls.
 */
public final class TestFactoryEmsConnectionDef {
	
	private TestFactoryEmsConnectionDef() {
		
	}
	
	/**
	 * Create a ConnectionDef for the provided connection and system. 
	 */
	public static ConnectionDef create(IConnection connection, ISystem system) {
		TestEmsConnectionInfo connInfo = new TestEmsConnectionInfo(connection, system);
		return connInfo.getConnectionDef();
	}
	
	
	/**
	 * Create a ConnectionDef for the provided connection and system. 
	 */
	public static ConnectionDef create(IConnection connection, ISystem system, JdbcDriver jdbcDriver) {
		TestEmsConnectionInfo connInfo = new TestEmsConnectionInfo(connection, system, jdbcDriver);
		return connInfo.getConnectionDef();
	}

}

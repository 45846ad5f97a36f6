package com.lanronia.ems.connection;

import com.lanronia.dbconnection.ConnectionDef;
import com.lanronia.dbconnection.JdbcDriver;
import com.lanronia.dbconnection.ServerIdentifier;
import com.lanronia.dbconnection.manager.JdbcDriverManager;
import com.lanronia.dbconnection.manager.ServerManager;
import com.lanronia.ems.connection.drivers.ServerManagerHolder;

import java.util.HashMap;

/**
 * TargetSystemConnection implementation that can transform an EMS system/connection into a DBX server-identifier
 */
public class TestTargetSystemConnection implements ITargetSystemConnection {
	
	/**
	 * Static cache shared by all instances, keyed by the system and connection pair, so lookups
	 * depend on Pair's equals and hashCode. Entries are never removed and access is not
	 * synchronized.
	 */
	protected static HashMap<Pair<ISystem, IConnection>, ServerIdentifier> mapSystemConnectionServerId = new HashMap<Pair<ISystem, IConnection>, ServerIdentifier>();
	
	private ISystem system;	
	private IConnection connection;	
	
	/**
	 * TargetSystemConnection constructor.
	 */
	public TestTargetSystemConnection(ISystem newSystem, IConnection newConnection) {
		this.system = newSystem;
		this.connection = newConnection;
	}

	@Override
	public String getSystemName() {
		return system.getName();
	}	

	@Override
	public ServerIdentifier getServerId() {	
		return getServerIdentifier(system, connection);
	}
	
	/**
	 * Static version of getServerId() that can be used to convert EMS system connection argument into 
	 * a DBX server-id without a TargetSystemConnection instance.
	 * 
	 * @param connection the IConnection managed by EMS
	 * @param system the ISystem managed by EMS.
	 * @return the cached or newly created server identifier, or null if system or connection is null
	 */
	public static ServerIdentifier getServerIdentifier(ISystem system, IConnection connection) {
		if (system == null || connection == null)
			return null;
		
		ServerIdentifier serverId = null;
		Pair<ISystem, IConnection> pair = new Pair<ISystem, IConnection>(system, connection);
		// On a hit the cached identifier is returned even if the system or connection has since
		// changed, because the stored definition is not rebuilt.
		if(mapSystemConnectionServerId.containsKey(pair)) {
			serverId = mapSystemConnectionServerId.get(pair);
		} else {		
			ConnectionDef conDef = createConnectionDef(connection, system);
			
			// The server type is taken from the built definition, so it matches what the driver or
			// factory actually produced.
			serverId = new ServerIdentifier(null, conDef.getServerType(), conDef);
			
			mapSystemConnectionServerId.put(pair, serverId);
		}
		
		return serverId;
	}

	private static ConnectionDef createConnectionDef(IConnection connection, ISystem system) {
		ConnectionDef conDef;
		
		ServerManager serverManager = ServerManagerHolder.getServerManager();
		if (serverManager != null) {
			JdbcDriverManager driverManager = serverManager.getJdbcDriverManager();
			// Looks up the JDBC driver by the connection's driver name. A lookup that returns null
			// is passed on and leads to the factory path inside TestEmsConnectionInfo.
			JdbcDriver jdbcDriver = driverManager.get(connection.getDriver().getName());
			conDef = TestFactoryEmsConnectionDef.create(connection, system, jdbcDriver);
		} else {
			// no server manager available, create without a JDBC driver
			conDef = TestFactoryEmsConnectionDef.create(connection, system);
		}
		return conDef;
	}
}

/*
 * Holds one shared ServerManager in a static field, so code can store it once and fetch it
 * anywhere.
 */
package com.lanronia.ems.connection.drivers;

import com.lanronia.dbconnection.manager.ServerManager;

public final class ServerManagerHolder {

	private static ServerManager instance = null;
	
	private ServerManagerHolder() { }
	
	public static ServerManager getServerManager() {
		// Returns null until setServerManager has been called.
		return instance;
	}
	
	public static void setServerManager(ServerManager theManager) {
		instance = theManager;
	}

}

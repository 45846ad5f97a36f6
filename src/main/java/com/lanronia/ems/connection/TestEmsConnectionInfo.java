package com.lanronia.ems.connection;

import com.lanronia.dbconnection.ConnectionDef;
import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.dbconnection.FactoryConnectionDef;
import com.lanronia.dbconnection.JdbcDriver;
import com.lanronia.dbconnection.jdbc.JDBCConnectionDef;

import java.util.Properties;

/**
 * Collects the login, host and port details of one connection and target system once, and builds a
 * ConnectionDef from them on demand. Property values are read only at construction, so later
 * changes to the connection are not seen.
 */
public class TestEmsConnectionInfo {
	
	private IConnection connection;		// connection to the target system
	private ISystem system;				// the target system
	
	private String userName;
	private String password;
	private String hostname;
	private int port;
	private String databaseInstance;
	private String sid;
	private boolean isServiceName;
	private String logonMode;
	private ConnectionDef connectionDef;
	private JdbcDriver jdbcDriver;

	// Property ids looked up in the connection properties and the driver defaults.
	// They only contain negative values.
	private static final int PROPERTY_JDBC_DRIVER_CLASS = -1;
	private static final int PROPERTY_DRIVER_URL		= -2;
	private static final int PROPERTY_USERNAME			= -3;
	private static final int PROPERTY_PASSWORD			= -4;
	private static final int PROPERTY_DATABASE_INSTANCE	= -5;
	private static final int PROPERTY_SID				= -6;
	private static final int PROPERTY_IS_SERVICE_NAME	= -12;	
	private static final int PROPERTY_LOGON_MODE		= -7;
	private static final int PROPERTY_SCHEMA_ID			= -8;
	private static final int PROPERTY_FUNCTION_PATH		= -9;
	private static final int PROPERTY_NAMED_PIPES		= -10;
	private static final int PROPERTY_DEFAULT_CATALOG	= -11;	
	
	
	/**
	 * Reads the connection details of the given connection and target system.
	 * 
	 * @param connection the connection to the target system
	 * @param system the target system
	 */
	public TestEmsConnectionInfo(IConnection connection, ISystem system) {
		this.connection = connection;
		this.system = system;
		
		init();
	}
	
	public TestEmsConnectionInfo(IConnection connection, ISystem system, JdbcDriver jdbcDriver) {
		this.connection = connection;
		this.system = system;
		this.jdbcDriver = jdbcDriver;
		
		init();
	}
	
	
	/**
	 * Precondition: connection and system are non-null; the system calls and property lookups
	 * below dereference them.
	 */
	private void init() {
		assert connection != null;
		
		userName = getPropertyValue(PROPERTY_USERNAME);
		password = getPropertyValue(PROPERTY_PASSWORD);

		// A non-null IP address always wins over the device name, even if it is empty.
		hostname = system.getIpAddress() != null ? system.getIpAddress() : system.getDeviceName();
		
		// A missing port is stored as zero, which getConnectionDef treats as "no port" when
		// building a JDBC URL.
		port = system.getPortNumber() != null ? system.getPortNumber() : 0;
		databaseInstance = getPropertyValue(PROPERTY_DATABASE_INSTANCE);
		sid = getPropertyValue(PROPERTY_SID);
		// Only the exact lowercase string "true" gives true; "TRUE" or "yes" give false.
		isServiceName = getPropertyBooleanValue(PROPERTY_IS_SERVICE_NAME);
		logonMode = getPropertyValue(PROPERTY_LOGON_MODE);
	}
	

	/**
	 * Utility function to return the string representation of a property. 
	 * The connection property is used if present, else the driver default.
	 * @param propertyID the int ID of the IConnectionDriverProperty
	 * @return value of property or null if not found
	 */
	private String getPropertyValue(int propertyID) {
		// A connection property shadows the driver default even when its value is null, since the
		// default is consulted only when no connection property with that id exists.
		String value = null;
		
		// check the connection properties first
		IConnectionDriverProperty cdp = getConnectionDriverProperty(propertyID);
		
		if (cdp != null) {
			value = cdp.getValue();
		} else {
			// check the driver defaults
			IDriverProperty dp = getDriverProperty(connection.getDriver(), propertyID);
			if (dp != null) {
				value = dp.getValue(); 
			}
		}
		
		return value;
	}

	
	/**
	 * Utility function to return the boolean representation of a property. 
	 * @param propertyID the int ID of the IConnectionDriverProperty
	 * @return true if the property value is "true"; false otherwise or if not found
	 */
	private boolean getPropertyBooleanValue(int propertyID) {
		String value = getPropertyValue(propertyID);
		return value == null ? false : "true".equals(value);
	}
	
	
	/**
	 * Find the IConnectionDriverProperty for a connection with the given property ID.
	 * @param property the int ID of the IConnectionDriverProperty
	 * @return IConnectionDriverProperty or null if not found
	 */
	private IConnectionDriverProperty getConnectionDriverProperty(int property) {
		// Duplicate ids are not merged: the first match in iteration order wins.
		for (IConnectionDriverProperty cdp : connection.getConnectionDriverProperties()) {
			// just return the first propertyId you come across
			if (cdp.getPropertyId() == property) {
				return cdp;
			}
		}
		return null;
	}
	
	
	/**
	 * Find the DriverProperty for a driver with the given property ID.
	 * @param driver driver to search for the property.
	 * @param property the int ID of the IDriverProperty
	 * @return IDriverProperty or null if not found
	 */
	private IDriverProperty getDriverProperty(IDriver driver, int property) {
		for (IDriverProperty dp : driver.getDriverProperties()) {
			// just return the first propertyId you come across
			if (dp.getPropertyId() == property) {
				return dp;
			}
		}
		return null;
	}

	
	/**
	 * Returns the password associated with the connection or null if the connection can't provide it.
	 * 
	 * @return String conn password || null if conn can't provide
	 */
	public String getPassword() {
		return password;
	}
	
	
	/**
	 * Returns the host name. If the IP address of the system is non-null then 
	 * the host name is the IP address, else the device name. 
	 * 
	 * @return String host name
	 */
	public String getHostname() {
		return hostname;
	}
	
	
	/**
	 * Returns the port number, or zero if the system has no port number.
	 * 
	 * @return Integer port number
	 */
	public Integer getPort() {
		return port;
	}
	
	
	/**
	 * Returns the user name associated with the connection or null if the connection can't provide the user.
	 * 
	 * @return String conn user name || null if conn can't provide
	 */
	public String getUserName() {
		return userName;
	}
	
	
	/**
	 * If exists, returns the instance name, else returns null.
	 * 
	 * @return String instance name || null if not found.
	 */
	public String getDatabaseInstance() {
		return databaseInstance;
	}
	
	
	/**
	 * Returns the stored connection definition, creating it on first call
	 * according to the server type of the target system.
	 *
	 * @return A ConnectionDef of the appropriate type.
	 */
	public ConnectionDef getConnectionDef() {
		// The server type is computed on every call, so an unknown software name throws
		// IllegalArgumentException even when a definition is already cached.
		EnumServerType serverType = TestSystemToServerType.convert(system);
		
		// The definition is built once and cached; later calls return the same instance regardless
		// of any change in the system.
		if (connectionDef == null) {
	    	/* Certain server types (e.g. JDBC/Other) don't abide by the normal connection needs. Therefore,
	    	 * we have to look up the connection properties that we need. These properties are specific for the
	    	 * JDBC driver, like class name and url.
	    	 */
			 if (serverType == EnumServerType.JDBC) {
				String jdbcClassName = getPropertyValue(PROPERTY_JDBC_DRIVER_CLASS);			
				String jdbcUrl = getPropertyValue(PROPERTY_DRIVER_URL);

				// With port 8080 the URL ends "host:8080/inst"; with port 0 the colon part is
				// dropped, giving "host/inst".
				String sPort = (port != 0 ? ":" + port : "");
				String instance = (databaseInstance != null ? databaseInstance : "");
				// The host, port and instance are appended straight onto the stored driver URL, so
				// that value must end where the host begins. A missing URL property makes the
				// prefix the text "null".
				jdbcUrl += hostname + sPort + "/" + instance;
				
				Properties connectionProperties = new Properties();
				// Properties is a Hashtable and takes no null values, so a missing user name or
				// password is left out.
				if (userName != null) {
					connectionProperties.put("user", userName);
				}
				if (password != null) {
					connectionProperties.put("password", password);
				}
				
				// create a connection name: combine this connection name plus the target system name
				String connectionName = connection + "-" + system;

				connectionDef = new JDBCConnectionDef(connectionName, jdbcClassName, jdbcUrl, connectionProperties);
				connectionDef.setUserName(userName);
				connectionDef.setPassword(password);
				if (jdbcDriver != null) {
					connectionDef.setDriver(jdbcDriver.getDriver());
				}
			} else {			
				ConnectionDef.EnumLogonMode enumLogonMode = ConnectionDef.EnumLogonMode.NORMAL;
				// currently only Oracle has a non-normal logon mode.  
				if (serverType == EnumServerType.ORACLE && logonMode != null) {
					if (logonMode.equals("SYSDBA")) {
						enumLogonMode = ConnectionDef.EnumLogonMode.SYSDBA;
					} else if (logonMode.equals("SYSOPER")) {
						enumLogonMode = ConnectionDef.EnumLogonMode.SYSOPER;
					}
				}
				
				if (jdbcDriver != null) {
					// if this connection was created from a JdbcDriver let it create the definition
					connectionDef = jdbcDriver.createConnectionDef(getHostname(), getUserName(), getPassword(), 
							enumLogonMode, sid, getPort(), null);
				} else {
					connectionDef = FactoryConnectionDef.create(getHostname(), getUserName(), getPassword(), 
							enumLogonMode, sid, getPort(), serverType);
				}
				connectionDef.setServiceName(isServiceName);
				connectionDef.setCurrentSQLID(getPropertyValue(PROPERTY_SCHEMA_ID));
				connectionDef.setCurrentFunctionPath(getPropertyValue(PROPERTY_FUNCTION_PATH));
				connectionDef.setPipeName(getPropertyValue(PROPERTY_NAMED_PIPES));
				connectionDef.setDefaultCatalog(getPropertyValue(PROPERTY_DEFAULT_CATALOG));
				
				/*
				 * For the DB2 types, the instance field in the ConnectionDef type isn't used. Instead, the
				 * remote database name and server alias are used. We automatically populate these fields
				 * here so the usage can be transparent in code.
				 *
				 * Note: For the Remote DB name, the database instance property is being used.
				 *       For the Server Alias, the device name of the system is being used.
				 *       
				 */
				if (getDatabaseInstance() != null) {
					// The server type is read from the created definition rather than from
					// serverType, so the DB2 handling follows whatever type the driver or factory
					// produced.
					if (connectionDef.getServerType() == EnumServerType.DB2) {
						connectionDef.setRemoteDBName(getDatabaseInstance());
					} else {
						connectionDef.setInstanceName(getDatabaseInstance());
					}
				}
				
				if (connectionDef.getServerType() == EnumServerType.DB2) {
					connectionDef.setServerAlias(system.getDeviceName());
				}
			}
		}
		
		return connectionDef;
	}
	
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("userName: ").append(userName).append("; ");
		buffer.append("password: ").append(password != null ? "******" : null).append("; ");
		buffer.append("hostname: ").append(hostname).append("; ");
		buffer.append("port: ").append(port).append("; ");
		buffer.append("databaseInstance: ").append(databaseInstance).append("; ");
		
		return buffer.toString();
	}

}

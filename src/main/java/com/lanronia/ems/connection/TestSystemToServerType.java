/*
 * Maps the software name a target system reports to a server type by exact, case-sensitive
 * comparison with the constants below, so a name with other spacing or case falls through to the
 * exception.
 */
package com.lanronia.ems.connection;

import com.lanronia.dbconnection.EnumServerType;

/**
 * Static utility class used to convert the software names from a target system definition into the dbx types
 *  
 */
public final class TestSystemToServerType {
	
	public static final String DB2 = "IBM DB2";
	public static final String DB2_ZOS = "DB2 z/OS";
	public static final String DB2_OS390 = "DB2 OS/390";
	public static final String MYSQL = "MySQL";
	public static final String ORACLE = "Oracle";
	public static final String SQLSERVER = "Microsoft SQL Server";
	public static final String SYBASE = "Sybase";
	public static final String POSTGRESQL = "PostgreSQL";

	
	public static EnumServerType convert(ISystem system) {
		// A null name matches no branch, because each test calls equals on a constant, and so ends
		// in IllegalArgumentException.
		String softwareName = system.getSoftwareName();
		
		if(SQLSERVER.equals(softwareName)) {
			return EnumServerType.SQLSERVER;
		} else if(MYSQL.equals(softwareName)) {
			return EnumServerType.MYSQL;
		} else if(DB2.equals(softwareName)) {
			return EnumServerType.DB2;
		} else if(SYBASE.equals(softwareName)) {
			return EnumServerType.SYBASE;
		} else if(ORACLE.equals(softwareName)) {
			return EnumServerType.ORACLE;
		} else if(DB2_OS390.equals(softwareName) || DB2_ZOS.equals(softwareName)) {
			// Both mainframe spellings give the one OS390 type.
			return EnumServerType.OS390;
		}  else if(POSTGRESQL.equals(softwareName)) {
			// PostgreSQL has no own type, so TestEmsConnectionInfo builds its JDBC URL from the
			// driver-url property.
			return EnumServerType.JDBC;
		} else
			throw new IllegalArgumentException(Messages.TargetSystemConnection_SOFTWARE_NOT_FOUND + softwareName);
	}
		

	private TestSystemToServerType() {
		
	}
}

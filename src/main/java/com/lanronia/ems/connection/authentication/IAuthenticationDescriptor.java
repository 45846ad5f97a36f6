package com.lanronia.ems.connection.authentication;

/**
 * Describes valid credentials for a server.
 */
public interface IAuthenticationDescriptor {

	/**
	 * Gets the user name
	 * @return String conn user name
	 */
    public String getUserName();
    
    /**
     * Returns the password associated with the user name or reference to password
     * @return String password || null
     */
    public String getPassword();
    
    /**
     * Gets the logon mode (NORMAL, SYSDBA, SYSOPER)
     * 
     * @return String logon mode
     */
    public String getLogonMode();
	
	/**
	 * Indicates if the different server connections should be made through a trusted 
	 * connection. 
	 * 
	 * @return true indicates to attempt to connect anonymously (Trusted Connection); false otherwise.
	 */
	public boolean isTrustedConnection();
    
    /**
     * Indicates whether or not the user wishes to auto-connect for the server connections.
     * 
     * @return true if the user wants to auto-connect; false otherwise.
     */
    public boolean isAutoConnect();
}

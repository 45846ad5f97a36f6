package com.lanronia.ems.connection.authentication;

import com.lanronia.dbconnection.ServerIdentifier;

/**
 * Clients must implement this interface in order to trigger a UI prompt for
 * authentication information when required. 
 */
public interface IAuthenticationCallback {
	
	/**
	 * The method that will be called by the EMS connection subsystem to cause the
	 * UI to be displayed for resolving user credentials.
	 * 
	 * @param serverId ServerIdentifier that is in need of an authentication descriptor.
	 * @param errorInfo indicates why the server needs an authentication descriptor.
	 * 
	 * @throws AuthenticationAbortedException if the authentication was aborted
	 * 
	 * @return IAuthenticationDescriptor to use for authentication
	 */
    public IAuthenticationDescriptor resolveAuthenticationDescriptor(ServerIdentifier serverId, Throwable errorInfo) 
    	throws AuthenticationAbortedException;
 
    
    /**
     * The method that will be called by the EMS connection subsystem to tell the callback 
     * that a given server identifier needs re-authentication.
     * 
     * @param serverId The ServerIdentifier to be invalidated.
     */
    public void invalidateAuthenticationDescriptor(ServerIdentifier serverId);
    
    
    /**
     * The number of times to attempt re-authentication for a request
     * 
     * @return the number of times to retry a given authentication
     */
    public int getRecommendedRetryCount();
}

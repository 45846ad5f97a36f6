package com.lanronia.ems.connection;

import com.lanronia.dbconnection.EnumServerType;

/**
 * Interface Definition: com.lanronia.ems.connection.licenseactivator
 *
 * The interface that will represent the algorithm that will be used to acquire
 * the license of the CM Studio if one under certain circumstances.
 */
public interface ICMLicensePlatformActivator {

    /**
     * This function accepts the server type so that we can invoke the acquiring of the license
     * if it is applicable.
     * @param serverType The server type which will be used to acquire the license if it is available to us if at all.
     * @return True - The license acquired / acquiring of license not utilized, False: Acquiring of license failed.
     */
    boolean acquirePlatformLicense(EnumServerType serverType);
}

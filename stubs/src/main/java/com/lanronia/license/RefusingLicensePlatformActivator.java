package com.lanronia.license;

import com.lanronia.dbconnection.EnumServerType;
import com.lanronia.ems.connection.ICMLicensePlatformActivator;

/**
 * Stand-in for the licence service, which can't be had here: it refuses every platform licence.
 * Contributed to the extension point com.lanronia.ems.connection.licenseactivator by the plugin.xml
 * beside it.
 */
public class RefusingLicensePlatformActivator implements ICMLicensePlatformActivator {

    @Override
    public boolean acquirePlatformLicense(EnumServerType serverType) {
        return false;
    }
}

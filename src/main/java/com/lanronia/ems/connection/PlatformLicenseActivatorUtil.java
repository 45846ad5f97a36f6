package com.lanronia.ems.connection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Simple utility class for finding license activator plugin implementations
 *
 */
public final class PlatformLicenseActivatorUtil {

    /**
     * Static utility; not to be instantiated.
     */
    private PlatformLicenseActivatorUtil() {
    }

    /**
     * The license activator found in the registry
     */
    private static ICMLicensePlatformActivator licensePlatform;

    /**
     * Retrieves the extensions of an extension point with specified id
     * @param extId the id of the extension point
     * @return the extension instances of the extension point
     */
    public static <E> List<E> retrieveExtensionPoints(String extId, Class<E> clazz) {
        // Throws NullPointerException if the extension point id is not registered.
        IExtensionRegistry reg = Platform.getExtensionRegistry();
        IExtensionPoint ep = reg.getExtensionPoint(extId);
        IExtension[] extensions = ep.getExtensions();

        // Configuration elements that fail to instantiate are skipped, so the list may be empty or
        // short.
        List<E> extList = Collections.synchronizedList(new ArrayList<E>());
        for (int i = 0; i < extensions.length; i++) {
            IExtension ext = extensions[i];
            IConfigurationElement[] ce = ext.getConfigurationElements();
            for (int j = 0; j < ce.length; j++) {
                try {
                    Object obj = ce[j].createExecutableExtension("class");
                    // Unchecked cast: a class of the wrong type only fails later, when the caller
                    // uses the element.
                    extList.add((E) obj);
                } catch (CoreException e) {
                    //swallow
                }
            }
        }

        return extList;
    }

    /**
     * Retrieve the plugin implemented using the interface ICMLicensePlatformActivator.
     * @return The ICMLicensePlatformActivator instance if we managed to acquire it otherwise null.
     */
    public static ICMLicensePlatformActivator getCMLicensePlatformActivator() {
        // No synchronization, so parallel first calls may each create an instance; the last
        // assignment wins.
        if (licensePlatform == null) {
            List<ICMLicensePlatformActivator> managers = retrieveExtensionPoints(
                    "com.lanronia.ems.connection.licenseactivator",
                    ICMLicensePlatformActivator.class);

            // Only the first activator found is used; the registry gives no fixed order.
            if (managers.size() > 0)
                licensePlatform = managers.get(0);
        }

        return licensePlatform;
    }
}

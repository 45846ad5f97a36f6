/*
 * Looks up localized strings from one resource bundle that is loaded once at class initialization,
 * and can fill MessageFormat placeholders such as {0} from the given arguments.
 */
package com.lanronia.ems.connection;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public final class EMSConnectionResourceBundle {
    /**
     * Equivalent of ResourceBundle.getBundle("com/lanronia/ems/dbconnection/EMSConnectionResources")
     */
    private static final String RESOURCE_BASE_NAME = "com/lanronia/ems/dbconnection/EMSConnectionResources";

    private EMSConnectionResourceBundle() {
    }

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle(RESOURCE_BASE_NAME);

    public static String getString(String key) {
        return BUNDLE.getString(key);
    }

    public static String getString(String key, Object... args) {
        // A missing key throws MissingResourceException here, before any formatting happens.
        String pattern = BUNDLE.getString(key);
        return MessageFormat.format(pattern, args);
    }

}

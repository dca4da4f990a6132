/*
 * Holds the custom JPush message permission name as a string constant.
 */
package com.lanvora.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lanvora.app.permission.JPUSH_MESSAGE";
    }
}

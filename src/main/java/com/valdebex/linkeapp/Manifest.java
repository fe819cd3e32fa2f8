/*
 * Holds, as a constant, the custom permission name the app declares.
 */
package com.valdebex.linkeapp;

public final class Manifest {
    public static final class permission {
        public static final String linkeapp="getui.permission.GetuiService.com.fcj150802.linkeapp";
    }
}

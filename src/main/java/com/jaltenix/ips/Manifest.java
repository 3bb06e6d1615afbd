/*
 * Exposes one permission name string as a compile-time constant, grouped in a nested class.
 */
package com.jaltenix.ips;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.example.ips.permission.MAPS_RECEIVE";
    }
}

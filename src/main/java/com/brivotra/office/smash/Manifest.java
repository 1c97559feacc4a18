package com.brivotra.office.smash;

/**
 * Single nested holder keeps the permission name string in one place.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.brivotra.office.smash.permission.C2D_MESSAGE";
    }
}

/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.norvirel.marathi_chitrapat_olkha;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.norvirel.marathi_chitrapat_olkha.permission.C2D_MESSAGE";
    }
}

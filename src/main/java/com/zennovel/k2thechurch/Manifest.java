/*
 * Holds the app's custom permission names as string constants in a nested permission class.
 */
package com.zennovel.k2thechurch;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.zennovel.k2thechurch.permission.C2D_MESSAGE";
        public final static String MAPS_RECEIVE = "com.zennovel.k2thechurch.permission.MAPS_RECEIVE";
    }
}

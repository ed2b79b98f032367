package com.eltefen.citomeddic;

/** Wrapper class that exposes the Manifest attributes for this project.
  */
public final class Manifest {
    // The project Permission inner-class contains the Permissions.
    public static final class permission {
        /**
         * Permission string built from the package name, for C2D messaging.
         */
        public static final String C2D_MESSAGE = "com.eltefen.citomeddic.permission.C2D_MESSAGE";
    };
}

package com.taltator.tcsgps.vts;

/**
 * Written by hand as Gradle would generate it for the default flavour.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.taltator.tcsgps.vts";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "tcsgps";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "2.7.41";
    /**
     * The backend addresses the app tries in turn. They are loopback addresses, where the backend
     * stand-in in stubs/ listens (the third is 127.0.0.1 written as an IPv4-mapped IPv6 address);
     * the address the app uses is the stored server-address setting, which starts at the first of
     * these and which tests and the start command point at the stand-in's port.
     */
    public static final String[] SERVER_URL_ARRAY = {"http://127.0.0.1:8080/", "http://localhost:8080/",
            "http://[::ffff:127.0.0.1]:8080/"};
}

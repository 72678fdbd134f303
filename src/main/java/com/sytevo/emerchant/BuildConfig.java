package com.sytevo.emerchant;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sytevo.emerchant";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "emerchant_prod";
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "1.2.1";
    public static final String PUSHER_BEAM_INSTANCE_ID = "YOUR_PUSHER_BEAMS_INSTANCE_ID";
    public static final String SERVER_PREFIX = "https://www.merchant-api.example/api/v1/";
    public static final String AUTHENTICATE_DEVICE_URL = "https://www.merchant-api.example/api/v1/mobile-devices/authenticate";
}

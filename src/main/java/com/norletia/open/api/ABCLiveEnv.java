package com.norletia.open.api;

/**
 * The base URL is read from the static envMode each time, so it must be set before an ABCOpenApi
 * is constructed to take effect.
 */
public class ABCLiveEnv {

    ///线上
    public static EnvMode envMode = EnvMode.ONLINE;

    public static String getNodeApiServerPrefix() {
        switch (envMode) {
            case INIT:
                return "http://open-test.vendor.example";
            case TEST:
                return "http://open-test.vendor.example";
            case ONLINE:
                return "https://open.vendor.example/";
            default:
                return "https://open.vendor.example/";
        }
    }

    /**
     * INIT and TEST share the test host; any other value falls back to the online host.
     */
    public enum EnvMode {
        INIT,
        TEST,
        ONLINE,
    }
}

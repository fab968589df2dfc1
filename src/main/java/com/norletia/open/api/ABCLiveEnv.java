package com.norletia.open.api;

import java.io.InputStream;
import java.util.Properties;

/**
 * The base URL is the shipped setting live.open.api.url (server.properties); envMode only picks
 * the log level, and must be set before an ABCOpenApi is constructed to take effect.
 */
public class ABCLiveEnv {

    ///线上
    public static EnvMode envMode = EnvMode.ONLINE;

    public static String getNodeApiServerPrefix() {
        Properties setting = new Properties();
        try (InputStream in = ABCLiveEnv.class.getResourceAsStream("/server.properties")) {
            setting.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("server.properties not readable", e);
        }
        return setting.getProperty("live.open.api.url");
    }

    /**
     * Only the log level depends on it: ONLINE logs request lines, the others whole bodies.
     */
    public enum EnvMode {
        INIT,
        TEST,
        ONLINE,
    }
}

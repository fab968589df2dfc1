// Stand-in for PictureSelector (com.luck.picture.lib; the served one is built on AndroidX and does not load beside the support library): request codes.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {}
}

package com.norletia.pdf;

public final class R {
    public static final class style {
        public static final int ActivityTranslucent = 0x7f0f0002;
    }

    public static final class string {
        public static final int app_name = 0x7f0e013e;
    }

    public static final class layout {
        public static final int kprogresshud_hud = 0x7f0a00e3;
    }

    public static final class id {
        public static final int background = 0x7f080048;
        public static final int container = 0x7f0800b1;
        public static final int details_label = 0x7f0800d8;
        public static final int label = 0x7f0801c0;
    }

    public static final class drawable {
        public static final int kprogresshud_spinner = 0x7f070272;
    }

    public static final class color {
        public static final int kprogresshud_default_color = 0x7f050128;
        public static final int kprogresshud_grey_color = 0x7f050129;
    }
}

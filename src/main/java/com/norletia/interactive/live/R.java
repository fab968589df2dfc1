package com.norletia.interactive.live;

public final class R {
    public static final class string {
        public static final int app_name=2131624254;
        public static final int abc_deivce_camera_can_not_switch=2131624007;
    }
    public static final class layout{
        public static final int kprogresshud_hud=2131362019;
    }
    public static final class id{
        public static final int container=2131230897;
        public static final int background=2131230792;
        public static final int details_label=2131230936;
        public static final int label=2131231168;
    }
    public static final class color{
        public static final int kprogresshud_grey_color=2131034409;
        public static final int kprogresshud_default_color=2131034408;
    }
    public static final class drawable{
        public static final int kprogresshud_spinner = 2131165810;
    }
    public static final class style{

        public static final int ActivityTranslucent=2131689474;
    }
}

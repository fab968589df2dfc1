package com.norletia.open.api;

public final class R {
    public final static class string {
        public static final int app_name = 2131624254;

        private string() {
        }
    }

    public final static class style {
        public static final int ActivityTranslucent = 2131689474;

        private style() {
        }
    }
}

package com.qualafen.library.imageslider;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int imageslider = 0x7f0c003f;

        private layout() {
        }
    }

    public static final class id {
        public static final int linear = 0x7f09010f;
        public static final int sliderview = 0x7f09017c;
        public static final int viewpager = 0x7f0901c5;

        private id() {
        }
    }

    public static final class anim {
        public static final int zoomin = 0x7f01001c;

        private anim() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f10001d;

        private string() {
        }
    }

    public static final class styleable {
        public static final int indicator_showIndicator = 0x00000000;

        public static final int[] indicator = {
                0x7f040202
        };

        private styleable() {
        }
    }

    public static final class drawable {
        public static final int filled = 0x7f080095;
        public static final int unfilled = 0x7f0801db;

        private drawable() {
        }
    }

    public static final class attr {
        public static final int showIndicator = 0x7f040202;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int dotSize = 0x7f07009c;
        public static final int marginRight = 0x7f0700b8;

        private dimen() {
        }
    }
}

package com.example.knysdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int start_window_back_color = 2131034150;

        private color() {
        }
    }

    public static final class drawable {
        public static final int com_sign_logo = 2131165185;
        public static final int launch_screen_background = 2131165211;

        private drawable() {
        }
    }

    public static final class style {
        public static final int FullscreenTheme = 2131689473;
        public static final int UnityThemeSelector = 2131689481;

        private style() {
        }
    }
}

package androidx.cardview;

public final class R {
    private R() {
        // this class is not supposed to be instanced
    }

    public static final class attr {
        private attr() {
            // this class is not supposed to be instanced
        }

        public static final int cardBackgroundColor = 2130903198;

        public static final int cardCornerRadius = 2130903199;

        public static final int cardElevation = 2130903200;

        public static final int cardMaxElevation = 2130903202;

        public static final int cardPreventCornerOverlap = 2130903203;

        public static final int cardUseCompatPadding = 2130903204;

        public static final int cardViewStyle = 2130903205;

        public static final int contentPadding = 2130903300;

        public static final int contentPaddingBottom = 2130903301;

        public static final int contentPaddingLeft = 2130903303;

        public static final int contentPaddingRight = 2130903304;

        public static final int contentPaddingTop = 2130903306;
    }

    public static final class color {
        private color() {
            // this class is not supposed to be instanced
        }

        public static final int cardview_dark_background = 2131034179;

        public static final int cardview_light_background = 2131034180;

        public static final int cardview_shadow_end_color = 2131034181;

        public static final int cardview_shadow_start_color = 2131034182;
    }

    public static final class dimen {
        private dimen() {
            // this class is not supposed to be instanced
        }

        public static final int cardview_compat_inset_shadow = 2131099736;

        public static final int cardview_default_elevation = 2131099737;

        public static final int cardview_default_radius = 2131099738;
    }

    public static final class style {
        private style() {
            // this class is not supposed to be instanced
        }

        public static final int Base_CardView = 2131820571;

        public static final int CardView = 2131820791;

        public static final int CardView_Dark = 2131820792;

        public static final int CardView_Light = 2131820793;
    }

    public static final class styleable {
        private styleable() {
            // this class is not supposed to be instanced
        }

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr android:minWidth
         */
        public static final int CardView_android_minWidth = 0;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr android:minHeight
         */
        public static final int CardView_android_minHeight = 1;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr androidx.cardview:cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr androidx.cardview:cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr androidx.cardview:cardElevation
         */
        public static final int CardView_cardElevation = 4;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr androidx.cardview:cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr androidx.cardview:cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr androidx.cardview:cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr androidx.cardview:contentPadding
         */
        public static final int CardView_contentPadding = 8;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr androidx.cardview:contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr androidx.cardview:contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr androidx.cardview:contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;

        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr androidx.cardview:contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;

        public static final int[] CardView = {
                0x0101013f, 0x01010140, 0x7f03009e, 0x7f03009f, 0x7f0300a0,
                0x7f0300a2, 0x7f0300a3, 0x7f0300a4, 0x7f030104, 0x7f030105,
                0x7f030107, 0x7f030108, 0x7f03010a
        };
    }
}

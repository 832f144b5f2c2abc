package com.quavitec.bzframeworkshareqq;

public final class R {

    public static final class drawable {
        /**
         * QQ分享按钮
         */
        public static final int umeng_socialize_qq = 2131231846;

        /**
         * QQ空间分享按钮
         */
        public static final int umeng_socialize_qzone = 2131231847;
    }
}

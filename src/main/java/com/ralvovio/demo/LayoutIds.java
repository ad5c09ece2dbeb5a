package com.ralvovio.demo;

import com.dome.vpn.R;

/**
 * Layouts of the screens.
 */
public final class LayoutIds {
    public static final int activity_splash = R.layout.activity_splash;

    public static final int activity_sign_in = R.layout.activity_sign_in;

    public static final int activity_main = R.layout.activity_main;
}

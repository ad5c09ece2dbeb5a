package com.ralvovio.demo;

import com.dome.vpn.R;

/**
 * Texts the screens use.
 */
public final class StringIds {
    public static final int app_name = R.string.app_name;

    public static final int line_list = R.string.line_list;
}

/*
 * Copies the menu resource ids of the line list, proxy app and sign-in screens from the generated
 * R class.
 */
package com.ralvovio.demo;

import com.dome.vpn.R;

/**
 * Menus of the screens.
 */
public final class MenuRes {
    public static final int menu_line_list = R.menu.menu_line_list;

    public static final int menu_proxy_app = R.menu.menu_proxy_app;

    public static final int menu_sign_in = R.menu.menu_sign_in;
}

package com.ralvovio.demo;

import com.dome.vpn.R;

/**
 * Colours of the line cards, and how the connect screen is laid out.
 */
public final class ColorRes2 {
    public static final int colorCardLine = R.color.colorCardLine;

    public static final int colorPrimaryLight = R.color.colorPrimaryLight;

    /** The connect screen's top bar opens a drawer and the account. */
    public static final int APP_TYPE_DRAWER = 1;

    /** The connect screen's top bar opens the settings. */
    public static final int APP_TYPE_SETTINGS = 2;

    /** This app has no drawer: its connect screen opens the settings. */
    public static final int APP_TYPE = APP_TYPE_SETTINGS;

    /** Other devices may use the connection through this device's proxy port. */
    public static final boolean PROXY_SHARE_ENABLED = true;
}

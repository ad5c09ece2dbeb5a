/*
 * Re-exposes colour resource ids from the generated R class as constants under one name.
 */
package com.ralvovio.demo;

import com.dome.vpn.R;

/**
 * Colours the screens use.
 */
public final class ColorRes {
    /**
     * Each field holds a resource id, not a colour value, so it must be resolved through a context
     * before drawing.
     */
    public static final int colorStatusBarLight = R.color.colorStatusBarLight;

    public static final int colorWindowBackground = R.color.colorWindowBackground;

    public static final int search_opaque = R.color.search_opaque;

    public static final int colorPrimary = R.color.colorPrimary;

    public static final int statusBar = R.color.statusBar;

    public static final int transparent = R.color.transparent;

    public static final int colorCardLine = R.color.colorCardLine;

    public static final int colorPrimaryLight = R.color.colorPrimaryLight;
}

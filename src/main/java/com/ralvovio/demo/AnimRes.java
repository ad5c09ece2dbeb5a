package com.ralvovio.demo;

import com.dome.vpn.R;

/**
 * Animations of screen changes.
 */
public final class AnimRes {
    /**
     * Mirrors the resource id so callers need not import the app's R.
     */
    public static final int anim_no_slide = R.anim.anim_no_slide;
}

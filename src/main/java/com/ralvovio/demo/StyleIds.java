package com.ralvovio.demo;

import com.dome.vpn.R;

/**
 * Styles the screens give their dialogs.
 */
public final class StyleIds {
    /**
     * This is the R.style id of the same name; rename both together.
     */
    public static final int APP_Dialog_Message = R.style.APP_Dialog_Message;
}

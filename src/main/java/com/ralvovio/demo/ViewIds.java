package com.ralvovio.demo;

import com.dome.vpn.R;

/**
 * Ids of the views the screens look up.
 */
public final class ViewIds {
    public static final int btnSignIn = R.id.btnSignIn;

    public static final int imageQr = R.id.imageQr;

    public static final int inputCode = R.id.inputCode;

    public static final int inputPassword = R.id.inputPassword;

    public static final int inputUsername = R.id.inputUsername;

    public static final int main_browse_fragment_left = R.id.main_browse_fragment_left;

    public static final int main_browse_fragment_right = R.id.main_browse_fragment_right;

    public static final int textName = R.id.textName;
}

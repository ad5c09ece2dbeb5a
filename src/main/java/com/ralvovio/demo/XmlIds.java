/*
 * Holds the id of the preference screen's XML resource under the same name as its R.xml field.
 */
package com.ralvovio.demo;

import com.dome.vpn.R;

/**
 * Preference screens.
 */
public final class XmlIds {
    public static final int pref_settings_ = R.xml.pref_settings_;
}

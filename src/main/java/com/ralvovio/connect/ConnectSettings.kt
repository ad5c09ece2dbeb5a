package com.ralvovio.connect

/**
 * Connection settings shared by the cores.
 */
object ConnectSettings {
    /** Shown instead of the line's name in the notification when set. */
    var profilePrefix: String = ""
}

// Stand-in for the v2ray client core: its utilities (base64, its files, stopping its service).
package com.belvetec.ang.util

import android.content.Context
import android.content.Intent
import android.util.Base64
import com.belvetec.ang.OooO00o as Actions
import java.io.File

object OooO {
    /** Decodes base64 text (standard or URL-safe, padding optional); undecodable text is kept. */
    @JvmStatic
    fun OooO0O0(text: String): String {
        val trimmed = text.trim()
        for (flags in intArrayOf(Base64.DEFAULT, Base64.URL_SAFE)) {
            try {
                return String(Base64.decode(trimmed, flags or Base64.NO_WRAP))
            } catch (e: IllegalArgumentException) {
            }
        }
        return trimmed
    }

    /** The folder of the core's rule files. */
    @JvmStatic
    fun OooO0OO(context: Context): String = File(context.filesDir, "v2ray_assets").path

    /** The core's generated config. */
    @JvmStatic
    fun OooOO0o(context: Context): String = File(context.filesDir, "v2ray_config.json").path

    /** Tells the core's service to stop. */
    @JvmStatic
    fun OooOOOO(context: Context) {
        context.sendBroadcast(Intent(Actions.ACTION_SERVICE).setPackage(context.packageName).putExtra("key", 4))
    }
}

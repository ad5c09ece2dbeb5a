// Stand-in for the v2ray client core: its utilities (base64, its files, stopping its service).
package com.belvetec.ang.util

import android.content.Context
import android.content.Intent
import android.util.Base64
import com.belvetec.ang.Actions
import java.io.File

object Utils {
    /** Decodes base64 text (standard or URL-safe, padding optional); undecodable text is kept. */
    @JvmStatic
    fun decode(text: String): String {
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
    fun assetsPath(context: Context): String = File(context.filesDir, "v2ray_assets").path

    /** The core's generated config. */
    @JvmStatic
    fun configPath(context: Context): String = File(context.filesDir, "v2ray_config.json").path

    /** Tells the core's service to stop. */
    @JvmStatic
    fun stopService(context: Context) {
        context.sendBroadcast(Intent(Actions.ACTION_SERVICE).setPackage(context.packageName).putExtra("key", 4))
    }
}

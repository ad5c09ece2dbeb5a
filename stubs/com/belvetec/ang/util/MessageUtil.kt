// Stand-in for the v2ray client core: messages to its service. Registering a client (1) makes the
// core report whether its service runs (11) or not (12).
package com.belvetec.ang.util

import android.content.Context
import android.content.Intent
import com.belvetec.ang.Actions
import com.belvetec.ang.service.V2RayVpnService

object MessageUtil {
    @JvmStatic
    fun sendMessage(context: Context, what: Int, content: String) {
        if (what == 1) {
            val state = if (V2RayVpnService.running) 11 else 12
            context.sendBroadcast(Intent(Actions.activityAction()).setPackage(context.packageName).putExtra("key", state))
        }
    }
}

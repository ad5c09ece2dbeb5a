// Stand-in for the v2ray client core: starts its service.
package com.belvetec.ang.service

import android.content.Context
import android.content.Intent

object V2RayServiceManager {
    @JvmStatic
    fun startService(context: Context) {
        context.startService(Intent(context, V2RayVpnService::class.java))
    }
}

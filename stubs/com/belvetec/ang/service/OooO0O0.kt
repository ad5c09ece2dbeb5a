// Stand-in for the v2ray client core: starts its service.
package com.belvetec.ang.service

import android.content.Context
import android.content.Intent

object OooO0O0 {
    @JvmStatic
    fun OooOO0O(context: Context) {
        context.startService(Intent(context, V2RayVpnService::class.java))
    }
}

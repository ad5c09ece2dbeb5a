// Stand-in for the clash core behind Clash: it keeps the app's files folder; it tunnels no traffic.
package com.ralvovio.demo.clash

import android.content.Context
import java.io.File

object Clash {
    private var home: File? = null

    @JvmStatic
    fun init(context: Context) {
        home = File(context.filesDir, "clash").apply { mkdirs() }
    }
}

package com.ralvovio.demo

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    @JvmStatic
    fun load(context: Context?, imageView: ImageView?, url: String?) {
        // Without a context or a view nothing loads; a null url is passed on to Glide.
        if (context == null || imageView == null) return
        Glide.with(context).load(url).into(imageView)
    }

    /** With an image to show while it loads, and one for when it fails. */
    @JvmStatic
    fun load(context: Context?, imageView: ImageView?, url: String?, placeholder: Int, error: Int) {
        if (context == null || imageView == null) return
        // The placeholder and error arguments are drawable resource ids.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView)
    }
}

package com.ralvovio.demo

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    @JvmStatic
    fun load(context: Context?, imageView: ImageView, url: String?) {
        if (context == null) return
        Glide.with(context).load(url).into(imageView)
    }
}

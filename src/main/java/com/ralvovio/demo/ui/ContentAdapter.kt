/*
 * Binds "<icon>-<text>" strings to list rows, each showing an icon image and a text. The icon name
 * goes through ImageUrlResolver and is loaded with a transparent drawable as the fallback.
 */
package com.ralvovio.demo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus
import com.ralvovio.demo.BaseViewHolder
import com.ralvovio.demo.ContentItemBinding
import com.ralvovio.demo.DrawableResources
import com.ralvovio.demo.ImageLoader
import com.ralvovio.demo.ImageUrlResolver
import com.ralvovio.demo.LayoutIds

class ContentAdapter(context: Context) : AdapterPlus<String>(context) {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int, inflater: LayoutInflater?): BaseViewHolder<String> {
        // Every row uses the same layout, whatever the viewType.
        return ContentViewHolder(inflate(LayoutIds.item_store_plan_content, parent))
    }

    class ContentViewHolder(private val rootView: View) : BaseViewHolder<String>(rootView) {

        private val binding = ContentItemBinding.bind(rootView)

        override fun bind(position: Int, content: String) {
            // Items are written as "<icon>-<text>"
            val parts = content.split("-")
            // A string without "-" returns here, so a recycled row keeps its earlier icon and
            // text.
            if (parts.size < 2) return

            val iconRes = parts[0]
            // Strips the leading "<icon>-" only; e.g. "star-a star-b" becomes "a star-b".
            val text = content.removePrefix("$iconRes-")
            // Transparent drawables keep the slot empty while the image loads or if it fails.
            ImageLoader.load(
                getContext(), binding.image,
                ImageUrlResolver.resolve(iconRes),
                DrawableResources.transparent,
                DrawableResources.transparent
            )
            binding.text.text = text
        }
    }
}

/*
 * Shows a plan item's feature rows, each with a check or close icon depending on whether the
 * feature is supported and a name passed through PriceFormatter.formatContent. The adapter
 * inflates one FeatureViewHolder per row from a single layout, and each holder binds its views
 * once at construction and refills them on every bind call.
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
import com.ralvovio.demo.LayoutIds
import com.ralvovio.demo.PriceFormatter
import com.ralvovio.presentation.bean.Malio

class MalioContentAdapter(context: Context) :
    AdapterPlus<Malio.Info.Item.Feature>(context) {

    override fun onCreateViewHolder(
        parent: ViewGroup?, viewType: Int,
        mInflater: LayoutInflater?
    ): BaseViewHolder<Malio.Info.Item.Feature> =
        FeatureViewHolder(inflate(LayoutIds.item_store_plan_content, parent))

    class FeatureViewHolder(private val itemView: View) :
        BaseViewHolder<Malio.Info.Item.Feature>(itemView) {
        // Bound once per holder, so recycled rows reuse the same view references.
        private val binding = ContentItemBinding.bind(itemView)
        override fun bind(position: Int, item: Malio.Info.Item.Feature) {
            binding.run {
                // Both branches set an image, so a recycled row never keeps the previous feature's
                // icon.
                image.setImageResource(
                    if (item.support) DrawableResources.draw_vector_check else DrawableResources.draw_vector_close
                )
                text.text = PriceFormatter.formatContent(item.name)
            }
        }
    }
}

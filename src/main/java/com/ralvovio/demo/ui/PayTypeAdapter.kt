/*
 * Shows each PayType as a single TextView row and reports a tapped row's item to the listener
 * registered through setOnPayTypeSelectedListener.
 */
package com.ralvovio.demo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.ralvovio.common.widget.recyclerview.adapter.AdapterPlus
import com.ralvovio.demo.BaseViewHolder
import com.ralvovio.demo.R
import com.ralvovio.presentation.bean.PayType

/**
 * The ways to pay, one button each; a tap chooses one.
 */
class PayTypeAdapter(context: Context) : AdapterPlus<PayType>(context) {
    private var listener: OnPayTypeSelectedListener? = null

    interface OnPayTypeSelectedListener {
        fun onPayTypeSelected(type: PayType)
    }

    fun setOnPayTypeSelectedListener(listener: OnPayTypeSelectedListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int, inflater: LayoutInflater?): BaseViewHolder<PayType> =
        object : BaseViewHolder<PayType>(inflate(R.layout.item_pay_type, parent)) {
            init {
                // The listener is read when the tap happens, so one set after the rows exist still
                // gets taps; with none set, a tap does nothing.
                itemView.setOnClickListener { listener?.onPayTypeSelected(item) }
            }

            // The layout root must be a TextView; type 1 gets the Alipay label, and any other
            // value, even 0, gets WeChat.
            override fun bind(position: Int, item: PayType) {
                (itemView as TextView).text = context.getString(if (item.type == 1) R.string.pay_alipay else R.string.pay_wechat)
            }
        }
}

package com.ralvovio.demo

import com.ralvovio.presentation.bean.PayType

object PlanCatalog {
    /** The ways to pay the panel's Config offers: Alipay (1) and WeChat Pay (2). */
    @JvmStatic
    fun plans(): List<PayType> {
        // No Config or no payment settings gives no ways to pay.
        val config = AppConfig.instance.config?.paymentConfig ?: return emptyList()
        // A switch counts as on only at exactly 1. The order is always Alipay, then WeChat.
        return listOfNotNull(
            PayType().apply { type = 1; method = "alipay" }.takeIf { config.alipay == 1 },
            PayType().apply { type = 2; method = "wxpay" }.takeIf { config.wechat == 1 },
        )
    }
}

/*
 * Paged order reply: the orders sit at data.data, and both levels are nullable.
 */
package com.ralvovio.presentation.entity

import com.ralvovio.presentation.bean.Order

class OrderListEntity {
    var data: Page? = null

    class Page {
        var data: List<Order>? = null
    }
}

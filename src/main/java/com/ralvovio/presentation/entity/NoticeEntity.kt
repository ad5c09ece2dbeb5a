package com.ralvovio.presentation.entity

import com.ralvovio.presentation.bean.Notification

/**
 * The latest notice, or the list of notices, as the panel sends them.
 */
class NoticeEntity {
    var data: Data? = null

    class Data {
        var id: String? = null
        var title: String? = null
        var date: String? = null
        var content: String? = null
    }
}

class NoticeListEntity {
    var data: List<NoticeEntity.Data>? = null

    /**
     * A missing data list gives no notices; each notice's date becomes its time.
     */
    fun notices(): List<Notification> = data.orEmpty().map { n ->
        Notification().apply {
            id = n.id
            title = n.title
            time = n.date
            content = n.content
        }
    }
}

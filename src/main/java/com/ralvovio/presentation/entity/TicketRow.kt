package com.ralvovio.presentation.entity

import com.ralvovio.presentation.bean.Reply
import com.ralvovio.presentation.bean.Ticket
import java.util.Date

/**
 * A row of a ticket thread; datetime is in seconds.
 */
class TicketRow {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var status: Int? = null
    var datetime: Long? = null
}

class TicketListEntity {
    var data: List<TicketRow>? = null

    fun tickets(): List<Ticket> = data.orEmpty().map { r ->
        Ticket().apply {
            id = r.id
            title = r.title
            content = r.content
            // Only status 0 is Closed; any other value, null included, is Open.
            status = if (r.status == 0) Ticket.State.Closed else Ticket.State.Open
            // Seconds to milliseconds; a missing time gives the epoch. Example: 60 becomes 60000
            // ms.
            createDate = Date((r.datetime ?: 0L) * 1000)
        }
    }
}

/**
 * A ticket thread: the first row is the ticket, the rest are its replies.
 */
class RepliesEntity {
    var data: Page? = null

    /**
     * The first row is the ticket itself, so it is dropped; with no page there are no replies.
     */
    fun replies(): List<Reply> = data?.data.orEmpty().drop(1).map { r ->
        Reply().apply {
            id = r.id
            content = r.content
            createDate = Date((r.datetime ?: 0L) * 1000)
        }
    }

    class Page {
        var data: List<TicketRow>? = null
    }
}

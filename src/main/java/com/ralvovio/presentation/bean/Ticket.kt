/*
 * A ticket with its state, creation Date and replies; a new Ticket starts as State.Open.
 */
package com.ralvovio.presentation.bean

import java.util.Date

class Ticket {
    var id: String? = null
    var title: String? = null
    var content: String? = null
    var status: State = State.Open
    var createDate: Date? = null
    var replies: List<Reply>? = null

    enum class State { Open, Closed }
}

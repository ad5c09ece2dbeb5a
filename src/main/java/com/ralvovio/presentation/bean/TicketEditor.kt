/*
 * Fields for composing a ticket: id, title and content, all nullable.
 */
package com.ralvovio.presentation.bean

class TicketEditor {
    var id: String? = null
    var title: String? = null
    var content: String? = null
}

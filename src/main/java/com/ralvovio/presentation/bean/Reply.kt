/*
 * One reply in a ticket thread: id, content and creation Date.
 */
package com.ralvovio.presentation.bean

import java.util.Date

class Reply {
    var id: String? = null
    var content: String? = null
    var createDate: Date? = null
}

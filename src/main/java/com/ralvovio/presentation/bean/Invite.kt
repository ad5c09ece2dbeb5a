/*
 * Plain holder of invite data with a list of Item records; the fields typed Any keep whatever type
 * the parser gives them.
 */
package com.ralvovio.presentation.bean

class Invite {
    var code: List<String>? = null
    var inviteNum: Any? = null
    var backRate: String? = null
    var backSum: String? = null
    var backNum: Int = 0
    var host: String? = null
    var backList: List<Item>? = null

    class Item {
        var id: String? = null
        var total: Any? = null
        var userId: Any? = null
        var back: String? = null
        var time: String? = null
    }
}

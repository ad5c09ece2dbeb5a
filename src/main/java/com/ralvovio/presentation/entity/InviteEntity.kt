/*
 * Raw invite reply, whose field names match the JSON keys directly, so renaming one stops it from
 * being filled; the code sits in CodeObj and the payback records in Paybacks.
 */
package com.ralvovio.presentation.entity

class InviteEntity {
    var code: CodeObj? = null
    var invite_num: Any? = null
    var code_payback: String? = null
    var paybacks_sum: String? = null
    var paybacks: Paybacks? = null
    var host: String? = null

    class CodeObj {
        var code: String? = null
    }

    class Paybacks {
        var total: Int? = null
        var data: List<Payback>? = null
    }

    class Payback {
        var id: String? = null
        var total: Any? = null
        var user_id: Any? = null
        var ref_get: String? = null
        var datetime: Long? = null
    }
}

/*
 * Raw payment reply; a URL may come at the top level or nested inside result.
 */
package com.ralvovio.presentation.entity

class PaymentEntity {
    var result: R? = null
    var url: String? = null
    var qrcode: String? = null
    var code: String? = null
    var txt: String? = null
    var pid: String? = null

    class R {
        var url: String? = null
    }
}

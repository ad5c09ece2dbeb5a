package com.ralvovio.presentation.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * A node of the panel's node list, read from its JSON.
 */
class Node {
    var id: String? = null
    var name: String? = null
    /** The VIP level the node needs. */
    @JSONField(name = "class") var vipId: Int? = null
}

/*
 * Node list reply; list starts empty, so a reply without it stays empty.
 */
package com.ralvovio.presentation.entity

import com.ralvovio.presentation.bean.Node

class NodeListEntity {
    var list: List<Node> = emptyList()
}

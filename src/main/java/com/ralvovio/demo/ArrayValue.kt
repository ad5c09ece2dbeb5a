/*
 * Wraps an array as a value node whose elements each become nodes.
 */
package com.ralvovio.demo

class ArrayValue(scope: NodeScope?, private val values: Array<out Any>) : ValueNode(scope, null), Evaluable {
    override fun toNodes(): List<ValueNode> {
        return values.map { o -> ValueNode.create(o, null) }
    }
}

package com.ralvovio.demo

import com.alibaba.fastjson.JSON

/**
 * A one-argument callback; its companion reads JSON into beans.
 */
interface Mapper {
    fun invoke(p1: Any?): Any

    companion object {
        @JvmStatic
        fun <T> parse(text: String?, cls: Class<T>): T = JSON.parseObject(text, cls)
    }
}

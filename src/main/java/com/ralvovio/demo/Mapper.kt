package com.ralvovio.demo

/**
 * A one-argument callback; its companion reads JSON into beans.
 */
interface Mapper {
    fun invoke(p1: Any?): Any
}

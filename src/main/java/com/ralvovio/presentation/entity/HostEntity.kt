package com.ralvovio.presentation.entity

/**
 * The panel's hosts, the first being the one to use.
 */
class HostEntity {
    /**
     * Null when the reply has no hosts, so check it before taking the first.
     */
    var hosts: List<String>? = null
}

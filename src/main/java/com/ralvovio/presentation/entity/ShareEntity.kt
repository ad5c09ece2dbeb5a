/*
 * Share reply holding one link; shareUrl defaults to an empty string.
 */
package com.ralvovio.presentation.entity

class ShareEntity {
    var shareUrl: String = ""
}

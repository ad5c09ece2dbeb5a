/*
 * User info reply; user and info start as new objects, so missing keys still leave them set, and
 * notification stays raw JSON.
 */
package com.ralvovio.presentation.entity

import com.alibaba.fastjson.JSONObject
import com.ralvovio.presentation.bean.User

class UserInfoEntity {
    var user: User = User()
    var gravatar: String? = null
    var info: Info = Info()

    class Info {
        var notification: JSONObject? = null
        var subUrl: String? = null
        var ssrSubToken: String? = null
    }
}

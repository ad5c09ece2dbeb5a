package com.ralvovio.demo

object AppInfo {
    /** What the TV's sign-in QR code opens: the panel's sign-up page, to make an account by phone. */
    @JvmStatic
    fun getQrContent(): String = AppConfig.instance.buildUrl("auth/register")

    /**
     * "0" when no user is signed in or the level is missing.
     */
    @JvmStatic
    fun getVipLevelLabel(): String = (AccountHolder.getInstance().user?.vipLevel ?: 0).toString()
}

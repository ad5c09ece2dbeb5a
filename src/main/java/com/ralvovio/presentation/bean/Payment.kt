package com.ralvovio.presentation.bean

/**
 * A payment the panel created: where to pay, and the id to query it by.
 */
class Payment(val url: String, val pid: String, val payType: PayType?)

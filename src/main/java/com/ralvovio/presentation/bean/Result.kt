package com.ralvovio.presentation.bean

/**
 * The panel's reply to a captcha check.
 */
class Result : Response()

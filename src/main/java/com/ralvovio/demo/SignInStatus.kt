package com.ralvovio.demo

/**
 * Whether an account is signed in; posted on RxBus as "sign_in_status_changed".
 */
enum class SignInStatus { None, User }

/*
 * Runs an action only when the account holder reports a successful login, and otherwise sends the
 * user to sign-in. checkLogin builds a one-value stream of the login state, drops false, turns
 * true into a User carrying the current id and hands that to the consumer.
 */
package com.ralvovio.demo.utils

import android.content.Context
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.Navigator
import com.ralvovio.presentation.bean.User
import rx.Observable
import rx.Subscriber
import rx.functions.Action1
import rx.functions.Func1

class LoginChecker(private val context: Context) {

    private var subscriber: Subscriber<in Boolean>? = null

    /**
     * The create block runs only when checkLogin subscribes, so the sign-in screen opens at that
     * point. This stream never completes, and the filter drops the false it emits.
     */
    private fun createLoginObservable(): Observable<Boolean> =
            when {
                isLoggedIn() -> Observable.just(true)
                // Emits false, keeps the subscriber and opens the sign-in screen
                else -> Observable.create<Boolean> {
                    it.onNext(false)
                    subscriber = it
                    Navigator.startSignIn(context)
                }
            }

    fun isLoggedIn(): Boolean = AccountHolder.getInstance().isLoginSuccess

    // Only a logged-in state reaches the consumer, as a user carrying the current id
    fun checkLogin(consumer: Action1<User>) {
        createLoginObservable()
                .filter(BooleanIdentity)
                .map(UserIdLoader)
                .subscribe(consumer)
    }

    private object BooleanIdentity : Func1<Boolean, Boolean> {
        override fun call(p1: Boolean): Boolean = p1
    }

    private object UserIdLoader : Func1<Boolean, User> {
        override fun call(p1: Boolean): User = User().apply {
            id = AccountHolder.getInstance().userId
        }
    }
}

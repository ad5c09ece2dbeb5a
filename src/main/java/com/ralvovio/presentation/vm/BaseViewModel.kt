/*
 * Subclasses call request with one network call; the outcome lands in a LiveData that screens
 * watch through observerData. Only one call runs at a time, because starting a new one cancels the
 * last, so a stale answer never overwrites a newer one. setView lets the model show and hide
 * loading, and destroy, also run by onCleared, cancels the call and drops the view.
 */
package com.ralvovio.presentation.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ralvovio.demo.LoadingView
import com.ralvovio.demo.RemoteDataSource
import com.ralvovio.demo.RemoteRepository
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Runs a request on io and publishes its Resource on the main thread.
 */
open class BaseViewModel<T, R : Resource<T>>(application: Application) : AndroidViewModel(application) {

    protected val netDataStore: RemoteDataSource = RemoteRepository

    private val data = MutableLiveData<R>()
    private var view: LoadingView? = null
    private var subscription: Subscription? = null

    /**
     * The cast holds because each subclass declares R as Resource<T>.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun request(observable: Observable<out T>, showLoading: Boolean = true) {
        // Cancels the earlier call first, so only the newest request can publish.
        subscription?.unsubscribe()
        subscription = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { if (showLoading) view?.showLoading() }
            .doOnTerminate { if (showLoading) view?.hideLoading() }
            .subscribe(
                { data.value = Resource.Success<T>(it) as R },
                { data.value = Resource.Failure<T>(it) as R }
            )
    }

    fun observerData(owner: LifecycleOwner, observer: Observer<R>) {
        data.observe(owner, observer)
    }

    fun setView(view: LoadingView?) {
        this.view = view
    }

    fun destroy() {
        subscription?.unsubscribe()
        // Drops the view so no loading callback reaches a screen that is gone.
        view = null
    }

    override fun onCleared() {
        destroy()
    }
}

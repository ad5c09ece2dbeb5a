package com.ralvovio.demo

/**
 * A screen that shows a request's progress.
 */
interface LoadingView {
    fun showLoading()
    fun hideLoading()
    /**
     * msg may be null; implementations must handle that.
     */
    fun onFailure(msg: String?)
}

/*
 * Fragment counterpart of ParentActivity: a LoadingView whose loading, message and failure calls
 * all go through one LoadingDialogHelper. The helper is built from the fragment's activity on
 * first use and kept afterwards.
 */
package com.ralvovio.demo.tv.ui

import com.ralvovio.common.widget.BaseFragment
import com.ralvovio.demo.LoadingDialogHelper
import com.ralvovio.demo.LoadingView

open class ParentFragment : BaseFragment, LoadingView {

    constructor() : super()

    constructor(layout: Int) : super(layout)

    private var progressHelper: LoadingDialogHelper? = null

    override fun showLoading() = showProgress()

    override fun hideLoading() = hideProgress()


    /**
     * Returns an instance of our progress helper, which can be used to show/hide a loading view.
     */
    fun getProgressHelper(): LoadingDialogHelper {
        if (progressHelper == null) {
            progressHelper = LoadingDialogHelper(activity)
        }
        return progressHelper!!
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun showMessage(msg: String) {
        getProgressHelper().showMessage(msg)
    }

    fun showProgress() {
        getProgressHelper().show()
    }

    fun showFailure(msg: String) = showMessage(msg)

    fun hideProgress() {
        getProgressHelper().hide()
    }

    /**
     * Shows the progress view first, then a failure message only when msg is non-null; a null msg
     * leaves just the progress view.
     */
    override fun onFailure(msg: String?) {
        showProgress()
        msg?.let {
            showFailure(it)
        }
    }

    override fun onStop() {
        super.onStop()
    }
}

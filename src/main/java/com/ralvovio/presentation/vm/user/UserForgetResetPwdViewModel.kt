/*
 * reset hands the editor to sendVerificationEmail and publishes the Response as Success or the
 * error as Failure, with loading shown during the call.
 */
package com.ralvovio.presentation.vm.user

import android.app.Application
import com.ralvovio.presentation.bean.Response
import com.ralvovio.presentation.bean.UserEditor
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource

class UserForgetResetPwdViewModel(application: Application) : BaseViewModel<Response, Resource<Response>>(application) {
    fun reset(editor: UserEditor) = request(netDataStore.sendVerificationEmail(editor))
}

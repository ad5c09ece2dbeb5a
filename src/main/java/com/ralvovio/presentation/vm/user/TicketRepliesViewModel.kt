/*
 * Loads the replies for a ticket id through netDataStore and passes the fetch to the base class's
 * request, typed as a Reply list.
 */
package com.ralvovio.presentation.vm.user

import android.app.Application
import com.ralvovio.presentation.bean.Reply
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource

class TicketRepliesViewModel(application: Application) : BaseViewModel<List<Reply>, Resource<List<Reply>>>(application) {

    fun replies(id: String?) = request(netDataStore.fetchReplies(id))
}

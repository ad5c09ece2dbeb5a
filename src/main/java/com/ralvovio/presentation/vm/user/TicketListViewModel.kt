/*
 * Loads the account's tickets through netDataStore and passes the fetch to the base class's
 * request, typed as a Ticket list.
 */
package com.ralvovio.presentation.vm.user

import android.app.Application
import com.ralvovio.presentation.bean.Ticket
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource

class TicketListViewModel(application: Application) : BaseViewModel<List<Ticket>, Resource<List<Ticket>>>(application) {

    fun list() = request(netDataStore.fetchTickets())
}

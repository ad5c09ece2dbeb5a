/*
 * Loads one ticket by id through netDataStore and passes the fetch to the base class's request,
 * typed as a Ticket.
 */
package com.ralvovio.presentation.vm.user

import android.app.Application
import com.ralvovio.presentation.bean.Ticket
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource

class TicketDetailViewModel(application: Application) : BaseViewModel<Ticket, Resource<Ticket>>(application) {

    fun get(id: String?) = request(netDataStore.fetchTicket(id))

}

package com.ralvovio.presentation.vm

import com.ralvovio.presentation.bean.Ticket
import com.ralvovio.presentation.bean.TicketEditor
import com.ralvovio.presentation.vm.user.TicketCloseViewModel
import com.ralvovio.presentation.vm.user.TicketCreateViewModel
import com.ralvovio.presentation.vm.user.TicketDetailViewModel
import com.ralvovio.presentation.vm.user.TicketListViewModel
import com.ralvovio.presentation.vm.user.TicketRepliesViewModel
import com.ralvovio.presentation.vm.user.TicketReplyViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TicketViewModelTest : PanelTestBase() {

    @Test
    fun aTicketIsCreatedRepliedToAndClosed() {
        signIn()
        val create = viewModel<TicketCreateViewModel>()
        success(await(create) { create.create(TicketEditor().apply { title = "Slow line"; content = "Tokyo is slow" }) })
        val list = viewModel<TicketListViewModel>()
        // single() requires the signed-in user to have exactly this one ticket; any other ticket
        // fails the test here.
        val ticket = success(await(list) { list.list() }).single()
        assertEquals("Slow line", ticket.title)

        val reply = viewModel<TicketReplyViewModel>()
        success(await(reply) { reply.reply(TicketEditor().apply { id = ticket.id; content = "Still slow" }) })
        val replies = viewModel<TicketRepliesViewModel>()
        // The replies list holds only the reply sent, not the ticket's opening content.
        assertEquals(listOf("Still slow"), success(await(replies) { replies.replies(ticket.id) }).map { it.content })

        val close = viewModel<TicketCloseViewModel>()
        success(await(close) { close.close(ticket.id) })
        val detail = viewModel<TicketDetailViewModel>()
        val closed = success(await(detail) { detail.get(ticket.id) })
        // After closing, the detail keeps the first message as content and lists the reply
        // followed by a Closed! entry that the close added.
        assertEquals(Ticket.State.Closed, closed.status)
        assertEquals("Tokyo is slow", closed.content)
        assertEquals(listOf("Still slow", "Closed!"), closed.replies!!.map { it.content })
    }
}

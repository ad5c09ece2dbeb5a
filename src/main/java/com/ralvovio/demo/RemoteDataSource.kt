/*
 * Lists the calls the view models make to the panel; each returns an RxJava Observable that the
 * caller subscribes to for its result or error. The fetch calls read lists and single items, while
 * the others send what an editor object carries and mostly answer with a Response.
 */
package com.ralvovio.demo

import com.ralvovio.presentation.bean.Invite
import com.ralvovio.presentation.bean.Malio
import com.ralvovio.presentation.bean.Node
import com.ralvovio.presentation.bean.Notification
import com.ralvovio.presentation.bean.Order
import com.ralvovio.presentation.bean.PayRequestEditor
import com.ralvovio.presentation.bean.Payment
import com.ralvovio.presentation.bean.Plan
import com.ralvovio.presentation.bean.Promo
import com.ralvovio.presentation.bean.PurchaseEditor
import com.ralvovio.presentation.bean.Reply
import com.ralvovio.presentation.bean.Response
import com.ralvovio.presentation.bean.Result
import com.ralvovio.presentation.bean.Ticket
import com.ralvovio.presentation.bean.TicketEditor
import com.ralvovio.presentation.bean.UserEditor
import rx.Observable

/**
 * What the view models ask of the panel.
 */
interface RemoteDataSource {
    /**
     * Fetches the lines the account can connect to.
     */
    fun fetchNodes(): Observable<List<Node>>
    fun fetchTickets(): Observable<List<Ticket>>
    fun fetchNotice(): Observable<Notification>
    /**
     * Both arguments may be null; the answer is a Promo for this code and plan.
     */
    fun fetchPromo(code: String?, planId: String?): Observable<Promo>
    fun fetchPlans(): Observable<List<Plan>>
    fun fetchShareUrl(): Observable<String>
    fun fetchMalio(): Observable<Malio>
    fun fetchInvite(): Observable<Invite>
    /**
     * The replies of the ticket with this id; fetchTicket, replyToTicket and closeTicket take the
     * same kind of id.
     */
    fun fetchReplies(id: String?): Observable<List<Reply>>
    /**
     * register, changePassword, loginWithAutoRetry and sendVerificationEmail all take a
     * UserEditor, with the fields each call needs; only sendVerificationEmail accepts null.
     */
    fun register(editor: UserEditor): Observable<Response>
    fun createTicket(editor: TicketEditor): Observable<Response>
    /**
     * Answers with a plain Boolean rather than a Response.
     */
    fun verifyResult(keyword: String?): Observable<Boolean>
    fun changePassword(editor: UserEditor): Observable<Response>
    fun fetchTicket(id: String?): Observable<Ticket>
    fun fetchAuthToken(): Observable<String>
    fun requestRegisterCode(email: String?): Observable<Response>
    fun replyToTicket(editor: TicketEditor): Observable<Response>
    fun purchasePlan(editor: PurchaseEditor): Observable<Response>
    fun closeTicket(id: String?): Observable<Response>
    fun fetchNotifications(): Observable<List<Notification>>
    fun loginWithAutoRetry(editor: UserEditor): Observable<Response>
    /**
     * Answers with a Payment built from the editor, not a Response.
     */
    fun createPayment(editor: PayRequestEditor): Observable<Payment>
    fun checkCaptcha(data: String?): Observable<Result>
    fun sendVerificationEmail(editor: UserEditor?): Observable<Response>
    /**
     * info and orders take no arguments; orders returns a list of Order.
     */
    fun info(): Observable<Response>
    fun orders(): Observable<List<Order>>
}

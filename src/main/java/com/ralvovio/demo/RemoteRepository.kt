/*
 * Adapts each call on the shared service into the types that RemoteDataSource returns, mostly by
 * mapping response entities into presentation beans or into an empty Response. The login, register
 * and info paths also write into AccountHolder, CredentialStore or AppSession through doOnNext or
 * map steps, which run in chain order for each emitted item. Registration and both captcha-based
 * calls parse the captcha string as a GeetestEntity and forward its three fields. Being a
 * singleton, the object registers itself on RxBus once, on first use, so that a "host_changed"
 * event refreshes the node list.
 */
package com.ralvovio.demo

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSON
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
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
import com.ralvovio.presentation.bean.SubLink
import com.ralvovio.presentation.bean.Ticket
import com.ralvovio.presentation.bean.TicketEditor
import com.ralvovio.presentation.bean.User
import com.ralvovio.presentation.bean.UserEditor
import com.ralvovio.presentation.entity.GeetestEntity
import rx.Observable
import rx.functions.Func1
import java.text.SimpleDateFormat
import java.util.Date

object RemoteRepository : BaseRepository<ApiService>(), RemoteDataSource {
    init {
        // Without this registration onHostChanged would never receive "host_changed" events, so a
        // host change would not trigger a node refresh.
        RxBus.get().register(this)
    }

    /**
     * JvmStatic lets Java callers reach this as a static method; loginWithAutoRetry also uses it
     * as the fallback after a failed captcha login.
     */
    @JvmStatic
    fun loginDirect(editor: UserEditor): Observable<Response> {
        return loginWithPassword(editor.email, editor.password)
    }

    /**
     * Stores only the returned cookie in AccountHolder; unlike loginWithCaptcha it saves nothing
     * to CredentialStore.
     */
    private fun loginWithPassword(email: String?, passwd: String?): Observable<Response> {
        return service.login(email, passwd)
            .map { user: User ->
                AccountHolder.getInstance().saveCookie(user.cookie)
                // The emitted Response is a new instance and carries none of the user's fields.
                Response()
            }
    }

    override fun fetchNodes(): Observable<List<Node>> {
        return service.fetchNodes()
            .map { it.list }
    }

    override fun fetchTickets(): Observable<List<Ticket>> {
        return service.fetchTickets()
            .map { it.tickets() }
    }

    override fun fetchNotice(): Observable<Notification> {
        return service.fetchNotice().map { entity ->
            val n = entity.data
            // When the body has no data the map emits null rather than an error, so subscribers
            // must handle a null Notification.
            if (n != null) {
                Notification().apply {
                    id = n.id
                    time = n.date
                    content = n.content
                }
            } else {
                null
            }
        }
    }

    override fun fetchPromo(code: String?, planId: String?): Observable<Promo> {
        return service.fetchPromo(code, planId)
    }

    override fun fetchPlans(): Observable<List<Plan>> {
        // A UIM panel serves its plans on the alternate endpoint; both endpoints must
        // return a body with a list.
        val api =
            if (AppConfig.instance.isUimPanel) service.fetchPlansAlt() else service.fetchPlans()
        return api.map { it.list }
    }

    override fun fetchShareUrl(): Observable<String> {
        return service.fetchShareUrl().map { entity ->
            entity.shareUrl
        }
    }

    override fun fetchMalio(): Observable<Malio> {
        return service.fetchMalio()
    }

    @SuppressLint("SimpleDateFormat")
    override fun fetchInvite(): Observable<Invite> {
        return service.fetchInvite().map { entity ->
            Invite().apply {
                code = ArrayUtils.join(arrayOf(entity.code?.code))
                inviteNum = entity.invite_num
                backRate = entity.code_payback
                backSum = entity.paybacks_sum
                // A missing paybacks object gives a count of 0, and backList below becomes empty
                // through orEmpty.
                backNum = entity.paybacks?.total ?: 0
                host = entity.host
                // The list holds the paybacks of the page the panel sent, which may be fewer than
                // paybacks.total.
                backList = entity.paybacks?.data.orEmpty().map {
                    Invite.Item().apply {
                        it.let { b ->
                            id = b.id
                            total = b.total
                            userId = b.user_id
                            back = b.ref_get
                            // The datetime value is in seconds and is scaled to milliseconds; a
                            // missing value formats as the epoch.
                            time = SimpleDateFormat("yyyy-MM-dd HH:mm")
                                .format(Date((b.datetime ?: 0L) * 1000))
                        }
                    }
                }
            }
        }
    }

    override fun fetchReplies(id: String?): Observable<List<Reply>> {
        return service.fetchReplies(id).map { it.replies() }
    }

    override fun register(editor: UserEditor): Observable<Response> {
        // A captcha that is null or not valid Geetest JSON makes parsing throw or return nothing;
        // geetest is then null and the three Geetest fields are sent as null.
        val geetest = try {
            JSON.parseObject(
                editor.captcha,
                GeetestEntity::class.java
            )
        } catch (e: Exception) {
            null
        }
        // editor.password fills two consecutive parameters, so both always carry the same value.
        return service.register(
            editor.email,
            editor.name,
            editor.password,
            editor.password,
            editor.imtype,
            editor.wechat,
            editor.code,
            editor.emailCode,
            editor.captcha,
            geetest?.geetest_challenge,
            geetest?.geetest_validate,
            geetest?.geetest_seccode
        ).doOnNext {
            // Stores the email and password with an empty code, then the next step refreshes and
            // resets AccountHolder; the emitted item is finally replaced by an empty Response.
            CredentialStore.getInstance().saveLoginInfo(editor.email, editor.password, "")
        }.doOnNext {
            AccountHolder.getInstance().refreshAfterResponse()
            AccountHolder.getInstance().resetAfterResponse()
        }.map { Response() }
    }

    override fun createTicket(editor: TicketEditor): Observable<Response> {
        return service.createTicket(editor.title, editor.content)
    }

    override fun verifyResult(keyword: String?): Observable<Boolean> {
        // The same keyword fills both parameters.
        return service.verifyResult(keyword, keyword).map { entity ->
            val r = entity.getString("result")
            // Only a null, empty or "0" result counts as false; for example "1" or "2" gives true.
            if (r.isNullOrEmpty() || r == "0") {
                false
            } else {
                true
            }
        }
    }

    override fun changePassword(editor: UserEditor): Observable<Response> {
        return service.changePassword(editor.oldPassword, editor.password, editor.password)
    }

    override fun fetchTicket(id: String?): Observable<Ticket> {
        // Reuses the replies endpoint: the first entry of the nested data list describes the
        // ticket itself, and the replies come from the same body.
        return service.fetchReplies(id).map { entity ->
            val r = entity.data?.data?.let { ArrayUtils.first(it) }
            Ticket().apply {
                this.id = r?.id
                title = r?.title
                content = r?.content
                // Status 0 maps to Closed; any other value, and a missing entry, maps to Open.
                // closeTicket sends 0 and replyToTicket sends 1, matching this mapping.
                status = when (r?.status) {
                    0 -> Ticket.State.Closed
                    else -> Ticket.State.Open
                }
                // As in fetchInvite, datetime is in seconds; a missing value yields the epoch.
                createDate = Date((r?.datetime ?: 0L) * 1000)
                replies = entity.replies()
            }
        }
    }

    override fun fetchAuthToken(): Observable<String> {
        // Emits the string under the "money" key, after storing it in AccountHolder in the next
        // step.
        return service.fetchAuthToken().map { json ->
            json.getString("money")
        }.map {
            AccountHolder.getInstance().saveMoney(it)
            it
        }
    }

    override fun requestRegisterCode(email: String?): Observable<Response> {
        return service.requestRegisterCode(email, AppConfig.instance.buildUrl("auth/register"))
    }

    override fun replyToTicket(editor: TicketEditor): Observable<Response> {
        // The empty second argument and the trailing 1 are fixed for every reply; closeTicket uses
        // the same call with 0.
        return service.replyTicket(editor.id, "", editor.content, 1)
    }

    override fun purchasePlan(editor: PurchaseEditor): Observable<Response> {
        // Both booleans are encoded as "1" or "0"; for example, autoReset true with disableOther
        // false sends "1" and "0".
        return service.purchasePlan(
            editor.promo,
            editor.planId,
            if (editor.autoReset) "1" else "0",
            if (editor.disableOther) "1" else "0"
        )
    }

    override fun closeTicket(id: String?): Observable<Response> {
        return service.replyTicket(id, "", "Closed!", 0)
    }

    override fun fetchNotifications(): Observable<List<Notification>> {
        return service.fetchNotices().map { it.notices() }
    }

    override fun loginWithAutoRetry(editor: UserEditor): Observable<Response> {
        // With isAuto and a retryCount above 1, plain password login is used. With isAuto and a
        // retryCount of 1 or less, captcha login runs and any error falls back to loginDirect.
        // Without isAuto, captcha login runs and its errors reach the subscriber.
        return if (editor.isAuto) {
            if (AppConfig.instance.retryCount() > 1) {
                loginWithPassword(editor.email, editor.password)
            } else {
                loginWithCaptcha(editor).onErrorResumeNext(Func1 { loginDirect(editor) })
            }
        } else {
            loginWithCaptcha(editor)
        }
    }

    private fun loginWithCaptcha(editor: UserEditor): Observable<Response> {
        val geetest = try {
            JSON.parseObject(
                editor.captcha,
                GeetestEntity::class.java
            )
        } catch (e: Exception) {
            null
        }
        return service.captchaLogin(
            editor.email,
            editor.password,
            editor.code,
            editor.captcha,
            geetest?.geetest_challenge,
            geetest?.geetest_validate,
            geetest?.geetest_seccode
        ).doOnNext {
            // Unlike register, this also stores the captcha code the user entered.
            CredentialStore.getInstance().saveLoginInfo(editor.email, editor.password, editor.code)
        }.map {
            AccountHolder.getInstance().saveCookie(it.cookie)
            Response()
        }
    }

    override fun createPayment(editor: PayRequestEditor): Observable<Payment> {
        // The price fills two parameters, and the method comes from the chosen pay type, which is
        // null when payType is null.
        return service.createPayment(editor.price, editor.price, editor.payType?.method)
            .map { entity ->
                val url = StringUtils.coalesce(
                    arrayOf(entity.result?.url, entity.url, entity.qrcode, entity.code, entity.txt, "")
                )
                // A missing pid becomes an empty string, so Payment never receives a null pid.
                Payment(url, entity.pid ?: "", editor.payType)
            }
    }

    /**
     * Runs on the main thread for each "host_changed" post and reloads nodes through
     * fetchNodesRefresh.
     */
    @Subscribe(tags = [Tag("host_changed")], thread = EventThread.MAIN_THREAD)
    fun onHostChanged(host: String) {
        fetchNodesRefresh()
    }

    override fun checkCaptcha(data: String?): Observable<Result> {
        val geetest = try {
            JSON.parseObject(
                data,
                GeetestEntity::class.java
            )
        } catch (e: Exception) {
            null
        }
        // Sends the raw captcha data along with its parsed Geetest fields, which are null when
        // parsing failed.
        return service.checkCaptcha(
            data,
            geetest?.geetest_challenge,
            geetest?.geetest_validate,
            geetest?.geetest_seccode
        )
    }

    override fun sendVerificationEmail(editor: UserEditor?): Observable<Response> {
        return service.sendVerificationEmail(editor?.email)
    }

    override fun info(): Observable<Response> {
        // The avatar is overwritten with gravatar before the saveUser step below, so the stored
        // user carries the gravatar value.
        return service.info().map { entity ->
            entity.user.avatar = entity.gravatar
            entity
        }.doOnNext { user ->
            user.info.notification?.let { n ->
                AppSession.getInstance().saveNotification(Notification().also {
                    it.id = n.getString("id")
                    it.content = n.getString("content")
                    it.time = n.getString("date")
                })
            }
        }.doOnNext { user ->
            AccountHolder.getInstance().saveUser(user.user)
        }.doOnNext { user ->
            val addr = user.info.subUrl + user.info.ssrSubToken
            AccountHolder.getInstance().saveSubscriptionLinks(SubLink().also {
                it.v2ray = "${addr}?v2raynew=1"
                it.clash = "${addr}?clash=1"
            })
        }
            .map { Response() }
    }

    override fun orders(): Observable<List<Order>> {
        // Emits the inner list as it is, so a body without data emits null rather than an empty
        // list.
        return service.orders().map { entity ->
            entity.data?.data
        }
    }
}

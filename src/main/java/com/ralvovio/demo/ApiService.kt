/*
 * Retrofit interface for the panel's relative endpoints; each call returns an rx Observable of the
 * parsed body. Methods marked FormUrlEncoded send their @Field parameters as form fields, and
 * Retrofit leaves out any field whose argument is null. @Path fills the id segment of the ticket
 * URLs.
 */
package com.ralvovio.demo

import com.alibaba.fastjson.JSONObject
import com.ralvovio.presentation.bean.Malio
import com.ralvovio.presentation.bean.Promo
import com.ralvovio.presentation.bean.Response
import com.ralvovio.presentation.bean.Result
import com.ralvovio.presentation.bean.User
import com.ralvovio.presentation.entity.InviteEntity
import com.ralvovio.presentation.entity.NodeListEntity
import com.ralvovio.presentation.entity.NoticeEntity
import com.ralvovio.presentation.entity.NoticeListEntity
import com.ralvovio.presentation.entity.OrderListEntity
import com.ralvovio.presentation.entity.PaymentEntity
import com.ralvovio.presentation.entity.PlanListEntity
import com.ralvovio.presentation.entity.RepliesEntity
import com.ralvovio.presentation.entity.ShareEntity
import com.ralvovio.presentation.entity.TicketListEntity
import com.ralvovio.presentation.entity.UserInfoEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import rx.Observable

/**
 * The panel server's API.
 */
interface ApiService {
    /**
     * Plain sign-in on the same endpoint that captchaLogin uses with its extra fields.
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun login(@Field("email") email: String?, @Field("passwd") passwd: String?): Observable<User>

    /**
     * Same path as login, plus the code, captcha and three geetest fields. Null arguments are
     * dropped, so unused captcha fields add nothing to the form.
     */
    @FormUrlEncoded
    @POST("auth/login")
    fun captchaLogin(
        @Field("email") email: String?,
        @Field("passwd") passwd: String?,
        @Field("code") code: String?,
        @Field("captcha") captcha: String?,
        @Field("geetest_challenge") challenge: String?,
        @Field("geetest_validate") validate: String?,
        @Field("geetest_seccode") seccode: String?
    ): Observable<User>

    /**
     * Sends passwd and repasswd as given, plus the same three geetest fields that captchaLogin
     * sends. It yields a Response, not a User.
     */
    @FormUrlEncoded
    @POST("auth/register")
    fun register(
        @Field("email") email: String?,
        @Field("name") name: String?,
        @Field("passwd") passwd: String?,
        @Field("repasswd") repasswd: String?,
        @Field("imtype") imtype: String?,
        @Field("wechat") wechat: String?,
        @Field("code") code: String?,
        @Field("emailcode") emailcode: String?,
        @Field("captcha") captcha: String?,
        @Field("geetest_challenge") challenge: String?,
        @Field("geetest_validate") validate: String?,
        @Field("geetest_seccode") seccode: String?
    ): Observable<Response>

    @FormUrlEncoded
    @POST("auth/send")
    fun requestRegisterCode(@Field("email") email: String?, @Field("url") url: String?): Observable<Response>

    @FormUrlEncoded
    @POST("password/reset")
    fun sendVerificationEmail(@Field("email") email: String?): Observable<Response>

    @FormUrlEncoded
    @POST("user/password")
    fun changePassword(
        @Field("oldpwd") oldpwd: String?,
        @Field("pwd") pwd: String?,
        @Field("repwd") repwd: String?
    ): Observable<Response>

    /**
     * Posts the captcha fields to user/checkin and returns a Result, unlike the Response that most
     * posts here return.
     */
    @FormUrlEncoded
    @POST("user/checkin")
    fun checkCaptcha(
        @Field("captcha") captcha: String?,
        @Field("geetest_challenge") challenge: String?,
        @Field("geetest_validate") validate: String?,
        @Field("geetest_seccode") seccode: String?
    ): Observable<Result>

    @GET("user/info")
    fun info(): Observable<UserInfoEntity>

    /**
     * Reads user/money as a raw JSONObject that is not mapped to a bean, so the caller picks its
     * keys.
     */
    @GET("user/money")
    fun fetchAuthToken(): Observable<JSONObject>

    @GET("user/nodes")
    fun fetchNodes(): Observable<NodeListEntity>

    @GET("user/announcement")
    fun fetchNotice(): Observable<NoticeEntity>

    @GET("user/announcements")
    fun fetchNotices(): Observable<NoticeListEntity>

    @GET("user/share")
    fun fetchShareUrl(): Observable<ShareEntity>

    @GET("user/invite")
    fun fetchInvite(): Observable<InviteEntity>

    @GET("user/ticket")
    fun fetchTickets(): Observable<TicketListEntity>

    /**
     * id fills the {id} segment and is URL-encoded by Retrofit. A null id is rejected when the
     * call is built.
     */
    @GET("user/ticket/{id}/view")
    fun fetchReplies(@Path("id") id: String?): Observable<RepliesEntity>

    @FormUrlEncoded
    @POST("user/ticket")
    fun createTicket(@Field("title") title: String?, @Field("content") content: String?): Observable<Response>

    /**
     * status is a non-null Int, so unlike the String fields it is always sent.
     */
    @FormUrlEncoded
    @PUT("user/ticket/{id}")
    fun replyTicket(
        @Path("id") id: String?,
        @Field("title") title: String?,
        @Field("content") content: String?,
        @Field("status") status: Int
    ): Observable<Response>

    @GET("user/shop")
    fun fetchPlans(): Observable<PlanListEntity>

    /**
     * Reads user/plans and parses it into the same PlanListEntity as fetchPlans' user/shop.
     */
    @GET("user/plans")
    fun fetchPlansAlt(): Observable<PlanListEntity>

    @GET("user/malio")
    fun fetchMalio(): Observable<Malio>

    @FormUrlEncoded
    @POST("user/coupon_check")
    fun fetchPromo(@Field("coupon") coupon: String?, @Field("shop") shop: String?): Observable<Promo>

    /**
     * Sends the coupon and shop fields that fetchPromo checks, plus autorenew and disableothers,
     * all as strings.
     */
    @FormUrlEncoded
    @POST("user/buy")
    fun purchasePlan(
        @Field("coupon") coupon: String?,
        @Field("shop") shop: String?,
        @Field("autorenew") autorenew: String?,
        @Field("disableothers") disableothers: String?
    ): Observable<Response>

    @FormUrlEncoded
    @POST("user/payment/purchase")
    fun createPayment(
        @Field("price") price: String?,
        @Field("amount") amount: String?,
        @Field("type") type: String?
    ): Observable<PaymentEntity>

    /**
     * Posts to payment/status, outside the user/ prefix, and like fetchAuthToken returns a raw
     * JSONObject.
     */
    @FormUrlEncoded
    @POST("payment/status")
    fun verifyResult(@Field("pid") pid: String?, @Field("tradeno") tradeno: String?): Observable<JSONObject>

    @GET("user/bought")
    fun orders(): Observable<OrderListEntity>
}

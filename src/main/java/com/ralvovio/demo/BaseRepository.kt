/*
 * Builds the Retrofit service for the panel's address. One OkHttp client adds the saved session
 * cookie to each request and turns a panel reply with ret 0 into PanelException. The subclass
 * names the service interface as its type argument, which is read by reflection, and
 * fetchNodesRefresh rebuilds the service after the address changes.
 */
package com.ralvovio.demo

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import java.io.IOException
import java.lang.reflect.ParameterizedType

/**
 * A failed panel reply ({"ret":0,"msg":...}); its message is the panel's.
 */
class PanelException(message: String?) : IOException(message)

/**
 * Builds the Retrofit service S for the panel's address, sending the saved session cookie.
 */
abstract class BaseRepository<S> {

    /**
     * This works only when a subclass directly extends BaseRepository with a concrete type
     * argument; otherwise a cast throws during construction.
     */
    @Suppress("UNCHECKED_CAST")
    private val serviceClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<S>

    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request().newBuilder()
            AccountHolder.getInstance().cookie?.let { request.header("Cookie", it) }
            val response = chain.proceed(request.build())
            val reply = try {
                // peekBody leaves the body unread for the converter, so a body that is not JSON,
                // or not an object, yields null and passes through.
                JSON.parse(response.peekBody(Long.MAX_VALUE).string()) as? JSONObject
            } catch (e: Exception) {
                null
            }
            // For example, {"ret":0,"msg":"x"} throws PanelException("x"), while {"ret":1} or a
            // reply with no ret key is returned unchanged.
            if (reply != null && reply.containsKey("ret") && reply.getIntValue("ret") == 0) {
                response.close()
                throw PanelException(reply.getString("msg"))
            }
            response
        }
        .build()

    /**
     * This is declared after serviceClass and client, which create() reads, so both are set first.
     */
    protected var service: S = create()
        private set

    /** Rebuilds the service for the panel's current address. */
    fun fetchNodesRefresh() {
        service = create()
    }

    private fun create(): S = Retrofit.Builder()
        .baseUrl(AppConfig.baseUrl())
        .client(client)
        .addConverterFactory(Retrofit2ConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()
        .create(serviceClass)
}

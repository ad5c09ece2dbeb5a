/*
 * Builds the list of connection lines the user can pick from, plus the subscription entries that
 * feed it. list() joins the signed-in clash subscription (subClash) and the first loginless
 * subscription (subFree) through AppFlags.combine. For non-VIP accounts it appends every node from
 * netDataStore, and for VIP accounts it may go through the cached lines first. allNodes() turns
 * raw node records into Line objects and copies each result into the companion's shared nodes
 * list. The URL helpers prefix paths starting with "/" with AppConfig.baseUrl() and derive copies
 * of a URL on other configured hosts.
 */
package com.ralvovio.presentation.vm.user

import android.app.Application
import android.net.Uri
import com.ralvovio.connect.Line
import com.ralvovio.demo.AccountHolder
import com.ralvovio.demo.AppConfig
import com.ralvovio.demo.AppFlags
import com.ralvovio.demo.SubscriptionItem
import com.ralvovio.presentation.bean.SubLink
import com.ralvovio.presentation.vm.BaseViewModel
import com.ralvovio.presentation.vm.Resource
import rx.Observable
import java.net.MalformedURLException
import java.net.URL

class LineListViewModel(application: Application) : BaseViewModel<List<Line>, Resource<List<Line>>>(application) {

    private fun allNodes(): Observable<ArrayList<Line>> =
        netDataStore.fetchNodes().map { nodeList ->
            val lines = ArrayList<Line>(nodeList.size)
            for (i in nodeList.indices) {
                Line().also {
                    // Missing or non-numeric ids become 0L, so "abc" and null both give id 0; null
                    // names become "" and null vipId becomes -2.
                    it.id = nodeList[i].id?.toLongOrNull() ?: 0L
                    it.name = nodeList[i].name ?: ""
                    it.vipId = nodeList[i].vipId ?: -2
                }.also { lines.add(it) }
            }
            lines
        }.doOnNext { list ->
            // keep the shared node list in sync with the latest result
            nodes.clear()
            nodes.addAll(list)
        }

    fun list(useCache: Boolean = true) {
        // subClash() is null when signed out or without a clash link, and subFree() is null when
        // loginless mode is off or no URL maps to a type.
        val netQuery = AppFlags.combine(subClash(), subFree())
        // cached lines, or an error when there are none
        val cache: () -> Observable<List<Line>> = {
            val cached = AppFlags.cachedLines()
            if (cached != null && !cached.isEmpty()) Observable.just(cached) else Observable.error(NullPointerException("none"))
        }
        // Non-VIP accounts never use the cache: the combined subscription lines are zipped with
        // the full node list, and the nodes are appended in place to the first list.
        if (!AccountHolder.getInstance().isVip()) {
            // zip emits only after both sources have emitted, and an error from either one fails
            // the whole request.
            request(Observable.zip(netQuery, allNodes()) { first: MutableList<Line>, second: MutableList<Line> ->
                first.also { first.addAll(second) }
            })
            return
        }
        // with the cache enabled, the network query runs after the cache or in place of it on failure
        val query = when {
            // With useCache false, AppFlags.cachedLines() is not read at all.
            !useCache -> netQuery
            else -> cache().onErrorResumeNext { _: Throwable -> netQuery }.flatMap { netQuery }
        }
        request(query)
    }

    /**
     * Runs only for its side effect of refreshing the shared nodes list. doOnNext sits upstream of
     * onErrorReturn, so on a failure the empty fallback list never reaches it and the previous
     * nodes stay in place.
     */
    fun nodes() {
        allNodes()
            .onErrorReturn { arrayListOf() }
            .subscribe()
    }

    companion object {
        /**
         * Shared by every instance and replaced as a whole on each allNodes() emission; callers
         * read it directly.
         */
        val nodes = mutableListOf<Line>()
    }

    /**
     * Example: "/sub?lt=1" becomes AppConfig.baseUrl() followed by "/sub?lt=1", while an absolute
     * URL is returned unchanged.
     */
    private fun wrapUrl(url: String): String =
        if (url.startsWith("/")) AppConfig.baseUrl() + url else url

    private fun loginlessSub(): ArrayList<SubscriptionItem> =
        ArrayList<SubscriptionItem>().also { subList ->
            AppConfig.subUrls()?.forEach {
                // The lt query value chooses the type: "1"→11, "2"→12, "3"→13, "5"→15, "6"→16. A
                // missing value or any other value, such as "4", skips the URL. When subUrls() is
                // null, the list is empty.
                when (Uri.parse(it).getQueryParameter("lt")) {
                    "1" -> 11
                    "2" -> 12
                    "3" -> 13
                    "5" -> 15
                    "6" -> 16
                    else -> null
                }?.let { type: Int ->
                    subList.add(SubscriptionItem.create(type, wrapUrl(it)))
                }
            }
        }

    private fun loginlessSubWithOtherUrls(): List<SubscriptionItem> = ArrayList<SubscriptionItem>().also { subList ->
        AppConfig.subUrls()?.forEach {
            // Uses the same lt mapping as loginlessSub, but builds each item through genSub so
            // that it also carries alternate URLs.
            when (Uri.parse(it).getQueryParameter("lt")) {
                "1" -> 11
                "2" -> 12
                "3" -> 13
                "5" -> 15
                "6" -> 16
                else -> null
            }?.let { type: Int ->
                subList.add(genSub(it, type))
            }
        }
    }

    private fun genSub(url: String, type: Int): SubscriptionItem =
        when {
            // Only relative URLs get alternates from generalOtherUrls; absolute URLs get an empty
            // list.
            url.startsWith("/") -> {
                AppConfig.baseUrl() + url
            }
            else -> url
        }.let { actualUrl: String ->
            SubscriptionItem.createWithOtherUrls(type, actualUrl, if (url.startsWith("/")) generalOtherUrls(actualUrl) else arrayListOf())
        }

    @Throws(MalformedURLException::class)
    private fun sub(): ArrayList<SubscriptionItem> =
        AccountHolder.getInstance().subLink().let { subscription: SubLink? ->
            ArrayList<SubscriptionItem>().also { subList ->
                if (subscription?.clash.isNullOrEmpty()) {
                    // Yields at most one item, of type 9. URL(...) in generalSpareUrl throws
                    // MalformedURLException when the clash link cannot be parsed.
                    null
                } else {
                    SubscriptionItem.createSingle(9, subscription?.clash, generalSpareUrl(subscription?.clash))
                }?.let { subscriptionItem ->
                    subList.add(subscriptionItem)
                }
            }
        }

    private fun subClash(): SubscriptionItem? =
        AccountHolder.getInstance().takeIf { it.isSignedIn() }
            ?.let {
                AccountHolder.getInstance().subLink().let { subLink: SubLink? ->
                    when {
                        // A null subLink and an empty clash link both give null here.
                        subLink?.clash.isNullOrEmpty() -> null
                        else -> SubscriptionItem.createWithOtherUrls(9, subLink?.clash, generalOtherUrls(subLink?.clash))
                    }
                }
            }

    private fun subFree(): SubscriptionItem? =
        when {
            // Only the first matching loginless URL is used, in the order AppConfig.subUrls()
            // returns them.
            AppConfig.isLoginlessEnabled() -> loginlessSubWithOtherUrls().firstOrNull()
            else -> null
        }

    // same URL with its host swapped for the base URL's host, or "" when the host already matches
    @Throws(MalformedURLException::class)
    private fun generalSpareUrl(url: String?): String =
        when {
            url.isNullOrEmpty() -> ""
            else -> URL(url).let { parsed ->
                AppConfig.baseUrl().replace("https://", "", false).replace("http://", "", false).let { host ->
                    when {
                        parsed.host != host -> url.replace(parsed.host, host, false)
                        else -> ""
                    }
                }
            }
        }

    // copies of the URL on every other configured host, without the /v2b/ or /ssp/ path segment
    private fun generalOtherUrls(url: String?): List<String> =
        when {
            // The /ssp/ removal is applied to the original URL, so when both patterns match, the
            // /v2b/ result is discarded. Only the first match is found, but every occurrence of
            // that matched text is removed. Example: a URL ending in /v2b/abc/sub becomes one
            // ending in /sub.
            url.isNullOrEmpty() -> arrayListOf()
            else -> url.let { original ->
                "/v2b/[^/]+".toRegex().let { regex ->
                    if (regex.containsMatchIn(original)) original.replace(regex.find(original)?.value ?: "", "", false) else original
                }.let { base ->
                    "/ssp/[^/]+".toRegex().let { regex ->
                        if (regex.containsMatchIn(original)) original.replace(regex.find(original)?.value ?: "", "", false) else base
                    }
                }
            }.let { base: String ->
                ArrayList<String>().also { result ->
                    val parsed = URL(base)
                    val hosts = (AppConfig.otherUrls()?.size ?: 0).let { size ->
                        ArrayList<String>(size).also { hostList ->
                            for (i in 0 until size) {
                                (AppConfig.otherUrls()?.get(i) ?: "").replace("https://", "", false).replace("http://", "", false).let { hostList.add(it) }
                            }
                        }
                    }
                    for (host in hosts) {
                        // Skipping the URL's own host keeps the original out of the result, so n
                        // other hosts give at most n URLs.
                        if (parsed.host != host)
                            base.replace(parsed.host, host, false).let { result.add(it) }
                    }
                }
            }
        }
}

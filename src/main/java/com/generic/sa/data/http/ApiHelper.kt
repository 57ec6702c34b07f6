/*
 * Talks over OkHttp to the one server that baseUrl names, by two routes. open and getMarketData
 * move any URL onto the server's scheme, host and port, run a plain GET and hand back the raw
 * response for the caller to read and close. post sends a form to baseUrl plus a path and parses
 * the JSON reply with Gson into a Resp. The API functions at the end are thin post calls that fix
 * the path, the field names and the expected type of data. Both routes run the network call on
 * Dispatchers.IO, so callers may use the main thread.
 */
package com.generic.sa.data.http

import com.generic.sa.page.card.m.CardGame
import com.generic.sa.page.main.game.m.Cardlist
import com.generic.sa.page.main.game.m.Coupon
import com.generic.sa.page.main.game.m.GameData
import com.generic.sa.page.main.home.m.HomeGame
import com.generic.sa.page.main.home.m.Slider
import com.generic.sa.page.topic.m.GYGSlider
import com.generic.sa.page.topic.m.TopicGroup
import com.generic.sa.page.user.m.Account
import com.generic.sa.page.user.m.UserInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/** The server's answer: [code] 200 is success, else [msg] tells why it was refused. */
class Resp<T>(val code: Int = -1, val msg: String? = null, val data: T? = null) {
    /**
     * Only the exact code 200 counts as success. The default -1, which post returns when anything
     * fails, is never ok.
     */
    val ok get() = code == 200
}

class CardCenterData(val newList: List<CardGame>? = null, val hotList: List<CardGame>? = null, val list: List<CardGame>? = null)

object ApiHelper {
    /** The one setting for the server: every request, the market's fixed URLs included, goes here. */
    var baseUrl = "https://d1.market.example"

    val mGson = Gson()
    val client = OkHttpClient()

    /** [url] with the scheme, host and port of [baseUrl]. */
    fun toServer(url: String): String {
        val base = baseUrl.toHttpUrl()
        return url.toHttpUrl().newBuilder().scheme(base.scheme).host(base.host).port(base.port).build().toString()
    }

    /**
     * The response is not closed here, so the caller must close the returned body once it has been
     * read.
     */
    suspend fun getMarketData(url: String): ResponseBody = open(url).body!!

    /** A GET of [url] on the server; the caller closes the response. */
    suspend fun open(url: String): Response = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(toServer(url)).build()).execute()
    }

    suspend inline fun <reified T> post(path: String, vararg params: Pair<String, Any?>): Resp<T> = withContext(Dispatchers.IO) {
        try {
            val form = FormBody.Builder()
            // A null value is sent as an empty string rather than left out, so every named field
            // reaches the server.
            params.forEach { (k, v) -> form.add(k, v?.toString() ?: "") }
            // Unlike open, the path is added to baseUrl as text. Trimming a trailing slash keeps a
            // single slash between them: ".../" plus "/user/login" gives ".../user/login".
            val request = Request.Builder().url(baseUrl.trimEnd('/') + path).post(form.build()).build()
            client.newCall(request).execute().use {
                // The reified T lets the TypeToken hold the full generic type, such as
                // Resp<List<HomeGame>>, so Gson builds typed elements. use closes the response
                // even when parsing throws.
                mGson.fromJson<Resp<T>>(it.body!!.string(), object : TypeToken<Resp<T>>() {}.type)
            }
        } catch (e: Exception) {
            Resp(msg = "网络错误,请稍后再试")
        }
    }

    suspend fun sendCode(mobile: String) = post<Any>("/user/sendCode", "mobile" to mobile)
    suspend fun register(mobile: String, password: String, code: String) =
        post<Account>("/user/register", "mobile" to mobile, "password" to password, "code" to code)
    suspend fun login(username: String, password: String) =
        post<Account>("/user/login", "username" to username, "password" to password)
    suspend fun userInfo(token: String) = post<UserInfo>("/user/info", "token" to token)
    suspend fun modifyPassword(mobile: String, code: String, password: String) =
        post<Any>("/user/modifyPassword", "mobile" to mobile, "code" to code, "password" to password)
    suspend fun realName(token: String, realName: String, idcard: String) =
        post<Any>("/user/realName", "token" to token, "real_name" to realName, "idcard" to idcard)
    suspend fun deleteUser(token: String, password: String) =
        post<Any>("/user/delete", "token" to token, "password" to password)

    /**
     * Int parameters such as type and gameid go into the form through toString, for example type 2
     * is sent as "2".
     */
    suspend fun gameList(type: Int) = post<List<HomeGame>>("/game/list", "type" to type)
    suspend fun search(keyword: String) = post<List<HomeGame>>("/game/search", "keyword" to keyword)
    suspend fun gameDetail(gameid: Int) = post<GameData>("/game/detail", "gameid" to gameid)
    /**
     * A successful exchange answers with the updated UserInfo, which ExchangeResultHandler puts
     * into the shared App.vm.userInfo.
     */
    suspend fun exchange(token: String, gameid: Int, integral: Int, intro: String) =
        post<UserInfo>("/game/exchange", "token" to token, "gameid" to gameid, "integral" to integral, "intro" to intro)
    suspend fun couponList(gameid: Int) = post<List<Coupon>>("/coupon/list", "gameid" to gameid)
    suspend fun claimCoupon(token: String, couponId: String) =
        post<Any>("/coupon/claim", "token" to token, "couponId" to couponId)

    suspend fun cardCenter() = post<CardCenterData>("/card/center")
    suspend fun cardList(gameid: Int) = post<List<Cardlist>>("/card/list", "gameid" to gameid)
    /**
     * The data of a successful claim is the gift code itself, which CardViewModel keeps by card
     * id.
     */
    suspend fun claimCard(token: String, cardid: String) = post<String>("/card/claim", "token" to token, "cardid" to cardid)

    suspend fun homeSlider() = post<List<Slider>>("/home/slider")
    suspend fun topicSlider() = post<List<GYGSlider>>("/topic/slider")
    suspend fun topicGroups(category: Int) = post<List<TopicGroup>>("/topic/groups", "category" to category)
}

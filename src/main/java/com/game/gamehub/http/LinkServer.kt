/*
 * Implements the server calls behind NetConnect.info, using a Retrofit Api that the singleton
 * builds once in init. Each call builds a request wrapper and hands the Observable to
 * ObservableUtils.subscribe. It then parses the raw body with Gson and reports to a
 * MessageCallBack on the main thread. The observable field is shared by both calls and holds
 * whichever request was made last.
 */
package com.game.gamehub.http

import com.game.gamehub.AppContext
import com.game.gamehub.bean.GetGameBean
import com.game.gamehub.bean.GetQQGroupBean
import com.game.gamehub.gsonbean.GetGameGsonBean
import com.game.gamehub.gsonbean.QQMessage
import com.game.gamehub.utlis.DebugUtil
import com.game.gamehub.utlis.HttpUtil
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class LinkServer : NetConnect.info {
    private val TAG = LinkServer::class.java.simpleName
    private lateinit var api: Api
    private lateinit var observable: Observable<ResponseBody>
    private var gson = Gson()


    /**
     * Debug builds get the logging, retrying OkHttp client from HttpUtil, while other builds use
     * Retrofit's default client; both point at Url.baseUrl.
     */
    init {
        if (!DebugUtil().isDebug(AppContext.context)) {
            initBaseUrl()
        } else {
            initDebugUrl()
        }

    }

    private fun initDebugUrl() {
        val okHttpClient: OkHttpClient = HttpUtil.getOkHttpClient()
        val retrofit = Retrofit.Builder()
                .baseUrl(Url.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
        api = retrofit.create<Api>(Api::class.java)
    }

    private fun initBaseUrl() {
        val retrofit = Retrofit.Builder()
                .baseUrl(Url.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        api = retrofit.create<Api>(Api::class.java)
    }

    override fun getGames(messageCallBack: MessageCallBack.GetGames, titleName: String) {
        // Only titleName varies between calls, and the other three Body arguments are fixed at 1,
        // 1 and 100000.
        val d = GetGameBean.Data(GetGameBean.Body(1, 1, 100000, titleName))
        observable = api.getGames(d)
        ObservableUtils.subscribe(observable, object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: ResponseBody?) {
                // The body is read as a string once and parsed into the typed response. Only code
                // 200 counts as success, and any other code goes to systemError.
                val response = gson.fromJson(responseBody?.string(), GetGameGsonBean.Response::class.java)
                if (response.code == 200) {
                    messageCallBack.getGames(response)
                } else {
                    messageCallBack.systemError()
                }
            }

            // Transport failures and non-2xx HTTP replies reach here through the Observable's
            // error path, so they map to error rather than systemError.
            override fun errorBack(throwable: Throwable) {
                messageCallBack.error()
            }
        })
    }


    override fun getQQGroup(messageCallBack: MessageCallBack.GetQQGroup) {
        val d = GetQQGroupBean.Data(GetQQGroupBean.Body(1, 1))

        observable = api.getQQGroup(d)
        ObservableUtils.subscribe(observable, object : ObservableUtils.ObservableCallBack {
            override fun callback(responseBody: ResponseBody?) {
                // Unlike getGames, no response code is checked here: whatever parses is passed on,
                // and systemError is never called.
                val response = gson.fromJson(responseBody?.string(), QQMessage.Response::class.java)
                messageCallBack.getQQGroup(response)
            }

            override fun errorBack(throwable: Throwable) {
                messageCallBack.error()
            }
        })
    }


    companion object {
        /**
         * One shared instance is created on first access under a lock, so the Retrofit setup in
         * init runs only once.
         */
        val sInstance: LinkServer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LinkServer()
        }
    }


}

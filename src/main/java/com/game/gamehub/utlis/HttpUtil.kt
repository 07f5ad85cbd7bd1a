/*
 * Builds the OkHttp client used for debug requests, with 6-second connect, read and write
 * timeouts, a retry interceptor and full-body logging.
 */
package com.game.gamehub.utlis

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object HttpUtil {

    fun getOkHttpClient(): OkHttpClient {
        val retryInterceptor = RetryInterceptor.Builder()
                .executionCount(5)
                .retryInterval(6000)
                .build()
        val loggingInterceptor = HttpLoggingInterceptor {
            LogUtil.e("daike", "OkHttp====Message:$it")
            //okHttp打印内容
        }
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        builder.connectTimeout(6000, TimeUnit.MILLISECONDS)
        builder.readTimeout(6000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(6000, TimeUnit.MILLISECONDS)
        // Retry is added first, so it wraps logging and each retried attempt is logged too. With 5
        // retries 6000 ms apart, one call can spend 30 s sleeping on top of its timeouts.
        builder.addInterceptor(retryInterceptor)
        builder.addInterceptor(loggingInterceptor)
        return builder.build()
    }
}

/*
 * An OkHttp interceptor that repeats a request while the reply is missing or unsuccessful,
 * sleeping a fixed interval between tries. The Builder sets the retry count and interval, with
 * defaults of 3 and 1000 ms.
 */
package com.game.gamehub.utlis

import java.io.InterruptedIOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(builder: Builder) : Interceptor {
    /**
     * Counts retries after the first attempt, so a value of 5 allows up to 6 calls.
     */
    var executionCount: Int = 0 //重试次数
    private var retryInterval: Long = 0 //重试间隔 单位毫秒

    private val TAG = "RetryInterceptor"

   init {
       executionCount = builder.executionCount
       retryInterval = builder.retryInterval
   }

    fun getRetryInterval(): Long {
        return retryInterval
    }

    class Builder {
        var executionCount: Int = 0
        var retryInterval: Long = 0

        constructor() {
            executionCount = 3
            retryInterval = 1000
        }

        fun executionCount (executionCount:Int): Builder {
            this.executionCount = executionCount
            return this
        }

        fun retryInterval (retryInterval:Long): Builder {
            this.retryInterval = retryInterval
            return this
        }

        fun build(): RetryInterceptor {
            return RetryInterceptor(this)
        }
    }
    /*
     * 拦截器
     */
    override fun intercept(chain: Interceptor.Chain): Response? {
        val request = chain.request()

        var response: Response? = chain.proceed(request)

        var retryNum = 0
        // Only non-2xx replies are retried, and an IOException from proceed leaves at once. The
        // last reply is returned even if it is still unsuccessful.
        while ((response == null || !response.isSuccessful) && retryNum < executionCount) {

            //等待一段时间后重试
            try {
                Thread.sleep(retryInterval)
            } catch (e: InterruptedException) {
                // Restores the interrupt flag and reports the interruption as the I/O failure that
                // OkHttp callers handle.
                Thread.currentThread().interrupt()
                throw InterruptedIOException()
            }

            // The previous reply is closed to release its connection before the request is sent
            // again.
            retryNum++

            response?.close()
            response = chain.proceed(request)
        }

        return response
    }
}

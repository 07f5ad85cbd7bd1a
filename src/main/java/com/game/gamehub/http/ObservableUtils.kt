/*
 * Runs a Retrofit Observable on the IO scheduler and delivers its body or its error to a callback
 * on the Android main thread, so the callbacks may touch views.
 */
package com.game.gamehub.http

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

internal object ObservableUtils {

    internal fun subscribe(observable: Observable<ResponseBody>, observableCallBack: ObservableCallBack) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody>{
                    // A single response carries no data at completion, so nothing is done here.
                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        observableCallBack.errorBack(e)
                    }

                    override fun onNext(t: ResponseBody) {
                        observableCallBack.callback(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                })
    }

    /**
     * Callback pair used by LinkServer: callback gets the body, and errorBack gets any Throwable
     * the Observable signals.
     */
    internal interface ObservableCallBack {
        fun callback(responseBody: ResponseBody?)
        fun errorBack(throwable: Throwable)
    }
}

/*
 * Subscribes to a list of Observables on the IO scheduler and passes each item, error and
 * completion to a ServerCallback on the Android main thread.
 */
package com.welsafen.england.model.api

import android.content.Context

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ApiRequest {
    fun requestApi(context: Context, requests: List<Observable<*>>?, serverCallback: ServerCallback) {
        // merge interleaves items from all sources as they arrive. The first error from any source
        // ends the stream, so onComplete runs only if every request succeeds.
        Observable.merge<Any>(requests).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(responseBody: Any) {
                serverCallback.onSuccess(responseBody)
            }

            override fun onError(e: Throwable) {
                serverCallback.onError(e)
            }

            override fun onComplete() {
                serverCallback.onComplete()
            }
        })
    }

}

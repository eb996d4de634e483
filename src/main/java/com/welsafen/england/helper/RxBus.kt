/*
 * Relays events through one PublishSubject. Listeners filter by class and get only events sent
 * after they subscribe.
 */
package com.welsafen.england.helper

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {

    private val fetchNextList = PublishSubject.create<Any>()

    fun broadcastApiResponse(event: Any) {
        fetchNextList.onNext(event)
    }

    fun <T> listenApiResponse(eventType: Class<T>): Observable<T> {
        return fetchNextList.ofType(eventType)
    }

}

/*
 * Receives request results. ApiRequest calls only onSuccess, onError and onComplete.
 */
package com.welsafen.england.model.api

interface ServerCallback {
    fun onSuccess(`object`: Any)

    fun onError(throwable: Throwable)
    fun onComplete()
    fun onTokenExpiry()
    fun onNetworkError()
}

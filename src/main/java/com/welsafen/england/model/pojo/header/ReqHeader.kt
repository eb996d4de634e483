/*
 * Gson model that wraps one header string and is used as an element of HeaderPojo.reqHeader.
 */
package com.welsafen.england.model.pojo.header

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReqHeader {
    @Expose
    @SerializedName("header")
    var header: String? = null
}

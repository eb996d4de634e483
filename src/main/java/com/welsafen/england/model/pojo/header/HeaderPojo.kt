/*
 * Gson model for header settings: a type, lists of request and playback header entries, a license
 * URL, a request type and a mode. Each field stays null when its key is absent.
 */
package com.welsafen.england.model.pojo.header

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HeaderPojo {
    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("req_header")
    var reqHeader: List<ReqHeader>? = null

    @Expose
    @SerializedName("play_header")
    var playHeader: List<PlayHeader>? = null

    @Expose
    @SerializedName("license_url")
    var licenseUrl: String? = null

    @Expose
    @SerializedName("req_type")
    var reqType: String? = null

    @Expose
    @SerializedName("mode")
    var mode: String? = null
}

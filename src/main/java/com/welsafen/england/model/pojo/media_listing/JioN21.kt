package com.welsafen.england.model.pojo.media_listing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JioN21 {
    @SerializedName("cat")
    @Expose
    var cat: String? = null

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("img")
    @Expose
    var img: String? = null

    @SerializedName("lang")
    @Expose
    var lang: String? = null

    @SerializedName("orgin")
    @Expose
    var orgin: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("header")
    @Expose
    var header: String? = null
}

/*
 * Gson model with a base string and the "SunNxt" entries, typed as List where the sibling models
 * use ArrayList.
 */
package com.welsafen.england.model.pojo.media_listing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Sun {
    @SerializedName("base")
    @Expose
    var base: String?=null
    @SerializedName("SunNxt")
    @Expose
    var sunNxt : List<SunNxt>?=null

}

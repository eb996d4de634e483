/*
 * Gson model for the "jio" block: a base string plus the entries parsed from the "Jio_N_21" key.
 */
package com.welsafen.england.model.pojo.media_listing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Jio {

    @SerializedName("base")
    @Expose
    var base: String? = null
    @SerializedName("Jio_N_21")
    @Expose
    var jioN21: ArrayList<JioN21>? = null

}

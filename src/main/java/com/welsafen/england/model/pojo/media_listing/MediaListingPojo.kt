/*
 * Root Gson model of the media listing, with three nullable sections read from "jio", "sun" and
 * "movies" and a header path string; any absent key stays null.
 */
package com.welsafen.england.model.pojo.media_listing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MediaListingPojo {
    @SerializedName("jio")
    @Expose
    var jio: Jio? = null
    @SerializedName("sun")
    @Expose
    var sun: Sun?=null
    @SerializedName("movies")
    @Expose
    var movies: Movies?=
            null

    @SerializedName("header_path")
    @Expose
    var headerPath: String?=null
}

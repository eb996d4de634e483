/*
 * Gson model holding a base string and the entries read from the "movies_list" key; both stay null
 * when missing.
 */
package com.welsafen.england.model.pojo.media_listing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Movies {
    @SerializedName("base")
    @Expose
    var base: String?=null
    @SerializedName("movies_list")
    @Expose
    var movies_list : ArrayList<MoviesList>?=null

}

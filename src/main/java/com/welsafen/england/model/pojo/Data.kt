package com.welsafen.england.model.pojo

import com.google.gson.annotations.SerializedName

/**
 * One section of the home page: its title, its view-all URL and its items.
 */
class Data {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("items")
    var items: ArrayList<Item>? = null
}

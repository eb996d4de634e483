/*
 * Gson model for one entry: a title, a web URL, a load type, an image URL, a header path, a
 * country and an action.
 */
package com.welsafen.england.model.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Item {

    @Expose
    @SerializedName("title")
    var title: String = ""


    @Expose
    @SerializedName("webUrl")
    var webUrl: String = ""


    @Expose
    @SerializedName("loadType")
    var loadType: String = ""

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String = ""


    /**
     * The property header is read from the JSON key header_path.
     */
    @Expose
    @SerializedName("header_path")
    var header: String = ""

    @Expose
    @SerializedName("country")
    var country: String? = ""

    @Expose
    @SerializedName("action")
    var action: String? = ""
}

/*
 * Gson model for the response of ApiInterface.getAllList. It holds ad settings, update and
 * maintenance flags, sharing text and a list of Data entries. Keys missing from the JSON keep the
 * defaults set here. An explicit JSON null can still leave a non-null Kotlin field set to null.
 */
package com.welsafen.england.model.pojo

import com.google.gson.annotations.SerializedName

class HomeDataList {
    @SerializedName("admob")
    var admob: Boolean = false

    @SerializedName("startapp")
    var startapp: Boolean = false

    @SerializedName("fullscreen_id")
    var fullscreen_id: String = ""

    @SerializedName("banner_id")
    var banner_id: String = ""

    @SerializedName("admob_unit_id")
    var admob_unit_id: String = ""

    @SerializedName("update_des")
    var update_des: String = ""

    @SerializedName("update_title")
    var update_title: String = ""

    @SerializedName("updateUrl")
    var updateUrl: String = ""

    @SerializedName("clearCache")
    var clearCache: Boolean = false

    /**
     * Read from the JSON key "data". It stays an empty list when that key is absent.
     */
    @SerializedName("data")
    var dataList: ArrayList<Data> = ArrayList()

    @SerializedName("share_link")
    var share_link: String = ""

    @SerializedName("share_text")
    var share_text: String = ""

    /**
     * These nullable fields stay null when the key is missing, unlike the Boolean fields that
     * default to false, so callers can tell a missing value from false.
     */
    @SerializedName("currentVersion")
    var currentVersion: String? = null

    @SerializedName("without_loader")
    var withoutLoader: String = ""

    @SerializedName("isUnderMaintenance")
    var isUnderMaintenance: Boolean? = null

    /**
     * The JSON key is isForceUpdateRequired, while the property is named isUpdateRequired.
     */
    @SerializedName("isForceUpdateRequired")
    var isUpdateRequired: Boolean? = null

    @SerializedName("previousPackage")
    var previousPackage: String = ""

    @SerializedName("startapp_id")
    var startapp_id: String? = null

    @SerializedName("isScrapEnabled")
    var isScrapEnabled: Boolean = false

}

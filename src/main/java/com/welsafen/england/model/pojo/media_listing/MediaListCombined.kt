package com.welsafen.england.model.pojo.media_listing

import java.io.Serializable

/**
 * One item of any listing part, with the base URL and header page of the part it came from; it
 * travels to MediaListingActivity inside the intent's bundle.
 */
class MediaListCombined : Serializable {
    var baseUrl: String? = null
    var headerPath: String? = null
    var headerIndex: String? = null
    var cat: String? = null
    var id: String? = null
    var img: String? = null
    var lang: String? = null
    var orgin: String? = null
    var name: String? = null
    var type: String? = null
}

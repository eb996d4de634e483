package com.welsafen.england.helper

/**
 * Holds the URLs read from Remote Config and the page's scraping flag; an instance carries no state
 * and is only the signal that RxBus broadcasts once they are set.
 */
class StaticData {
    companion object {
        var baseUrl: String = ""
        var privacy_policy: String = ""
        var isScrapEnabled: Boolean = false
    }
}

package com.welsafen.england.helper

/**
 * The filler strings that App registers; every page's Base64 text is cleaned of them before it is
 * decoded.
 */
object StaticReplacement {
    val staticDataToReplaceList = ArrayList<String>()
}

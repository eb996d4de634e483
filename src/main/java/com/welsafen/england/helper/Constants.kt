package com.welsafen.england.helper

/**
 * These are lookup keys. BASE_URL is read as a Remote Config parameter name in App.fetchAll, so
 * renaming it breaks the lookup.
 */
object Constants {
    const val generate_mode = "generate"
    const val request_mode = "request"
    const val normal_mode = "normal"
    const val header_url = "header_url"
    const val extra_url = "EXTRA_URL"
    const val base_url = "BASE_URL"
    const val json = "JSON"
    const val global = "GLOBAL"
    const val web = "WEB"
    const val include = "INCLUDE"
    const val exclude = "EXCLUDE"
    const val lat_long = "LAT_LONG"
    const val loc = "LOCATION"
    const val india = "in"
    const val header_map = "header_map"
    const val user_agent = "User-Agent"
    const val newWindowData = "new_window_data"
    const val url = "URL"
    const val movies = "movies"
    const val privacy_policy = "privacy_policy"
    const val licence_url = "licence_url"
    const val privacy_url = "master_api_welsafen_v3"
}

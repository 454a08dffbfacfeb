/*
 * Holds the game details that the downloading list parses from each task's JSON string.
 */
package com.garrario.onegametrade.download

class DownloadExtendBean {
    var platname: String? = null
    var gameId:String? = null
    var game_icon:String? = null
    var game_name:String? = null
    var package_name:String? = null
    var download_url:String? = null
}

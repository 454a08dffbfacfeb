/*
 * Models a response holding a list of top banners and a list of game entries, where each banner
 * may carry a ParamDTO of link values; both lists stay null until assigned.
 */
package com.garrario.onegametrade.game.bean

class NewGameKjBean {
    var top_banner: MutableList<BannerBean>? = null
    var list: MutableList<GameKjInfo>? = null

    /**
     * Declared inner, as are the other nested classes, so each instance keeps a reference to an
     * enclosing NewGameKjBean and cannot be created without one.
     */
    inner class BannerBean {
        var pic: String? = null
        var title: String? = null
        var jump_target: String? = null
        var page_id: String? = null
        var page_name: String? = null
        var page_type: String? = null
        var at_group: String? = null
        var client_type: String? = null
        var param: ParamDTO? = null
    }

    inner class GameKjInfo {
        var account_icon: String? = null
        var title: String? = null
        var cid: String? = null
        var u_type: String? = null
        var gameicon: String? = null
        var need_integral: String? = null
        var account_id: String? = null
    }

    inner class ParamDTO {
        var url: String? = null
        var cid: String? = null
        var unid: String? = null
        var container_id: String? = null
        var picUrl: String? = null
        var target_url: String? = null
        var content: String? = null
        var title: String? = null
    }
}

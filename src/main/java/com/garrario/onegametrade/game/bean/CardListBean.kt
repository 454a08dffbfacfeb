/*
 * Pairs a list of card entries with a list of banner entries, both null until set, so readers must
 * handle null as well as empty. Every nested type is an inner class, so an instance can only be
 * made through an existing CardListBean and keeps a reference to it.
 */
package com.garrario.onegametrade.game.bean

class CardListBean {
    var list: List<CardInfoBean>? = null
    var top_banner: List<BannerBean>? = null

    inner class BannerBean {

        var title: String? = null
        var pic: String? = null
        var jump_target: String? = null
        var page_id: String? = null
        var page_type: String? = null
        var page_name: String? = null
        /**
         * Refers to the ParamDTO declared in this class, distinct from the same-named classes in
         * the other beans.
         */
        var param: ParamDTO? = null
        var at_group: String? = null
        var client_type: String? = null
    }

    inner class ParamDTO {
        var unid: String? = null
        var container_id: String? = null
        var picUrl: String? = null
        var content: String? = null
        var title: String? = null
        var target_url: String? = null
        var cid: String? = null
        var url: String? = null
    }

    inner class CardInfoBean {
        var gameid: String? = null
        var plat_gameid: String? = null
        var plat_id: String? = null
        var c_type: String? = null
        var card_count: String? = null
        var cid: String? = null
        var gameicon: String? = null
        var gamename: String? = null
    }
}

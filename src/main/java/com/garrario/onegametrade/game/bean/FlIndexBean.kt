/*
 * Gathers four independent lists (top banners, hot entries, navigation entries and custom genres),
 * each null until assigned. The nested types are inner classes, so each instance needs an
 * enclosing FlIndexBean to be created. Navigation and custom-genre entries share the same four
 * fields but are separate types, so one cannot be passed where the other is expected.
 */
package com.garrario.onegametrade.game.bean

class FlIndexBean {

    var top_banner: List<TopBannerBean>? = null
    var hot_list: List<HotBean>? = null
    var nav_list: List<NavBean>? = null
    var custom_genre: List<CustomGenreBean>? = null

    inner class TopBannerBean {
        var title: String? = null
        var pic: String? = null
        var jump_target: String? = null
        var page_id: String? = null
        var page_type: String? = null
        var page_name: String? = null
        /**
         * Refers to the ParamDTO declared here, not the same-named classes in the other beans.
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

    inner class HotBean {

        var cid: String? = null
        var gameicon: String? = null
        var gamename: String? = null
    }

    inner class NavBean {

        var name: String? = null
        var pic: String? = null
        var container_id: String? = null
        var page_name: String? = null
    }

    inner class CustomGenreBean {

        var name: String? = null
        var pic: String? = null
        var container_id: String? = null
        var page_name: String? = null
    }
}

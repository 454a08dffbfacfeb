/*
 * Pairs a list of coupon entries with a list of banner entries, both null until set. The nested
 * types are inner classes tied to an enclosing FreeCouponListBean. The banner and parameter types
 * repeat the fields of those in CardListBean but are separate classes and cannot be used in their
 * place.
 */
package com.garrario.onegametrade.game.bean

class FreeCouponListBean {
    var list: List<FreeCouponBean>? = null
    var top_banner: List<BannerBean>? = null

    inner class BannerBean {

        var title: String? = null
        var pic: String? = null
        var jump_target: String? = null
        var page_id: String? = null
        var page_type: String? = null
        var page_name: String? = null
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

    inner class FreeCouponBean {
        var id: String? = null
        var gameid: String? = null
        var plat_gameid: String? = null
        var plat_id: String? = null
        var c_type: String? = null
        var cdt: String? = null
        var pft: String? = null
        var game_type: String? = null
        var cid: String? = null
        var gameicon: String? = null
        var gamename: String? = null
        var get_count: String? = null
        var endtime: String? = null
        /**
         * Unlike the text fields, hasget is a nullable Int, so null (unset) and 0 are different
         * states.
         */
        var hasget: Int? = null
    }
}

/*
 * Holds the coupon hall response: a top banner list and a game card list, where CouponPropsAdapter
 * renders each CardInfo's gamename and gameicon.
 */
package com.garrario.onegametrade.coupon.bean

class CouponHallBean {
    //banner列表
    var top_banner: List<BannerBean>? = null

    //卡片列表
    var card_list: List<CardInfo>? = null

    /**
     * BannerBean, ParamDTO and CardInfo are inner classes, so every instance keeps a reference to
     * an enclosing CouponHallBean and cannot be built without one.
     */
    inner class BannerBean {
        var client_type: String? = null
        var jump_target: String? = null
        var param: ParamDTO? = null
        var at_group: String? = null
        var page_type: String? = null
        var page_name: String? = null
        var pic: String? = null
        var page_id: String? = null
        var title: String? = null
    }

    inner class ParamDTO {
        var unid: String? = null
        var container_id: String? = null
        var title: String? = null
        var content: String? = null
        var url: String? = null
        var target_url: String? = null
        var picUrl: String? = null
        var cid: String? = null
    }

    inner class CardInfo {
        var gameid: String? = null
        var plat_gameid: String? = null
        var plat_id: String? = null
        var card_count: String? = null
        var cid: String? = null
        var gameicon: String? = null
        var gamename: String? = null
        var c_type: String? = null

    }


}

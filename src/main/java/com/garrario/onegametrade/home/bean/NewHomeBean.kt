/*
 * Holds the home screen payload as one object whose lists and counter all start as null, so any of
 * them may be missing. Banners, navigation and hot entries share ParamDTO for their jump data.
 * Every nested type is an inner class, so each instance needs an existing NewHomeBean to be
 * created and keeps a reference to it.
 */
package com.garrario.onegametrade.home.bean

class NewHomeBean {
    /**
     * G热销商品
     */
    var hot_list: List<HotListBean>? = null

    /**
     * G个性折扣
     */
    var zk_list: List<FlListBean>? = null

    var recommend:List<RecommendBean>? = null

    /**
     * fl_list, hs_list and zk_list all use FlListBean, so a change to that class affects all three
     * lists.
     */
    var fl_list: List<FlListBean>? = null

    var hs_list: List<FlListBean>? = null

    var banner_one: List<BannerBean>? = null
    var banner_two: List<BannerBean>? = null
    var navigation: List<NavigationBean>? = null

    /**
     * 今日交易数
     */
    var jy_count: String? = null


    /**
     * Values such as need_integral and discount are kept as strings, so any arithmetic must parse
     * them first and handle null or non-numeric text.
     */
    inner class FlListBean {
        var title: String? = null
        var cid: String? = null
        var account_id: String? = null
        var gamename: String? = null
        var gameicon: String? = null
        var need_integral: String? = null
        var c_type: String? = null
        var u_type: String? = null
        var gameid: String? = null
        var account_icon: String? = null  //个性折扣用到
        var discount: String? = null
    }

    inner class HotListBean {
        var title: String? = null
        var page_type: String? = null
        var jump_target: String? = null

        var pic: String? = null
        var param: ParamDTO? = null
    }


    /**
     * Shared by hot entries, banners and navigation items; nothing here fixes which fields are
     * filled for which item, so each may be null.
     */
    inner class ParamDTO {
        var cid: String? = null
        var unid: String? = null
        var url: String? = null
        var content: String? = null
        var title: String? = null
        var target_url: String? = null
        var picUrl: String? = null
        var container_id: String? = null
    }

    inner class RecommendBean {
        var cid: String? = null
        var title: String? = null
        var gameicon: String? = null
        var need_integral: String? = null
        var account_id: String? = null
        var account_icon: String? = null
    }

    inner class BannerBean {
        var title: String? = null
        var page_type: String? = null
        var jump_target: String? = null
        var pic: String? = null
        var l_type: String? = null
        var client_type: String? = null
        var param: ParamDTO? = null
    }

    inner class NavigationBean {
        var title: String? = null
        var page_type: String? = null
        var jump_target: String? = null
        var pic: String? = null

        /**
         * 客户端操作系统(Ios,android)
         */
        var client_type: String? = null
        var l_type: String? = null

        /**
         * 筛选等级 (中级、游戏分区、充值比例)  游戏分区和充值比例 要 大于中级
         */
        var lb_sort: String? = null
        var param: ParamDTO? = null
    }
}

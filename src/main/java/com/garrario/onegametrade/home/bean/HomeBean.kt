/*
 * Groups eleven nullable lists, each holding a record type declared inside this class. Every
 * property is mutable and starts as null or 0, so an instance is built empty and then filled by
 * assigning properties. Readers must therefore handle both null lists and null fields. The nested
 * classes are not inner, so each record can be created without a HomeBean instance. None of these
 * classes has behaviour of its own, so any meaning comes from the code that fills and reads them.
 */
package com.garrario.onegametrade.home.bean

class HomeBean {
    /**
     * Each entry carries a nested ParamDTO, so reading a parameter takes two null checks: first
     * param, then the field itself.
     */
    class SliderListDTO {
        var pic: String? = null
        var jump_target: String? = null
        var title: String? = null
        var page_type: String? = null
        var param: ParamDTO? = null

        /**
         * Has the same property names as ChapingList.ParamBean but is a separate type, so values
         * must be copied field by field to move between them.
         */
        class ParamDTO {
            var container_id: String? = null
            var target_url: String? = null
            var title: String? = null
            var content: String? = null
            var picUrl: String? = null
            var url: String? = null
            var cid: String? = null
            var unid: String? = null
        }
    }

    /**
     * Has the same property names and types as ZxlistDTO, yet the two are unrelated classes, so a
     * change to one is not reflected in the other.
     */
    class SxlistDTO {
        var unid: String? = null
        var gamename: String? = null
        var gameicon: String? = null
        var client_type: String? = null
        var genre_id: String? = null
        var genre_id2: String? = null
        var title: String? = null
        var genre: String? = null
        var coupontxt: String? = null
        /**
         * Non-null Int defaulting to 0, so a value that was never set reads the same as an
         * explicit 0.
         */
        var free = 0
        var need_integral: String? = null
    }

    class BplistDTO {
        var gamename: String? = null
        var gameicon: String? = null
        var client_type: String? = null
        var gameintro: String? = null
        var genre_id: String? = null
        var genre_id2: String? = null
        var genre: String? = null
        var cid: String? = null
        var coupontxt: String? = null
        var title: String? = null
    }

    class ZxlistDTO {
        var unid: String? = null
        var gamename: String? = null
        var gameicon: String? = null
        var client_type: String? = null
        var genre_id: String? = null
        var genre_id2: String? = null
        var title: String? = null
        var genre: String? = null
        var coupontxt: String? = null
        var free = 0
        var need_integral: String? = null
    }

    class TutuiList {
        var client_type: String? = null
        var pic: String? = null
        var jump_target: String? = null
        var page_type: String? = null
        var lb_sort: String? = null
        var title: String? = null
    }

    class Sclist {
        var gamename: String? = null
        var gameicon: String? = null
        var client_type: String? = null
        var coupontxt: String? = null
        var title: String? = null
        var cid: String? = null
        var gameintro: String? = null
        var genre_id: String? = null
        var genre_id2: String? = null
        /**
         * total and price are strings, so numeric use needs parsing, and a null or non-numeric
         * value has to be handled.
         */
        var total: String? = null
        var price: String? = null
    }

    class Bpzklist {
        var cid: String? = null
        var client_type: String? = null
        var coupontxt: String? = null
        var discount: String? = null
        var gameicon: String? = null
        var gameintro: String? = null
        var gamename: String? = null
        var genre_id: String? = null
        var genre_id2: String? = null
        var title: String? = null
    }

    class MFNlist {
        var cid: String? = null
        var gameicon: String? = null
        var gameid: String? = null
        var gamename: String? = null
        var genre: String? = null
        var genre_id: String? = null
        var genre_id2: String? = null
        var num: String? = null
        var title: String? = null
        var total: String? = null
    }

    class ChapingList {
        var client_type: String? = null
        var jump_target: String? = null
        var page_type: String? = null
        var param: ParamBean? = null
        var pic: String? = null
        var position: String? = null
        var title: String? = null

        class ParamBean {
            var title: String? = null
            var content: String? = null
            var picUrl: String? = null
            var url: String? = null
            var target_url: String? = null
            var cid: String? = null
            var unid: String? = null
            var container_id: String? = null
        }
    }

    /**
     * Holds its own nested list, so a coupon is reached through two nullable levels:
     * daycouponlist, then list.
     */
    class DaycouponList {
        var key: String? = null
        var status = 0
        var list: List<ListBean>? = null

        class ListBean {
            var coupon_id: String? = null
            var cid: String? = null
            var cdt: String? = null
            var pft: String? = null
            var coupon_name: String? = null
            /**
             * The counts are strings, so compare them only after parsing; compared as text, "10"
             * sorts before "9".
             */
            var total_count: String? = null
            var get_count: String? = null
            var begintime: String? = null
            var expiry: String? = null
            /**
             * baifenbi and type are Ints defaulting to 0, unlike the surrounding string fields,
             * which default to null.
             */
            var baifenbi = 0
            var type = 0
        }
    }

    class GenreList {
        var genre_id: String? = null
        var genre_name: String? = null
        var type: String? = null
    }

    /**
     * Each list stays null until assigned; null and an empty list are different states that
     * callers may need to treat alike.
     */
    var slider_list: List<SliderListDTO>? = null
    var sxlist: List<SxlistDTO>? = null
    var bplist: List<BplistDTO>? = null
    var zxlist: List<ZxlistDTO>? = null
    var tutui_list: List<TutuiList>? = null
    var sclist: List<Sclist>? = null
    var bpzklist: List<Bpzklist>? = null
    var mfnlist: List<MFNlist>? = null
    var chaping_list: List<ChapingList>? = null
    var daycouponlist: List<DaycouponList>? = null
    var genrelist: List<GenreList>? = null
}

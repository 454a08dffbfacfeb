/*
 * Groups the data for one game's detail view into one object graph: top-level counters and flags
 * plus optional nested objects for game info, a list of entries, cards and several info blocks.
 * Every class here implements Serializable, so the whole graph can be written and read through
 * Java serialization. A few properties have private setters and are changed from outside through
 * setX methods that return the same instance so calls chain.
 */
package com.garrario.onegametrade.game.bean

import java.io.Serializable

/**
 * Serializing an instance also serializes every non-null nested object and list element, which is
 * why each nested class below implements Serializable too; a non-serializable value in any field
 * would make writing fail with NotSerializableException.
 */
class GameDetailsBean : Serializable {
    /**
     * is_collection and free are non-null Ints that stay 0 until assigned, while type and
     * need_integral stay null when never set.
     */
    var is_collection = 0
    var free = 0
    var type: Int? = null
    var discount = ""
    var need_integral: String? = null
    var gameinfo: GameinfoDTO? = null
    /**
     * Both lists start null rather than empty, so code iterating them must handle the null case; a
     * missing list and an empty one are distinct states.
     */
    var list: List<ListDTO>? = null
    var cardlist: List<Card>? = null
    var scinfo: Scinfo? = null
    var unkzinfo: UnkzinfoDTO? = null
    var flinfo: Flinfo? = null

    /**
     * Every Card field is a nullable String starting null, so readers null-check and convert each
     * one themselves.
     */
    class Card : Serializable {
        var cid: String? = null
        var cardid: String? = null
        var cardcontent: String? = null
        var cardname: String? = null
        var cardkucun: String? = null
        var libaokucun: String? = null
        var cardcountall: String? = null
        var cardusage: String? = null
        var card_type: String? = null
        var need_pay_type: String? = null
        var need_pay_total: String? = null
        var need_pay_begin: String? = null
        var need_pay_end: String? = null
        var label: String? = null
        var begintime: String? = null
        var endtime: String? = null
        var need_jifen: String? = null
        var youxiaoqi: String? = null
        var sort: String? = null
    }

    class UnkzinfoDTO : Serializable {
        var unid: String? = null
        var cangettime: String? = null
        var servername: String? = null
        var logtime: String? = null
        var title: String? = null
        var paytotal: String? = null
        var status: String? = null
        /**
         * Outside code cannot assign pics directly; setPics is the way to change it.
         */
        var pics: List<String>? = null
            private set

        /**
         * Stores the list, or clears it when given null, and returns this instance so further
         * calls can chain on it.
         */
        fun setPics(pics: List<String>?): UnkzinfoDTO {
            this.pics = pics
            return this
        }
    }

    /**
     * All six fields are nullable Strings; the whole block stays absent until the parent's scinfo
     * is assigned.
     */
    class Scinfo : Serializable {
        var scid: String? = null
        var cid: String? = null
        var title: String? = null
        var price: String? = null
        var total: String? = null
        var n_pay_discount: String? = null
    }

    class GameinfoDTO : Serializable {
        var gameid: String? = null
        var genre: String? = null
        var gamename: String? = null
        var gamepic: String? = null
        var gameicon: String? = null
        /**
         * platname, download_url and pics have private setters, so outside code changes them only
         * through the chaining methods below.
         */
        var platname: String? = null
            private set
        var gameshort: String? = null
        var coupontxt: String? = null
        var cid: String? = null
        var plat_id: String? = null
        var download_url: String? = null
            private set
        var is_hot: String? = null
        var client_package_name: String? = null
        var video_pic: String? = null
        var video_url: String? = null
        var gameintro: String? = null
        var title: String? = null
        var online_time: String? = null
        var sort: String? = null
        var is_online: String? = null
        var gamedes: String? = null
        var linghaoliucheng: String? = null
        var xiazaitishi: String? = null
        var pics: List<String>? = null
            private set

        /**
         * Like setPlatname and setPics, it stores the value and returns this same object, so
         * info.setDownload_url(u).setPlatname(p).setPics(l) updates all three properties on one
         * instance.
         */
        fun setDownload_url(download_url: String?): GameinfoDTO {
            this.download_url = download_url
            return this
        }

        fun setPlatname(platname: String?): GameinfoDTO {
            this.platname = platname
            return this
        }

        fun setPics(pics: List<String>?): GameinfoDTO {
            this.pics = pics
            return this
        }
    }

    /**
     * title is writable from outside only via setTitle, which returns this Flinfo for chaining;
     * cid and fldes keep ordinary public setters.
     */
    class Flinfo : Serializable {
        var cid: String? = null
        var fldes: String? = null
        var title: String? = null
            private set

        fun setTitle(title: String?): Flinfo {
            this.title = title
            return this
        }
    }

    /**
     * Type of each element of the top-level list; free is a non-null Int defaulting to 0, every
     * other field is a nullable String starting null.
     */
    class ListDTO : Serializable {
        var c_type: String? = null
        var u_type: String? = null
        var unid: String? = null
        var cid: String? = null
        var gameicon: String? = null
        var gamename: String? = null
        var account_icon: String? = null
        var genre: String? = null
        var title: String? = null
        var coupontxt: String? = null
        var gameid: String? = null
        var discount: String? = null
        var client_type: String? = null
        var free = 0
        var need_integral: String? = null
        var paytotal: String? = null
    }
}

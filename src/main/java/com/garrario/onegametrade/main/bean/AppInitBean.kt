/*
 * Holds a startup reply as plain mutable fields: strings and nested entries start null, integer
 * flags start at 0, and nested classes describe list entries.
 */
package com.garrario.onegametrade.main.bean

class AppInitBean {


     var status: String? = null
    var dakaifubiao: Int = 0
     var newindex: Int = 0
     var sp_list: SpList? = null
     var dakaitanchuang: Int = 0

          var pingbifufei: String? = null
    /**
     * tc_list reuses the SpList shape, including its structured param.
     */
    var tc_list: SpList? = null
    var fb_list: FbList? = null


     var lb_sort: String? = null




    class FbList {

        var client_type: String? = null
        var l_type: String? = null
        var page_type: String? = null
        var status: Int = 0
        var pic: String? = null
        var jump_target: String? = null
        /**
         * Here param is a plain String, unlike the ParamBean param in SpList.
         */
        var param: String? = null

        class ParamBean {

            var target_url: String? = null
        }
    }

    class SpList {

        var client_type: String? = null
        var jump_target: String? = null
        var pic: String? = null
        var page_type: String? = null
        var param: ParamBean? = null

        class ParamBean {

            var target_url: String? = null
        }
    }
}

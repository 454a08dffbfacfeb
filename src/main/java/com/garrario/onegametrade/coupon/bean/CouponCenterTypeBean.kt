/*
 * Holds the coupon center page data: slider banners, custom genre entries and daily time slots,
 * where each slot carries a key, a status and its coupons. SliderAdapter loads each SliderList
 * pic, and DayCouponTimeAdapter shows each DaycouponList key and uses status 1 to mark the active
 * slot.
 */
package com.garrario.onegametrade.coupon.bean

class CouponCenterTypeBean {
    var slider_list: List<SliderList>? = null
    var customizegenre: List<Customizegenre>? = null
    var daycouponlist: List<DaycouponList>? = null
   /**
    * These classes are nested rather than inner, so each can be created without an enclosing
    * CouponCenterTypeBean.
    */
   class SliderList{
       var page_type: String? = null
       var client_type: String? = null
       var jump_target: String? = null
       var param: ParamDTO? = null
       var l_type: String? = null
       var pic: String? = null
       var title: String? = null

     class ParamDTO{
         var unid: String? = null
         var container_id: String? = null
         var title: String? = null
         var content: String? = null
         var url: String? = null
         var target_url: String? = null
         var picUrl: String? = null
         var cid: String? = null
     }
    }
     class Customizegenre{
         var title: String? = null
         var cids: String? = null
         var remark: String? = null
     }
    class DaycouponList{
        var key:String? = null
        /**
         * Starts at 0; only the value 1 is singled out by DayCouponTimeAdapter, which treats it as
         * the active slot.
         */
        var status = 0
        var list:List<ListBean>? = null

        class ListBean{
            var baifenbi = 0
            var cid: String? = null
            var coupon_id:String? = null
            var coupon_name: String? = null
            var begintime: String? = null
            var expiry: String? = null
            var pft: String? = null
            var type = 0
            var total_count: String? = null
            var get_count: String? = null
            var cdt: String? = null
        }
    }

}

/*
 * Binds one row of the daily coupon list and picks its look from three states: sold out when
 * baifenbi is 100, upcoming when begintime is later than the current time in seconds, and
 * otherwise open for claiming. In the open state the label reads 已领取 only when MMkvUtils' stored
 * received coupons hold one with the same coupon_id and begintime. In every state, type 1 shows
 * tv_discount and hides the progress bar and percent, while other types do the reverse. Because
 * rows are recycled, each branch sets text, colors, backgrounds and visibility explicitly.
 */
package com.garrario.onegametrade.coupon

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.library.utils.ResCompat
import com.garrario.onegametrade.R
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.NumberUtils

class DayCouponContentAdapter(layoutResId: Int) :
    BaseQuickAdapter<CouponCenterTypeBean.DaycouponList.ListBean, BaseViewHolder>(layoutResId) {
    /**
     * Taps on tv_lq go to the adapter's child-click listener, separate from row clicks.
     */
    init {
        addChildClickViewIds(R.id.tv_lq)
    }

    override fun convert(helper: BaseViewHolder, bean: CouponCenterTypeBean.DaycouponList.ListBean) {
        // pft and cdt are both formatted by NumberUtils.killling; cdt is wrapped as "满…可用".
        helper.setText(R.id.tv_pft, NumberUtils.killling(bean.pft))
            .setText(R.id.tv_cdt, "满" + NumberUtils.killling(bean.cdt) + "可用")
            .setText(R.id.tv_coupon_name, bean.coupon_name)
        val progressBar = helper.getView<ProgressBar>(R.id.progress)
        progressBar.setMax(100)
        // baifenbi is shown as the share taken, so the bar and label show the remainder: baifenbi
        // 30 gives a bar at 70 of 100 and "剩余70%".
        progressBar.setProgress(100 - bean.baifenbi)
        helper.setText(R.id.tv_bfb, "剩余" + (100 - bean.baifenbi) + "%")


        val lin_content = helper.getView<LinearLayout>(R.id.lin_content)
        val tv_lq = helper.getView<TextView>(R.id.tv_lq)
        var tv_discount = helper.getView<TextView>(R.id.tv_discount)
        var tv_bfb = helper.getView<TextView>(R.id.tv_bfb)
        var line = helper.getView<ImageView>(R.id.line)
        // Sold out takes priority over the time checks, so a fully taken coupon shows 已抢光 whether
        // or not it has started.
        if (bean.baifenbi==100){
            tv_lq.text = "已\n抢\n光"
            tv_lq.setTextColor(ResCompat.getColor(R.color.c_70))
            lin_content.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg3)
            line.setImageResource(R.mipmap.icon_coupon_every_day_line2)
            progressBar.visibility = View.INVISIBLE
            tv_bfb.visibility = View.INVISIBLE

            // These visibility calls override the ones just above, so in this branch type alone
            // decides whether the progress bar and percent show.
            if (bean.type == 1) {
                helper.getView<TextView>(R.id.tv_discount).visibility = View.VISIBLE
                tv_discount.setBackgroundResource(R.drawable.shape_home_hot_money_radius2)
                progressBar.visibility = View.INVISIBLE
                tv_bfb.visibility = View.INVISIBLE
            } else {
                helper.getView<TextView>(R.id.tv_discount).visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                tv_bfb.visibility = View.VISIBLE
            }
        }else{
            line.setImageResource(R.mipmap.icon_coupon_every_day_line)

            // begintime is compared in epoch seconds; with now at 1000 s, a begintime of "1200"
            // counts as upcoming, and "900" as started. The !! and toLong() throw if begintime is
            // null or not numeric.
            val currentTimeMillis = System.currentTimeMillis() / 1000
            if (bean.begintime!!.toLong() > currentTimeMillis) {
                var yuyDayCoupon = MMkvUtils.getYuyDayCoupon()
                if (yuyDayCoupon!=null&&yuyDayCoupon.size!=0){
                    for (mmkvCouponBean in yuyDayCoupon) {
                        if (mmkvCouponBean.coupon_id==bean.coupon_id&&mmkvCouponBean.begintime==bean.begintime){ //是预约到数据
                            break
                        }
                    }
                }

                // Upcoming rows always read 即将开始 in the pink color, whatever type they are.
                tv_lq.text = "即\n将\n开\n始"
                tv_lq.setTextColor(ResCompat.getColor(R.color.c_FF3E66))
                progressBar.visibility = View.INVISIBLE
                tv_bfb.visibility = View.INVISIBLE

                // Type 1 rows use the bg1 background with a discount badge, other types use bg2;
                // the open state below uses the same pairing.
                if (bean.type == 1) {
                    helper.getView<TextView>(R.id.tv_discount).visibility = View.VISIBLE
                    tv_discount.setBackgroundResource(R.drawable.shape_home_hot_money_radius)
                    lin_content.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg1)
                    progressBar.visibility = View.INVISIBLE
                    tv_bfb.visibility = View.INVISIBLE
                } else {
                    helper.getView<TextView>(R.id.tv_discount).visibility = View.GONE
                    lin_content.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg2)
                    progressBar.visibility = View.VISIBLE
                    tv_bfb.visibility = View.VISIBLE
                }
            }else{ //已经开始

                // Started coupon: check whether this slot was already claimed on this device.
                var receivedDayCoupon = MMkvUtils.getReceivedDayCoupon()
                var flag=false

                if (receivedDayCoupon!=null&&receivedDayCoupon.size!=0){
                    for (mmkvCouponBean in receivedDayCoupon) {
                        // Both fields must match, so the same coupon_id with a different begintime
                        // counts as a separate, unclaimed slot.
                        if (mmkvCouponBean.coupon_id==bean.coupon_id&&mmkvCouponBean.begintime==bean.begintime){ //是领取到数据
                            flag=true
                            break
                        }
                    }
                }

                if (flag){
                    tv_lq.text = "已\n领\n取"
                }else{
                    tv_lq.text="领\n取"
                }
                // Claimed and unclaimed rows share the pink color and differ only in label text.
                tv_lq.setTextColor(ResCompat.getColor(R.color.c_FF3E66))
                progressBar.visibility = View.VISIBLE
                tv_bfb.visibility = View.VISIBLE


                if (bean.type == 1) {
                    helper.getView<TextView>(R.id.tv_discount).visibility = View.VISIBLE
                    tv_discount.setBackgroundResource(R.drawable.shape_home_hot_money_radius)
                    lin_content.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg1)
                   progressBar.visibility = View.INVISIBLE
                    tv_bfb.visibility = View.INVISIBLE
                } else {
                    helper.getView<TextView>(R.id.tv_discount).visibility = View.GONE
                    lin_content.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg2)
                    progressBar.visibility = View.VISIBLE
                    tv_bfb.visibility = View.VISIBLE
                }
            }
        }
    }
}

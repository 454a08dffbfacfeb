/*
 * Supplies banner pages for the coupon center slider. Each page is an ImageView built in code that
 * fills its parent and center-crops, and binding loads the slide's pic URL into it through
 * GlideUtils.loadCirleImg with a placeholder and the value 15.
 */
package com.garrario.onegametrade.coupon

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.garrario.onegametrade.R
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean
import com.garrario.onegametrade.utils.GlideUtils
import com.youth.banner.adapter.BannerAdapter

class SliderAdapter(datas: List<CouponCenterTypeBean.SliderList>?) :
    BannerAdapter<CouponCenterTypeBean.SliderList, SliderAdapter.ViewHolder>(datas) {
    // 创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType =ImageView.ScaleType.CENTER_CROP
        return ViewHolder(imageView)
    }

    override fun onBindView(
        holder: ViewHolder?,
        data: CouponCenterTypeBean.SliderList?,
        position: Int,
        size: Int
    ) {
        // Holder and data may be null here; null-safe access passes null on to the loader instead
        // of throwing.
        GlideUtils.loadCirleImg(
            data?.pic,
            holder?.img,
            R.drawable.yhjy_ic_place_holder,
            15
        )
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView

        init {
            // The cast holds because onCreateHolder only ever creates a bare ImageView as the item
            // view.
            img = itemView as ImageView
        }
    }
}

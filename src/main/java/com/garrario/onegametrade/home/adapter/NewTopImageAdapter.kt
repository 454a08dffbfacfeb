/*
 * Feeds recommended items into a banner. onCreateHolder inflates one page per item and stretches
 * it to fill the banner, and the inner ViewHolder looks up its views once. onBindView then loads
 * the account icon as a circle and fills in the title and the need_integral price.
 */
package com.garrario.onegametrade.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrario.onegametrade.R
import com.garrario.onegametrade.home.bean.NewHomeBean
import com.garrario.onegametrade.utils.GlideUtils
import com.youth.banner.adapter.BannerAdapter

class NewTopImageAdapter(datas: List<NewHomeBean.RecommendBean?>?) :
    BannerAdapter<NewHomeBean.RecommendBean, NewTopImageAdapter.ViewHolder>(datas) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent!!.context)
            .inflate(R.layout.yhjy_item_home_banner_new, parent, false)
        // The inflated layout params are replaced so that each page fills the banner both across
        // and down.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return ViewHolder(view)
    }

    override fun onBindView(
        holder: ViewHolder?, data: NewHomeBean.RecommendBean?, position: Int,
        size: Int,
    ) {
        GlideUtils.loadCirleImg(
            data?.account_icon, holder!!.mIvIcon,
            R.drawable.yhjy_ic_place_holder
        )
        // When the item or a field is null, the text is set to empty rather than left alone. A
        // recycled holder therefore never shows an earlier item's title or price.
        holder.mTvTitle.text = data?.title ?: ""
        holder.mTvPrice.text = data?.need_integral ?: ""
    }

    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(
        itemView!!
    ) {
        var mIvIcon: ImageView = itemView!!.findViewById(R.id.iv_icon)
        var mTvTitle: TextView = itemView!!.findViewById(R.id.tv_title)
        var mTvPrice: TextView = itemView!!.findViewById(R.id.tv_price)
        var mTvPriceType: TextView = itemView!!.findViewById(R.id.tv_price_type)
    }




}

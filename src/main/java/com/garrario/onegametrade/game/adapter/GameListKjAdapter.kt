package com.garrario.onegametrade.game.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.NewGameKjBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class GameListKjAdapter(layoutResId: Int) :
    BaseQuickAdapter<NewGameKjBean.GameKjInfo, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: NewGameKjBean.GameKjInfo) {

        GlideUtils.loadCirleImg(item.account_icon,
            holder.getView<ImageView>(R.id.iv_gameicon),
            R.drawable.yhjy_ic_place_holder_game,
            DpUtils.dip2px(BaseApplication.getInstance(), 10f))
        holder.setText(R.id.tv_gamename, item.title)
        // A missing or unreadable need_integral counts as 0. Values above 0 show as a points
        // price; 0 or negative shows "免费" / "领取".
        if ((item.need_integral?.toDoubleOrNull() ?: 0.0) > 0) {
            // The raw value is printed, so a fractional value shows its decimals.
            holder.setText(R.id.tv_price, item.need_integral.toString())
            holder.setText(R.id.tv_price_type, "积分")
        } else {
            holder.setText(R.id.tv_price, "免费")
            holder.setText(R.id.tv_price_type, "领取")
        }

    }
}

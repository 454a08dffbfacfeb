/*
 * Binds GameDetailsBean.ListDTO rows whose icon, name and price labels depend on the item type,
 * and hides the divider under the last row. Three cases are checked in order: c_type "3", then
 * u_type "3", then c_type "5".
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class MoreAccountAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameDetailsBean.ListDTO, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: GameDetailsBean.ListDTO) {
        // Both branches set the divider's visibility explicitly, so a recycled holder that was
        // once the last row does not stay hidden.
        if (holder.layoutPosition == data.size - 1) {
            holder.setVisible(R.id.view_line, false)
        } else {
            holder.setVisible(R.id.view_line, true)
        }
        // c_type "3" wins even when u_type is also "3". Such rows use the game icon and are always
        // labeled free.
        if (item.c_type.equals("3")) {
            GlideUtils.loadCirleImg(
                item.gameicon,
                holder.getView(R.id.iv_icon),
                R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 10.0f)
            )
            holder.setText(R.id.tv_name, item.title);
            holder.setText(R.id.tv_price, "免费");
            holder.setText(R.id.tv_price_type, "领取");
        } else if (item.u_type.equals("3")) {
            GlideUtils.loadCirleImg(
                item.account_icon,
                holder.getView(R.id.iv_icon),
                R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 10.0f)
            )
            holder.setText(R.id.tv_name, item.title);
            if (item.free.equals(1)) {
                holder.setText(R.id.tv_price, "免费");
                holder.setText(R.id.tv_price_type, "领取");
            } else {
                holder.setText(R.id.tv_price, "" + item.need_integral);
                holder.setText(R.id.tv_price_type, "积分");
            }
        } else if (item.c_type.equals("5")) {
            GlideUtils.loadCirleImg(
                item.gameicon,
                holder.getView(R.id.iv_icon),
                R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 10.0f)
            )
            holder.setText(R.id.tv_name, item.gamename);
            if (item.discount.equals("10.0")) {
                holder.setText(R.id.tv_price, "精品");
                holder.setText(R.id.tv_price_type, "推荐");
            } else {
                holder.setText(R.id.tv_price, item.discount + "折");
                holder.setText(R.id.tv_price_type, "直充折扣");
            }
        }
    }
}

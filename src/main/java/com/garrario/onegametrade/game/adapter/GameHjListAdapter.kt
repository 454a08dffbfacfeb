/*
 * Binds each game of a container list to a row with its icon, rounded at 10dp, and its title. The
 * price area shows the same fixed free label pair whatever the item holds. The adapter implements
 * LoadMoreModule, so the list can page using the library's load-more support.
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.ContainerInfoBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class GameHjListAdapter(layoutResId: Int) : BaseQuickAdapter<ContainerInfoBean.GameBean, BaseViewHolder>(layoutResId),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: ContainerInfoBean.GameBean) {
        GlideUtils.loadCirleImg(
            item!!.gameicon, holder.getView<ImageView>(R.id.iv_gameicon),
            R.drawable.yhjy_ic_place_holder_game,
            DpUtils.dip2px(BaseApplication.getInstance(), 10f)
        )
        holder.setText(R.id.tv_gamename, item.title)

        holder.setText(R.id.tv_price, "免费")
            .setText(R.id.tv_price_type, "领取")

    }
}

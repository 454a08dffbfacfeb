/*
 * Binds each UserCardBean to a list row showing the game icon, game name, labelled card code and
 * card content. Load-more behaviour comes from the adapter library.
 */
package com.garrario.onegametrade.me.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.me.bean.UserCardBean
import com.garrario.onegametrade.utils.GlideUtils

class MyCardAdapter : BaseQuickAdapter<UserCardBean, BaseViewHolder>, LoadMoreModule {
    constructor(layoutResId: Int) : super(layoutResId) {
        // Clicks on tv_copy go to the host's item-child-click listener, not to the row click
        // listener.
        addChildClickViewIds(R.id.tv_copy)
    }

    override fun convert(holder: BaseViewHolder, item: UserCardBean) {
        // Each nullable field falls back to an empty string, so a null card shows only the label.
        GlideUtils.loadImg(item.gameicon ?: "", holder.getView<ImageView>(R.id.iv_gameicon))
        holder.setText(R.id.tv_gamename, item.gamename ?: "")
            .setText(R.id.tv_cdk, "道具CDK：" + (item.card ?: ""))
            .setText(R.id.tv_content, item.cardcontent ?: "")
    }
}

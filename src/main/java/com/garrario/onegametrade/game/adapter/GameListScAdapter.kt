/*
 * Binds GameScBean rows: icon via GlideUtils with the game placeholder, the game name, and a row
 * of tag views built in code from the genre string split on "•". Tag size, colours, margin and
 * corners match GameListFlAdapter; only the vertical padding differs, 3dp here instead of 2dp.
 */
package com.garrario.onegametrade.game.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameScBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.round.RoundTextView

class GameListScAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameScBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GameScBean) {
        val ivgameIcon = holder.getView<ImageView>(R.id.iv_gameicon)
        GlideUtils.loadImg(item.gameicon, ivgameIcon, R.drawable.yhjy_ic_place_holder_game)
        holder.setText(R.id.tv_gamename, item.gamename)
        val llTag = holder.getView<LinearLayout>(R.id.lin_tag)
        //清空旧标签，防止复用错乱
        llTag.removeAllViews()
        // genre must be non-null; "Action • Puzzle" gives "Action" and "Puzzle", and two
        // separators in a row give an empty tag between them.
        val genres = item.genre!!.split("•")
        // item here is each genre piece, hiding the bean parameter.
        for (item in genres) {
            val roundButton = RoundTextView(context)

            roundButton.text = item.trim()
            roundButton.textSize = 12F
            roundButton.setTextColor(Color.parseColor("#808080"))
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only a 5dp right margin is set, so every tag, the last included, is followed by that
            // gap.
            layoutParams.setMargins(0, 0, DpUtils.dip2px(context, 5f), 0)
            roundButton.layoutParams = layoutParams
            roundButton.setBackgroungColor(Color.parseColor("#F6F6F6"))
            roundButton.setCornerRadius(DpUtils.dip2px(context, 4f))
            roundButton.setPadding(
                DpUtils.dip2px(context, 8f),
                DpUtils.dip2px(context, 3f),
                DpUtils.dip2px(context, 8f),
                DpUtils.dip2px(context, 3f)
            )
            llTag.addView(roundButton)
        }

      
    }
}

/*
 * Binds one GameFlBean per row of a list with the library's load-more support: GlideUtils loads
 * the icon with a game placeholder, three text views get title, game name and a ratio label, and a
 * row of rounded tag views is built from the genre string. The tag views are created in code on
 * every bind, with spacing, padding and corner values converted from dp through DpUtils.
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
import com.garrario.onegametrade.game.bean.GameFlBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.round.RoundTextView

class GameListFlAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameFlBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GameFlBean) {
        val ivgameIcon = holder.getView<ImageView>(R.id.iv_gameicon)
        GlideUtils.loadImg(item.gameicon, ivgameIcon, R.drawable.yhjy_ic_place_holder_game)
        // The ratio label is the fixed prefix "1:" followed by bili, so a bili of 10 shows "1:10".
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_gamename, item.gamename)
            .setText(R.id.tv_bl, "1:" + item.bili)


        val llTag = holder.getView<LinearLayout>(R.id.lin_tag)
        //清空旧标签，防止复用错乱
        llTag.removeAllViews()
        // genre must be non-null here or the !! throws; it is split on "•" and each piece is
        // trimmed below, so "RPG • Card" gives tags "RPG" and "Card", while an empty genre gives
        // one empty tag.
        val genres = item.genre!!.split("•")
        // Inside the loop item is the tag text, hiding the bound bean.
        for (item in genres) {
            val roundButton = RoundTextView(context)
            roundButton.text = item.trim()
            roundButton.textSize = 12F
            roundButton.setTextColor(Color.parseColor("#808080"))
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only a right margin is set, so tags sit 5dp apart and the last one is also followed
            // by 5dp.
            layoutParams.setMargins(0, 0, DpUtils.dip2px(context, 5f), 0)
            roundButton.layoutParams = layoutParams
            roundButton.setBackgroungColor(Color.parseColor("#F6F6F6"))
            roundButton.setCornerRadius(DpUtils.dip2px(context, 4f))
            roundButton.setPadding(
                DpUtils.dip2px(context, 8f),
                DpUtils.dip2px(context, 2f),
                DpUtils.dip2px(context, 8f),
                DpUtils.dip2px(context, 2f)
            )
            llTag.addView(roundButton)
        }

    }
}

/*
 * Binds game rows with an icon, a name and a row of genre tag chips. The chips are made in code on
 * each bind from the genre string split on the bullet character. The container is emptied first so
 * recycled rows do not stack tags, and paging comes from LoadMoreModule.
 */
package com.garrario.onegametrade.game.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameListForGenerBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.round.RoundTextView

/***
 *   * ────────────────────────────────────────────────────────────────────
 *   *    @description：游戏区域 Adapter
 *   * ────────────────────────────────────────────────────────────────────
 */
class GameAdapter(layoutResId: Int): BaseQuickAdapter<GameListForGenerBean,BaseViewHolder>(layoutResId),LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GameListForGenerBean) {

        val image = holder.getView<ImageView>(R.id.iv_img)

        GlideUtils.loadImg(item.gameicon,image, R.drawable.yhjy_ic_place_holder_game)

        holder.setText(R.id.tv_gamename, item.gamename)


        val linTag = holder.getView<LinearLayout>(R.id.lin_tag)
        linTag.removeAllViews()

        // Requires a non-null genre. An empty string still splits into one element, which gives
        // one blank chip.
        val genreTags = item.genre!!.split("•").toTypedArray()
        for (tag in genreTags) {
            val roundTextView = RoundTextView(context)
            // The trim predicate strips every char at or below a space, so "RPG • Card" yields
            // "RPG" and "Card".
            roundTextView.text = tag.trim { it <= ' ' }

            roundTextView.textSize = 12f
            roundTextView.setTextColor(Color.parseColor("#808080"))
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 0, DpUtils.dip2px(context, 5f), 0)
            roundTextView.layoutParams = layoutParams
            roundTextView.setBackgroungColor(Color.parseColor("#F6F6F6"))
            roundTextView.setCornerRadius(DpUtils.dip2px(context, 4f))

            // Vertical padding is 3dp here, against 2dp for the chips in GameAccountAdapter, so
            // these tags sit slightly taller.
            roundTextView.setPadding(
                DpUtils.dip2px(context, 8f), DpUtils.dip2px(context, 3f),
                DpUtils.dip2px(context, 8f), DpUtils.dip2px(context, 3f)
            )
            linTag.addView(roundTextView)
        }



    }

}

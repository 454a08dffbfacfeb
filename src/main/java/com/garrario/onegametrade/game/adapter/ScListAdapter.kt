/*
 * Binds rows of a paged list of ScBean items. LoadMoreModule adds the library's load-more support.
 * Each row shows the icon, title and name, the current price, and the total with a strike-through.
 * The genre string is then turned into a strip of rounded tag chips, rebuilt on every bind.
 */
package com.garrario.onegametrade.game.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.ScBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.round.RoundTextView

class ScListAdapter(layoutId: Int) : BaseQuickAdapter<ScBean, BaseViewHolder>(layoutId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ScBean) {

        val ivGameicon = holder.getView<ImageView>(R.id.iv_gameicon)
        GlideUtils.loadImg(item.gameicon, ivGameicon, R.drawable.yhjy_ic_place_holder_game)
        holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_gamename, item.gamename)
                .setText(R.id.tv_price,"￥${ item.price}")
                .setText(R.id.tv_total, "￥${item.total}")
        val total = holder.getView<TextView>(R.id.tv_total)
        // The strike-through is applied on every bind, so the total always reads as the original
        // price.
        total.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        val linGenre = holder.getView<LinearLayout>(R.id.lin_tag)
        // Cleared first because recycled holders still hold the chips of an earlier item.
        linGenre.removeAllViews()
        val genre = item.genre
        // Splitting on "•" gives one chip per genre. For example, "A•B" yields chips "A" and "B".
        val strings = genre!!.split("•").toTypedArray()
        for (string in strings) {
            val roundTextView = RoundTextView(context)
            roundTextView.text = string.trim({ it <= ' ' })
            roundTextView.textSize = 12f
            roundTextView.setTextColor(Color.parseColor("#808080"))
            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, DpUtils.dip2px(context, 5f), 0)
            roundTextView.layoutParams = layoutParams
            roundTextView.setBackgroungColor(Color.parseColor("#F6F6F6"))
            roundTextView.setCornerRadius(DpUtils.dip2px(context, 4f))
            // Vertical padding here is 2dp, unlike the 3dp used for genre chips elsewhere.
            roundTextView.setPadding(DpUtils.dip2px(context, 8f),
                    DpUtils.dip2px(context, 2f),
                    DpUtils.dip2px(context, 8f),
                    DpUtils.dip2px(context, 2f))
            linGenre.addView(roundTextView)
        }
    }
}

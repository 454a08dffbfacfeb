/*
 * Binds game-recommendation rows for a RecyclerView list built on BaseQuickAdapter. For each row,
 * convert loads the icon, sets the title and name, and shows the coupon and points views only when
 * the item has values for them. It then rebuilds the genre tag strip from scratch. Points pricing
 * has two layouts. When free is 1, the row shows zero points with the normal cost struck through;
 * otherwise it shows the cost alone.
 */
package com.garrario.onegametrade.game.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.round.RoundTextView

class RecommendAdapter(layoutId: Int) : BaseQuickAdapter<GameDetailsBean.ListDTO, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: GameDetailsBean.ListDTO) {
        val ivGameicon = holder.getView<ImageView>(R.id.iv_gameicon)
        GlideUtils.loadImg(item.gameicon, ivGameicon, R.drawable.yhjy_ic_place_holder_game)
        holder.setText(R.id.iv_title, item.title).setText(R.id.tv_gamename, item.gamename)

        // An empty or null coupon text hides the view entirely rather than leaving a blank label.
        // Setting VISIBLE in the other branch matters because rows are recycled and may arrive
        // hidden.
        if (TextUtils.isEmpty(item.coupontxt)) {
            holder.getView<View>(R.id.tv_coupontxt).setVisibility(View.GONE)
        } else {
            holder.getView<View>(R.id.tv_coupontxt).setVisibility(View.VISIBLE)
            holder.setText(R.id.tv_coupontxt, item.coupontxt)
        }
        // A null need_integral means the item has no points price, so the whole points row is
        // hidden.
        if (item.need_integral == null) {
            holder.getView<View>(R.id.lin_jf).setVisibility(View.GONE)
        } else {
            holder.getView<View>(R.id.lin_jf).setVisibility(View.VISIBLE)
            if (item.free == 1) {
                holder.setText(R.id.tv_integral, "0积分")
                val free = holder.getView<TextView>(R.id.tv_free_integral)
                val paint = free.paint
                // Assigning flags replaces the paint's existing flags, so anti-aliasing is set
                // again alongside the strike-through.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                free.text = item.need_integral.toString() + "积分"
                free.visibility = View.VISIBLE
            } else {
                // For example, need_integral 100 renders as "100积分". The struck-through label is
                // hidden because a recycled row may still show it from a free item.
                holder.setText(R.id.tv_integral, "" + item.need_integral + "积分")
                holder.getView<View>(R.id.tv_free_integral).setVisibility(View.GONE)
            }
        }

        val linGenre = holder.getView<LinearLayout>(R.id.lin_genre)
        // Recycled holders keep the chips from their previous item, so the strip is cleared before
        // new ones are added. Without this, tags would pile up.
        linGenre.removeAllViews()
        val genre = item.genre
        // Genres arrive as one string separated by "•". For example, "RPG • Action" becomes two
        // chips, "RPG" and "Action", after trimming spaces and control characters.
        val strings = genre!!.split("•").toTypedArray()
        if (strings.isNotEmpty()) {
            linGenre.visibility = View.VISIBLE
        } else {
            linGenre.visibility = View.GONE
            return
        }

        for (string in strings) {
            val roundTextView = RoundTextView(context)
            roundTextView.text = string.trim({ it <= ' ' })
            roundTextView.textSize = 12f
            roundTextView.setTextColor(Color.parseColor("#808080"))
            // Each chip wraps its text and has a 5dp right margin, which spaces chips apart
            // horizontally.
            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, DpUtils.dip2px(context, 5f), 0)
            roundTextView.layoutParams = layoutParams
            roundTextView.setBackgroungColor(Color.parseColor("#F6F6F6"))
            roundTextView.setCornerRadius(DpUtils.dip2px(context, 4f))
            roundTextView.setPadding(DpUtils.dip2px(context, 8f),
                    DpUtils.dip2px(context, 3f),
                    DpUtils.dip2px(context, 8f),
                    DpUtils.dip2px(context, 3f))
            linGenre.addView(roundTextView)

        }
    }
}

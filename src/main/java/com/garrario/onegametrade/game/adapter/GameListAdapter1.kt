/*
 * Binds game rows with an icon, title, server name, a points block and a row of genre tags, and
 * supports load-more paging. The points block is hidden when need_integral is null. Otherwise,
 * free items show zero points next to the original value struck through. Genre tags are rebuilt on
 * every bind from the genre string, split on "•", with each piece becoming a small rounded grey
 * RoundTextView.
 */
package com.garrario.onegametrade.game.adapter

import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameListBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.round.RoundTextView

class GameListAdapter1(layoutResId: Int) : BaseQuickAdapter<GameListBean, BaseViewHolder>(layoutResId),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GameListBean) {
        val imageView=holder!!.getView<ImageView>(R.id.iv_img)
        GlideUtils.loadImg(item!!.gameicon, imageView, R.drawable.yhjy_ic_place_holder_game)
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_servername, item.gamename)
        if (item.need_integral == null){
            holder.getView<View>(R.id.lin_jf).visibility  = View.GONE
        }else{
            holder.getView<View>(R.id.lin_jf).visibility  = View.VISIBLE
            // When free is 1, need_integral "50" shows zero points as the price, with "50" plus
            // the points suffix struck through beside it. Any other free value shows "50" plus the
            // suffix as the price.
            if (item.free==1){
                holder.getView<View>(R.id.tv_free_integral).visibility  = View.VISIBLE
                holder.setText(R.id.tv_integral, "0积分")
                var tv=holder.getView<TextView>(R.id.tv_free_integral)
                // setFlags replaces all of the paint's flags with strike-through plus
                // anti-aliasing. Because holders are recycled, the else branch hides this view for
                // items that are not free.
                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                tv.setText(item.need_integral + "积分")
            }else{
                holder.setText(R.id.tv_integral, item.need_integral + "积分")
                holder.getView<View>(R.id.tv_free_integral).visibility  = View.GONE
            }
        }



        var linTag =holder!!.getView<LinearLayout>(R.id.lin_tag)
        // Clearing is required because a recycled holder still holds the previous item's tags, and
        // without it the tags would pile up.
        linTag!!.removeAllViews()
        var genre= item.genre!!
        // For example, "RPG • Action" splits into "RPG " and " Action", which are trimmed to "RPG"
        // and "Action". A genre without "•" yields one tag, and an empty genre yields one empty
        // tag.
        var gl=genre.split("•")
        for (i in gl.indices){
            var st=gl.get(i)
            var tv=RoundTextView(context!!)
            tv.setText(
                st.trim { it <= ' ' }
            )
            tv.setTextSize(11F)
            tv.setTextColor(Color.parseColor("#808080"))

            // Each tag gets a 5dp right margin, 6dp horizontal and 1dp vertical padding, and a 4dp
            // corner radius, all converted to pixels through DpUtils.
            var layoutPaTv: ViewGroup.LayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            (layoutPaTv as LinearLayout.LayoutParams).setMargins(
                0,
                0,
                DpUtils.dip2px(context!!, 5f),
                0
            )
            tv.setLayoutParams(layoutPaTv)
            tv.setBackgroungColor(Color.parseColor("#F6F6F6"))
            tv.setCornerRadius(DpUtils.dip2px(context!!, 4f))
            tv.setPadding(DpUtils.dip2px(context!!, 6f), DpUtils.dip2px(context!!, 1f), DpUtils.dip2px(context!!, 6f), DpUtils.dip2px(context!!, 1f))

            linTag!!.addView(tv)
        }

    }
}

/*
 * Binds account-listing rows: game icon, title and game name, a sold-state marker, a coloured type
 * badge, a struck-through original price for type "2", an integral cost for type "4", and a row of
 * genre tag chips built during binding. Each branch sets its views' visibility both ways, so a
 * recycled row does not keep the previous item's layout. The tag container is emptied and its
 * chips rebuilt on every bind.
 */
package com.garrario.onegametrade.game.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.library.utils.ResCompat
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameAccountBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.round.RoundTextView

/***
 *   * ────────────────────────────────────────────────────────────────────
 *   *    @description：账号列表的 Adapter
 *   * ────────────────────────────────────────────────────────────────────
 */
class GameAccountAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameAccountBean, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GameAccountBean) {

        val image = holder.getView<ImageView>(R.id.iv_img)
        val tvType = holder.getView<RoundTextView>(R.id.tv_type)
        GlideUtils.loadImg(item.gameicon, image,R.drawable.yhjy_ic_place_holder_game)

        //设置值
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_gamename, item.gamename)

        //状态
        if ("3" == item!!.status) {
            holder.getView<View>(R.id.iv_state).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.iv_state).visibility = View.GONE
        }

        // The type string picks the badge. "2", "3", "4" and "5" map to fixed labels and colours;
        // any other value shows the raw type text with the default colour.
        if ("2" == item.type) {
            holder.setText(R.id.tv_type, "首充号")
            tvType.setBackgroungColor(ResCompat.getColor(R.color.c_FF5959))
        } else if ("3" == item.type) {
            holder.setText(R.id.tv_type, "福利号")
            tvType.setBackgroungColor(ResCompat.getColor(R.color.c_FFAC35))
        } else if ("4" == item.type) {
            holder.setText(R.id.tv_type, "氪金号")
            tvType.setBackgroungColor(ResCompat.getColor(R.color.c_9792FF))
        } else if ("5" == item.type) {
            holder.setText(R.id.tv_type, "折扣号")
            tvType.setBackgroungColor(ResCompat.getColor(R.color.c_FF599F))
        } else {
            holder.setText(R.id.tv_type, item.type)
            tvType.setBackgroungColor(ResCompat.getColor(R.color.cFF5C6A))
        }

        //首充号才要设置 红色优惠价格
        if ("2" == item.type) {
            holder.getView<View>(R.id.lin_price).visibility = View.VISIBLE
            holder.setText(R.id.tv_price, "￥" + item.price)
                .setText(R.id.tv_total, "￥" + item.total)

            //原价加删除线
            val tvTotal = holder.getView<TextView>(R.id.tv_total)
            val paint = tvTotal.paint
            // Assigning flags replaces the paint's whole flag set with these two, rather than
            // adding them to the existing flags.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            holder.getView<View>(R.id.lin_price).visibility = View.GONE
        }

        if ("4" == item.type) {
            holder.getView<View>(R.id.lin_jf).visibility = View.VISIBLE
            // free == 1 waives the points. The row shows "0积分" and the original cost struck
            // through, so need_integral "200" shows 0积分 beside a crossed-out 200积分.
            if (item!!.free == 1) {
                //免积分，原积分加删除线
                holder.setText(R.id.tv_integral, "0积分")
                val tvFreeIntegral = holder.getView<TextView>(R.id.tv_free_integral)
                tvFreeIntegral.visibility = View.VISIBLE
                val paint = tvFreeIntegral.paint
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                tvFreeIntegral.text = item.need_integral + "积分"
            } else {
                holder.setText(R.id.tv_integral, item.need_integral + "积分")
                holder.getView<View>(R.id.tv_free_integral).visibility = View.GONE
            }
        } else {
            holder.getView<View>(R.id.lin_jf).visibility = View.GONE
        }

        val linTag = holder.getView<LinearLayout>(R.id.lin_tag)
        // Chips are added in code, so the container is cleared first; otherwise a recycled row
        // would pile up tags from earlier items.
        linTag.removeAllViews()

        // This returns after clearing, so an item with no genre shows an empty tag row.
        if (TextUtils.isEmpty(item.genre)) {
            return
        }
        // Splits on the bullet character, so "RPG • Card" yields the chips "RPG" and "Card" after
        // trimming. The trim predicate drops every char at or below a space, control chars
        // included.
        val genreTags = item.genre!!.split("•").toTypedArray()
        for (tag in genreTags) {
            val roundTextView = RoundTextView(context)
            roundTextView.text = tag.trim { it <= ' ' }

            roundTextView.textSize = 12f
            roundTextView.setTextColor(Color.parseColor("#808080"))
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Gives each chip a 5dp right margin to separate the chips; dip2px turns dp into
            // pixels for the device density.
            layoutParams.setMargins(0, 0, DpUtils.dip2px(context, 5f), 0)
            roundTextView.layoutParams = layoutParams
            roundTextView.setBackgroungColor(Color.parseColor("#F6F6F6"))
            roundTextView.setCornerRadius(DpUtils.dip2px(context, 4f))

            roundTextView.setPadding(
                DpUtils.dip2px(context, 8f), DpUtils.dip2px(context, 2f),
                DpUtils.dip2px(context, 8f), DpUtils.dip2px(context, 2f)
            )
            linTag.addView(roundTextView)
        }
    }
}

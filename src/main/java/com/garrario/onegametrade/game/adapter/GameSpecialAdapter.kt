/*
 * Binds GameContainerBean.GameList items: a rounded icon, the game name, the genre as one line of
 * text, and a row of small orange tag chips built from the title. Each bind rebuilds the chip row
 * from scratch.
 */
package com.garrario.onegametrade.game.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameContainerBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.round.RoundTextView

class GameSpecialAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameContainerBean.GameList, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: GameContainerBean.GameList) {
        val img: ImageView = holder.getView(R.id.iv_img)
        GlideUtils.loadCirleImg(item.gameicon, img, R.drawable.yhjy_ic_place_holder_game, 35)
        holder.setText(R.id.tv_gamename, item.gamename)
        val tv_tag: TextView = holder.getView(R.id.tv_tag)
        // genre must be non-null. Bullets become pipes, so "RPG•Card" is shown as "RPG|Card".
        tv_tag.setText(item.genre!!.replace(Regex("•"), "|"))
        val lin: LinearLayout = holder.getView(R.id.lin_tag)
        // Clears the chips left over from the recycled holder's previous item.
        lin.removeAllViews()
        // title must be non-null and is split on the literal plus sign, so "Gift+VIP" gives two
        // chips. A title without a plus gives a single chip.
        for (gernetic_name in item.title!!.split("+")) {

            val text = RoundTextView(context)
            // 设置最大行数为1，即最多显示一行文字
            text.setMaxLines(1);
            // 设置文字的省略位置为末尾
            text.setEllipsize(TextUtils.TruncateAt.END);
            // Trimming drops spaces and control characters around each part, so "Gift + VIP" still
            // yields clean labels.
            text.setText(gernetic_name.trim { it <= ' ' })
            text.textSize = 9f
            text.setTextColor(Color.parseColor("#FF631E"))
            val pam = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            pam.setMargins(0, 0, DpUtils.dip2px(context, 5f), 0)
            text.layoutParams = pam
            text.setBackgroungColor(Color.parseColor("#FFF6F4"))
            text.cornerRadius = DpUtils.dip2px(context, 4f)
            text.setPadding(
                DpUtils.dip2px(context, 5f),
                DpUtils.dip2px(context, 1f), DpUtils.dip2px(context, 5f),
                DpUtils.dip2px(context, 1f)
            )
            lin.addView(text)
        }

    }
}

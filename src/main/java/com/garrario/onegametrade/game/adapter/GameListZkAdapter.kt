/*
 * Binds one discount-game row per GameZkBean. The icon is loaded through GlideUtils with a
 * placeholder, the title and game name are set, and the genre string becomes a row of rounded tag
 * chips built in code. The LoadMoreModule lets the owning screen append pages to the same adapter.
 */
package com.garrario.onegametrade.game.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameZkBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.round.RoundTextView

class GameListZkAdapter(layoutResId: Int) :
    BaseQuickAdapter<GameZkBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GameZkBean) {
        val img: ImageView = holder.getView(R.id.iv_gameicon)
        GlideUtils.loadImg(item.gameicon, img, R.drawable.yhjy_ic_place_holder_game)
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_gamename, item.gamename)
        val lin: LinearLayout = holder.getView(R.id.lin_tag)
        // Holders are reused, so chips from the previous item must be cleared first, or tags would
        // pile up across binds.
        lin.removeAllViews()
        // genre must be non-null. Splitting "RPG • Card" on the bullet gives two chips, "RPG" and
        // "Card". An empty genre still yields one empty chip.
        for (gernetic_name in item.genre!!.split("•")) {
            val text = RoundTextView(context)
            text.text = gernetic_name.trim { it <= ' ' }
            text.textSize = 12f
            text.setTextColor(Color.parseColor("#808080"))
            val pam = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            pam.setMargins(0, 0, DpUtils.dip2px(context, 5f), 0)
            text.layoutParams = pam
            text.setBackgroungColor(Color.parseColor("#F6F6F6"))
            text.cornerRadius = DpUtils.dip2px(context, 4f)
            text.setPadding(
                DpUtils.dip2px(context, 8f),
                DpUtils.dip2px(context, 3f), DpUtils.dip2px(context, 8f),
                DpUtils.dip2px(context, 3f)
            )
            lin.addView(text)
        }
    }
}

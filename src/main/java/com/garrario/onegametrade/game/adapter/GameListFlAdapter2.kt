/*
 * Binds GameFlBean rows in a second layout: a rounded icon, the game name, the genre shown as one
 * text with "•" turned into "|", and a row of small single-line chips built from the title split
 * on "+". It shares the bean with GameListFlAdapter but gives title and genre the opposite roles,
 * genre as plain text and title as chips.
 */
package com.garrario.onegametrade.game.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.GameFlBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.round.RoundTextView

class GameListFlAdapter2(layoutResId: Int) :
    BaseQuickAdapter<GameFlBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GameFlBean) {
        val ivgameIcon = holder.getView<ImageView>(R.id.iv_img)
        // The fourth argument 35 is passed as-is, not converted with DpUtils as the other adapters
        // here do for theirs.
        GlideUtils.loadCirleImg(
            item.gameicon,
            ivgameIcon,
            R.drawable.yhjy_ic_place_holder_game,
            35
        )
        holder.setText(R.id.tv_gamename, item.gamename)


        // genre must be non-null; "A•B•C" becomes "A|B|C".
        holder.getView<TextView>(R.id.tv_tag).text = item.genre!!.replace(Regex("•"), "|")

        val llTag = holder.getView<LinearLayout>(R.id.lin_tag)
        //清空旧标签，防止复用错乱
        llTag.removeAllViews()
        // title must be non-null; "Gift A + Gift B" yields chips "Gift A" and "Gift B" after
        // trimming, and a title with no "+" yields a single chip.
        val titles = item.title!!.split("+")
        for (item in titles) {
            val roundButton = RoundTextView(context)
            // One line with an end ellipsis keeps a long chip from wrapping inside the row.
            roundButton.maxLines = 1
            roundButton.ellipsize = TextUtils.TruncateAt.END
            roundButton.text = item.trim()
            roundButton.textSize = 9F
            roundButton.setTextColor(Color.parseColor("#FF631E"))
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 0, DpUtils.dip2px(context, 5f), 0)
            roundButton.layoutParams = layoutParams
            roundButton.setBackgroungColor(Color.parseColor("#FFF6F4"))
            roundButton.setCornerRadius(DpUtils.dip2px(context, 4f))
            roundButton.setPadding(
                DpUtils.dip2px(context, 5f),
                DpUtils.dip2px(context, 1f),
                DpUtils.dip2px(context, 5f),
                DpUtils.dip2px(context, 1f)
            )
            llTag.addView(roundButton)
        }

    }
}

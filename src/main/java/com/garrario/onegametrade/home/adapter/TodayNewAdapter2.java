/*
 * Binds each SxlistDTO entry to a simpler row. The icon, title, name and points cost work the same
 * way as the chip-based adapter, with a struck-through normal price when the free flag is 1. The
 * genre is shown as one plain text line instead of separate chips.
 */
package com.garrario.onegametrade.home.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.GlideUtils;

public class TodayNewAdapter2 extends BaseQuickAdapter<HomeBean.SxlistDTO, BaseViewHolder> {
    public TodayNewAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.SxlistDTO item) {
        ImageView iv_gameicon = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), iv_gameicon, R.drawable.yhjy_ic_place_holder_game);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_gamename, item.getGamename());
        // Only the value 1 counts as free; the else branch hides the struck-through view again
        // because rows are recycled.
        if (item.getFree() == 1) {
            helper.setText(R.id.tv_integral, "0积分");
            TextView tv_free_integral = helper.getView(R.id.tv_free_integral);
            tv_free_integral.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_free_integral.setText(item.getNeed_integral() + "积分");
            tv_free_integral.setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_integral, item.getNeed_integral() + "积分");
            helper.getView(R.id.tv_free_integral).setVisibility(View.GONE);
        }
        TextView tvTag = helper.getView(R.id.tv_tag);
        // Example: "A•B•C" becomes "A|B|C". replaceAll takes a regex, but the bullet character has
        // no special meaning there, so it matches literally.
        tvTag.setText(item.getGenre().replaceAll("•", "|"));
    }
}

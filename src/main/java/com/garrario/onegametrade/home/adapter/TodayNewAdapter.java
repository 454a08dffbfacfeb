/*
 * Binds each SxlistDTO entry to a row in a list. Each row gets the game icon, loaded through
 * GlideUtils with a placeholder, plus the title, the game name and the points cost. When the free
 * flag is 1, the cost reads "0积分" and the usual cost is shown struck through beside it. A row of
 * rounded tag chips is built from the genre string. Rows are recycled, so each bind resets the
 * struck-through view and the tag container.
 */
package com.garrario.onegametrade.home.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.round.RoundTextView;

public class TodayNewAdapter extends BaseQuickAdapter<HomeBean.SxlistDTO, BaseViewHolder> {
    public TodayNewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.SxlistDTO item) {
        ImageView iv_gameicon = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), iv_gameicon, R.drawable.yhjy_ic_place_holder_game);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_gamename, item.getGamename());
        // Only the value 1 counts as free; any other value shows need_integral as the price.
        if (item.getFree() == 1) {
            helper.setText(R.id.tv_integral, "0积分");
            TextView tv_free_integral = helper.getView(R.id.tv_free_integral);
            // setFlags replaces all paint flags at once, so anti-aliasing is set along with
            // strike-through; setting strike-through alone would drop it.
            tv_free_integral.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_free_integral.setText(item.getNeed_integral() + "积分");
            tv_free_integral.setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_integral, item.getNeed_integral() + "积分");
            // GONE means the view takes no space. The reset is needed because a recycled row may
            // still be showing the struck-through price from a free item.
            helper.getView(R.id.tv_free_integral).setVisibility(View.GONE);
        }
        //标签
        LinearLayout mLinTag = helper.getView(R.id.lin_tag);
        // A recycled row still holds the chips from its last item, so they are cleared before new
        // ones are added.
        mLinTag.removeAllViews();
        // Example: "A • B" splits on the bullet into "A " and " B", and the trim below turns these
        // into chips "A" and "B". A genre with no bullet becomes a single chip.
        String[] tags = item.getGenre().split("•");
        for (String tag : tags) {
            RoundTextView mTvTag = new RoundTextView(getContext());
            mTvTag.setText(tag.trim());
            mTvTag.setTextSize(12);
            mTvTag.setTextColor(Color.parseColor("#808080"));
            // LinearLayout.LayoutParams matches the parent container; the 5dp right margin spaces
            // the chips apart.
            ViewGroup.MarginLayoutParams mlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mlp.setMargins(0, 0, DpUtils.dip2px(getContext(), 5), 0);
            mTvTag.setLayoutParams(mlp);
            mTvTag.setBackgroungColor(Color.parseColor("#F6F6F6"));
            mTvTag.setCornerRadius(DpUtils.dip2px(getContext(), 4));
            // The padding is 8dp left and right and 3dp top and bottom, each converted to pixels
            // for the device density.
            mTvTag.setPadding(DpUtils.dip2px(getContext(), 8), DpUtils.dip2px(getContext(), 3), DpUtils.dip2px(getContext(), 8), DpUtils.dip2px(getContext(), 3));
            mLinTag.addView(mTvTag);
        }
    }
}

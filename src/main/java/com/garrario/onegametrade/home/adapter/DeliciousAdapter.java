/*
 * Binds each HomeBean.ZxlistDTO into a recycled row of the layout passed to the constructor: icon,
 * title, game name, an optional coupon line, a price line and a row of genre chips. The price line
 * switches on getFree() between a zero price beside the struck-through required amount and the
 * plain required amount.
 */
package com.garrario.onegametrade.home.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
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

public class DeliciousAdapter extends BaseQuickAdapter<HomeBean.ZxlistDTO, BaseViewHolder> {

    public DeliciousAdapter(int rvItemRec) {
        super(rvItemRec);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.ZxlistDTO item) {
        ImageView iv_gameicon = (ImageView) helper.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), iv_gameicon, R.drawable.yhjy_ic_place_holder_game);
        helper.setText(R.id.iv_title, item.getTitle())
                .setText(R.id.tv_gamename, item.getGamename());
        // An empty or null coupon text hides the coupon view, so rows without a coupon take no
        // space; both branches set visibility because a recycled row may still carry an earlier
        // item's state.
        if (TextUtils.isEmpty(item.getCoupontxt())) {
            helper.getView(R.id.tv_coupontxt).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_coupontxt).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_coupontxt, item.getCoupontxt());
        }
        // Only free == 1 counts as free; any other value shows the normal price and hides the
        // struck-through view.
        if (item.getFree() == 1) {
            helper.setText(R.id.tv_integral, "0\u79ef\u5206");
            TextView tv_free_integral = (TextView) helper.getView(R.id.tv_free_integral);
            tv_free_integral.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
            // strike-through.
            tv_free_integral.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_free_integral.setText(item.getNeed_integral() + "\u79ef\u5206");
        } else {
            helper.setText(R.id.tv_integral, item.getNeed_integral() + "\u79ef\u5206");
            helper.getView(R.id.tv_free_integral).setVisibility(View.GONE);
        }
        LinearLayout linear = (LinearLayout) helper.getView(R.id.lin_genre);
        // Rows are recycled, so the chips of the previous item are removed first; without this
        // they would pile up on each bind.
        linear.removeAllViews();
        String genre = item.getGenre();
        // Genre is split on the bullet character and each part trimmed into its own chip: "RPG •
        // Card" gives two chips, RPG and Card; a genre with no bullet gives one chip, an empty one
        // gives one empty chip, and a null genre throws a NullPointerException.
        String[] strGenres = genre.split("•");
        for (String str : strGenres) {
            RoundTextView tv = new RoundTextView(getContext());
            tv.setText(str.trim());
            tv.setTextSize(12);
            tv.setTextColor(Color.parseColor("#808080"));
            LinearLayout.LayoutParams mbLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mbLp.setMargins(0, 0, DpUtils.dip2px(getContext(), 5), 0);
            tv.setLayoutParams(mbLp);
            tv.setBackgroungColor(Color.parseColor("#F6F6F6"));
            tv.setCornerRadius(DpUtils.dip2px(getContext(), 4));
            tv.setPadding(DpUtils.dip2px(getContext(), 8), DpUtils.dip2px(getContext(), 3), DpUtils.dip2px(getContext(), 8), DpUtils.dip2px(getContext(), 3));
            linear.addView(tv);
        }
    }
}

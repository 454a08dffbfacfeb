/*
 * Binds each HomeBean.BplistDTO into a compact row: icon, game name, the genre as one
 * pipe-separated text, and the title broken into small single-line chips. It takes the same item
 * type as HotMoneyAdapter but swaps the roles: genre becomes plain text and title becomes the
 * chips.
 */
package com.garrario.onegametrade.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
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

public class HotMoneyAdapter2 extends BaseQuickAdapter<HomeBean.BplistDTO, BaseViewHolder> {

    public HotMoneyAdapter2(int rvItemRemo) {
        super(rvItemRemo);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.BplistDTO item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        GlideUtils.loadCirleImg(item.getGameicon(), iv_img, R.drawable.yhjy_ic_place_holder_game, 35);

        helper.setText(R.id.tv_gamename, item.getGamename());
        TextView tv_tag = (TextView) helper.getView(R.id.tv_tag);
        // replaceAll takes a regex, but the bullet is not a regex metacharacter, so it is replaced
        // literally: "RPG•Card" shows as "RPG|Card".
        tv_tag.setText(item.getGenre().replaceAll("•", "|"));
        LinearLayout linear = (LinearLayout) helper.getView(R.id.lin_tag);
        linear.removeAllViews();
        String title = item.getTitle();
        // The plus sign is escaped because split takes a regex in which + is a quantifier;
        // "Gift+Coupon" gives two chips, Gift and Coupon.
        String[] strGenres = title.split("\\+");
        for (String str : strGenres) {
            RoundTextView tv = new RoundTextView(getContext());
            // Each chip is kept to one line ending in an ellipsis, so a long title part cannot
            // wrap inside the row.
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setText(str.trim());
            tv.setTextSize(9);
            tv.setTextColor(Color.parseColor("#FF631E"));
            LinearLayout.LayoutParams mbLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mbLp.setMargins(0, 0, DpUtils.dip2px(getContext(), 5), 0);
            tv.setLayoutParams(mbLp);
            tv.setBackgroungColor(Color.parseColor("#FFF6F4"));
            tv.setCornerRadius(DpUtils.dip2px(getContext(), 4));
            tv.setPadding(DpUtils.dip2px(getContext(), 5), DpUtils.dip2px(getContext(), 1), DpUtils.dip2px(getContext(), 5), DpUtils.dip2px(getContext(), 1));
            linear.addView(tv);
        }
    }
}

/*
 * Binds each HomeBean.BplistDTO into a row with an icon loaded through GlideUtils.loadCirleImg,
 * the game name, the title, an optional coupon line and genre chips. The chips are rebuilt on
 * every bind from the genre string, with the same look as the chips in DeliciousAdapter.
 */
package com.garrario.onegametrade.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.round.RoundTextView;

public class HotMoneyAdapter extends BaseQuickAdapter<HomeBean.BplistDTO, BaseViewHolder> {

    public HotMoneyAdapter(int rvItemRemo) {
        super(rvItemRemo);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.BplistDTO item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        GlideUtils.loadCirleImg(item.getGameicon(), iv_img, R.drawable.yhjy_ic_place_holder_game, 35);

        helper.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_title, item.getTitle());
        // Visibility is set in both branches because a recycled row may still carry the state of
        // an earlier item.
        if (TextUtils.isEmpty(item.getCoupontxt())) {
            helper.getView(R.id.tv_coupontxt).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_coupontxt).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_coupontxt, item.getCoupontxt());
        }
        LinearLayout linear = (LinearLayout) helper.getView(R.id.lin_tag);
        // Clears the chips left by whatever item this recycled row showed before.
        linear.removeAllViews();

        String genre = item.getGenre();
        // Each bullet-separated part of the genre becomes one trimmed chip; a genre without a
        // bullet yields a single chip, and an empty one a single empty chip.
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

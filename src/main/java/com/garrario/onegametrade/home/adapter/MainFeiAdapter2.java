/*
 * Binds each HomeBean.MFNlist into a compact row with one composed title line, the icon, the game
 * name and a pipe-separated genre; like MainFeiAdapter it registers tv_lq for child clicks and
 * supports paged loading.
 */
package com.garrario.onegametrade.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.GlideUtils;

public class MainFeiAdapter2 extends BaseQuickAdapter<HomeBean.MFNlist, BaseViewHolder> implements LoadMoreModule {

    public MainFeiAdapter2(int rvItemMainFeiWelfa2) {
        super(rvItemMainFeiWelfa2);
        addChildClickViewIds(R.id.tv_lq);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.MFNlist item) {
        // Total and count are joined into one line: total 10 and num 3 give "送10元优惠券 共3张".
        helper.setText(R.id.tv_title, "送" + item.getTotal() + "元优惠券" + " " + "共" + item.getNum() + "张")
                .setText(R.id.tv_gamename, item.getGamename());
        ImageView iv_gameicon = (ImageView) helper.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), iv_gameicon, R.drawable.yhjy_ic_place_holder_game);
        TextView textView = ((TextView) helper.getView(R.id.tv_tag));
        // The bullet is not a regex metacharacter, so each one is replaced literally by a pipe.
        textView.setText(item.getGenre().replaceAll("•", "|"));
    }
}

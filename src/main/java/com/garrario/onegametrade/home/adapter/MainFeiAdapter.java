/*
 * Binds each HomeBean.MFNlist into a row of the given layout with icon, game name, genre, total,
 * count and title, and supports paged loading through LoadMoreModule.
 */
package com.garrario.onegametrade.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.GlideUtils;

public class MainFeiAdapter extends BaseQuickAdapter<HomeBean.MFNlist, BaseViewHolder> implements LoadMoreModule {

    public MainFeiAdapter(int rvItemMainFeiWelfa) {
        super(rvItemMainFeiWelfa);
        // Registering tv_lq lets the host receive taps on that view through the adapter's
        // child-click listener.
        addChildClickViewIds(R.id.tv_lq);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean.MFNlist item) {
        ImageView iv_gameicon = (ImageView) helper.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), iv_gameicon, R.drawable.yhjy_ic_place_holder_game);
        helper.setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_genre, item.getGenre())
                .setText(R.id.tv_total, item.getTotal())
                .setText(R.id.tv_num, "共" + item.getNum() + "张");
        // The plus sign is escaped for the regex, and each one becomes two spaces: "A+B" shows as
        // "A  B".
        helper.setText(R.id.title, item.getTitle().replaceAll("\\+", "  "));
    }
}

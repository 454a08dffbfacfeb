/*
 * Binds each GameListBean.GameBean search result into a row with its icon and game name, and
 * supports paged loading through LoadMoreModule.
 */
package com.garrario.onegametrade.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.GameListBean;
import com.garrario.onegametrade.utils.GlideUtils;

public class SearchResult1Adapter extends BaseQuickAdapter<GameListBean.GameBean, BaseViewHolder> implements LoadMoreModule {

    public SearchResult1Adapter(int rvItemSearchResult2) {
        super(rvItemSearchResult2);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameListBean.GameBean item) {
        ImageView iv_img = helper.getView(R.id.iv_gameicon);
        // No placeholder drawable is passed to this load.
        GlideUtils.loadImg(item.getGameicon(), iv_img);
        helper.setText(R.id.tv_gamename, item.getGamename());

    }
}

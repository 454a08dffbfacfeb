/*
 * Binds each SelecthotBean into a row showing its game name and its icon, loaded through
 * GlideUtils.
 */
package com.garrario.onegametrade.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.SelecthotBean;
import com.garrario.onegametrade.utils.GlideUtils;

public class SearchHotGameAdapter extends BaseQuickAdapter<SelecthotBean, BaseViewHolder> {

    public SearchHotGameAdapter(int rvItemSearchHotGame) {
        super(rvItemSearchHotGame);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelecthotBean item) {
        helper.setText(R.id.tv_gamename, item.getGamename());
        ImageView iv_gameicon = (ImageView) helper.getView(R.id.iv_gameicon);
        // Unlike the home lists, this load passes no placeholder drawable.
        GlideUtils.loadImg(item.getGameicon(), iv_gameicon);
    }
}

/*
 * Shows the constructor's HomeBean.ZxlistDTO items in a two-column grid inside a titled section
 * with a white background. The "more" button opens GameListActivity with argument 2, and tapping
 * an item opens the game details screen for that item's unid.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.GameListActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.home.adapter.DeliciousAdapter;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class DeliciousHelp extends BaseHelp {
    private List<HomeBean.ZxlistDTO> lists;
    private DeliciousAdapter adapter;

    public DeliciousHelp(ViewGroup mViewGroup, List<HomeBean.ZxlistDTO> mLists) {
        super(mViewGroup);
        lists = mLists;
    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_base_help;
    }

    @Override
    public String setTitle() {
        return "真香推荐";
    }

    @Override
    public String setTitle2() {
        return "氪金成品号免费领";
    }

    @Override
    protected void onCreate() {
        linContent.setBackgroundColor(Color.parseColor("#ffffff"));
        // These casts assume linContent and mRecyclerView sit inside LinearLayouts; any other
        // parent's layout params would throw a ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linContent.getLayoutParams();
        // Margins are given in dp and converted to pixels through DpUtils, so the spacing stays
        // the same across screen densities.
        params.setMargins(0, DpUtils.dip2px(mContext, 13), 0, 0);
        linContent.setLayoutParams(params);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        lp.setMargins(DpUtils.dip2px(mContext, 12), DpUtils.dip2px(mContext, 13),
                DpUtils.dip2px(mContext, 12), 0);
        mRecyclerView.setLayoutParams(lp);

        adapter = new DeliciousAdapter(R.layout.yhjy_item_home_delicious);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerView.setAdapter(adapter);
        // The adapter is given the same list object held in lists, and the click handler below
        // indexes into that list.
        adapter.setList(lists);

        mTvMore.setOnClickListener(v->{
            GameListActivity.Companion.toActivity(mContext, 2);
        });

        // The position indexes the constructor's list, so that list must hold the displayed items
        // in the same order as the adapter.
        adapter.setOnItemClickListener((adapter, view, position) ->
                NewGameDetailsActivity.Companion.toActivityForUid(mContext, lists.get(position).getUnid()));
    }

    @Override
    protected void loadData() {

    }
}

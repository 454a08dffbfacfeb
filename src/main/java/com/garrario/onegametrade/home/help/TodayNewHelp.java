/*
 * Lists HomeBean.SxlistDTO items in a vertical list on a white background, under a fixed title.
 * The list from the constructor is bound once in onCreate; loadData is empty. Tapping an item
 * opens game details by its unid.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.home.adapter.TodayNewAdapter;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class TodayNewHelp extends BaseHelp {


    private List<HomeBean.SxlistDTO> lists;

    public TodayNewHelp(ViewGroup view, List<HomeBean.SxlistDTO> lists) {
        super(view);
        this.lists = lists;
    }

    /**
     * Package-private, and assigned only in onCreate.
     */
    TodayNewAdapter adapter;
    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_base_help;
    }

    @Override
    protected void onCreate() {
        linContent.setBackgroundColor(Color.parseColor("#ffffff"));
        // The cast needs the recycler to sit inside a LinearLayout. Only the left margin is
        // non-zero, set to DpUtils.dip2px(mContext, 13).
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(DpUtils.dip2px(mContext,13),DpUtils.dip2px(mContext,0),0,DpUtils.dip2px(mContext,0));
        mRecyclerView.setLayoutParams(layoutParams);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new TodayNewAdapter(R.layout.yhjy_item_home_today_new);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);

        mTvMore.setOnClickListener(view -> {});

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes lists, the same list passed to setList, instead of reading the item
            // through the adapter.
            NewGameDetailsActivity.Companion.toActivityForUid(mContext,lists.get(position).getUnid());
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return "氪金上新";
    }

    @Override
    public String setTitle2() {
        return "";
    }

}

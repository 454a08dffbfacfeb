/*
 * A BaseHelp section that lists HomeBean.MFNlist coupon items in a vertical list on a white
 * background, under a fixed title. The list comes in through the constructor and is bound once in
 * onCreate; loadData does nothing, so the section shows only the list it was given. Tapping an
 * item opens game details by its cid with the "coupon" source. The more link opens
 * GameListActivity with the argument 3.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.GameListActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.home.adapter.MainFeiAdapter;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class MianFeiHelp extends BaseHelp {


    private List<HomeBean.MFNlist> lists;

    private MainFeiAdapter adapter;

    public MianFeiHelp(ViewGroup view, List<HomeBean.MFNlist> lists) {
        super(view);
        this.lists = lists;
    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_base_help;
    }

    @Override
    protected void onCreate() {
        linContent.setBackgroundColor(Color.parseColor("#ffffff"));
        // The cast assumes the recycler sits inside a LinearLayout in yhjy_layout_main_base_help.
        // Only the left margin is set, to DpUtils.dip2px(mContext, 13); the other sides are zero.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(DpUtils.dip2px(mContext,13),0,0,0);
        mRecyclerView.setLayoutParams(layoutParams);

        adapter = new MainFeiAdapter(R.layout.yhjy_item_coupon_center_game_coupon);
        GridLayoutManager manager = new GridLayoutManager(mContext,2);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);

        mTvMore.setOnClickListener(view -> GameListActivity.Companion.toActivity(mContext, 3));

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Items come from lists through setList above, so the cast to MFNlist holds for every
            // position.
            HomeBean.MFNlist  item = (HomeBean.MFNlist) adapter.getItem(position);
            NewGameDetailsActivity.Companion.toActivityForCid(mContext, item.getCid(), "coupon");
        });

    }

    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return "免费领优惠券";
    }

    @Override
    public String setTitle2() {
        return "";
    }

}

/*
 * Shows the same MFNlist coupon items as a single horizontal row that scrolls sideways, using
 * MainFeiAdapter2 and its own item layout. The data comes only from the constructor list and is
 * bound once in onCreate; loadData is empty. The more link is made visible and opens
 * NewCouponCenterActivity. An item tap opens game details by cid with the "coupon" source.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.coupon.NewCouponCenterActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.home.adapter.MainFeiAdapter2;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class MianFeiHelp2 extends BaseHelp {


    private List<HomeBean.MFNlist> lists;

    private MainFeiAdapter2 adapter;

    public MianFeiHelp2(ViewGroup view, List<HomeBean.MFNlist> lists) {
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
        // The cast requires the recycler's parent in yhjy_layout_main_base_help to be a
        // LinearLayout. Only the left margin is set, to DpUtils.dip2px(mContext, 13).
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(DpUtils.dip2px(mContext,13),0,0,0);
        mRecyclerView.setLayoutParams(layoutParams);

        adapter = new MainFeiAdapter2(R.layout.yhjy_item_home_mianfei_coupon2);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // Horizontal orientation places the items side by side in one row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);

        // The link is shown here explicitly, so it appears whatever its visibility is in the
        // shared layout.
        mTvMore.setVisibility(View.VISIBLE);
        mTvMore.setOnClickListener(view -> NewCouponCenterActivity.Companion.toActivity(mContext));

        adapter.setOnItemClickListener((adapter, view, position) -> {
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

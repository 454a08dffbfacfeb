/*
 * Builds a home section on BaseHelp that shows the given hot games in a horizontally scrolling
 * grid of three rows on a white background, with a 13dp left inset. It makes the "more" view
 * visible and wires it to GameFlListActivity, and tapping a cell opens game details for that
 * entry's cid. The data comes only from the constructor, so loadData is empty, and the titles are
 * fixed text plus an empty second title.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.GameFlListActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.home.adapter.HotMoneyAdapter2;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class HotMoneyHelp2 extends BaseHelp {
    private HotMoneyAdapter2 adapter;
    private List<HomeBean.BplistDTO> lists;
    public HotMoneyHelp2(ViewGroup contentView, List<HomeBean.BplistDTO> lists) {
        super(contentView);
        this.lists=lists;
    }

    @Override
    protected void onCreate() {
        linContent.setBackgroundColor(Color.parseColor("#ffffff"));
        // The cast requires the list's parent in the shared base layout to be a LinearLayout; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams mRecyclerViewParams=(LinearLayout.LayoutParams)mRecyclerView.getLayoutParams();
        mRecyclerViewParams.setMargins(DpUtils.dip2px(mContext,13),0,0,0);
        mRecyclerView.setLayoutParams(mRecyclerViewParams);
        adapter = new HotMoneyAdapter2(R.layout.yhjy_item_home_hot_money2);
        // With horizontal orientation the span count sets rows, not columns: positions 0, 1 and 2
        // fill the first column, 3 to 5 the next, and so on sideways.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);

        // Shown explicitly here, so the section always has its "more" link whatever visibility the
        // base layout gives it.
        mTvMore.setVisibility(View.VISIBLE);
        mTvMore.setOnClickListener(v -> GameFlListActivity.Companion.toActivity(mContext));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Looks up the cid in the constructor's list by adapter position, which matches only
            // while the adapter keeps that same list.
            NewGameDetailsActivity.Companion.toActivityForCid(mContext,lists.get(position).getCid());
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_base_help;
    }

    @Override
    public String setTitle() {
        return "真香福利";
    }

    @Override
    public String setTitle2() {
        return "";
    }
}

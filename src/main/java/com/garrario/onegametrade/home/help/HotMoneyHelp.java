/*
 * Builds a home section on BaseHelp that lists the given hot games as a vertical list on a white
 * background, with a 13dp left inset. The "more" view opens GameListActivity with 3. Tapping a row
 * opens the game details for that entry's cid. Nothing is fetched in loadData, because the list
 * comes from the constructor, and the section's title is fixed text with an empty second title.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.GameListActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.home.adapter.HotMoneyAdapter;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class HotMoneyHelp extends BaseHelp {
    private HotMoneyAdapter adapter;
    private List<HomeBean.BplistDTO> lists;
    public HotMoneyHelp(ViewGroup contentView, List<HomeBean.BplistDTO> lists) {
        super(contentView);
        this.lists=lists;
    }

    @Override
    protected void onCreate() {
        linContent.setBackgroundColor(Color.parseColor("#ffffff"));
        // The cast requires the list's parent in yhjy_layout_main_base_help to be a LinearLayout;
        // any other parent throws ClassCastException.
        LinearLayout.LayoutParams mRecyclerViewParams=(LinearLayout.LayoutParams)mRecyclerView.getLayoutParams();
        // Converts 13dp to pixels for the current density and sets only the left margin, zeroing
        // the other three.
        mRecyclerViewParams.setMargins(DpUtils.dip2px(mContext,13),0,0,0);
        mRecyclerView.setLayoutParams(mRecyclerViewParams);
        adapter = new HotMoneyAdapter(R.layout.yhjy_item_home_hot_money);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(GridLayoutManager.HORIZONTAL);
        // The list is laid out vertically, one game per row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);

        mTvMore.setOnClickListener(v -> GameListActivity.Companion.toActivity(mContext,3));
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the cid from the same list given to the adapter, so positions line up as long
            // as the adapter's data is not replaced.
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
        // Fixed section title, while setTitle2 returns an empty string for the second title.
        return "真香福利";
    }

    @Override
    public String setTitle2() {
        return "";
    }
}

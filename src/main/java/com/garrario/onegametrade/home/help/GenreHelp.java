/*
 * Shows genre names from the constructor's list in a four-column grid under a titled section.
 * Tapping a genre sends a MainTabEvent carrying tab 1 and that genre's id on the "main_change_tab"
 * LiveDataBus channel, which hands the choice to whatever observes that channel instead of opening
 * a screen here.
 */
package com.garrario.onegametrade.home.help;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.MainTabEvent;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class GenreHelp extends BaseHelp {
    private List<HomeBean.GenreList> list;
    private Adapter adapter;

    public GenreHelp(ViewGroup mViewGroup, List<HomeBean.GenreList> mList) {
        super(mViewGroup);
        list = mList;
    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_base_help;
    }

    @Override
    public String setTitle() {
        return "游戏分类";
    }

    @Override
    public String setTitle2() {
        return null;
    }

    @Override
    protected void onCreate() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Adds 17 dp of margin on the left and right and 10 dp below the grid, with no top margin;
        // the cast requires a LinearLayout parent.
        params.setMargins(DpUtils.dip2px(mContext, 17), 0,
                DpUtils.dip2px(mContext, 17), DpUtils.dip2px(mContext, 10));
        mRecyclerView.setLayoutParams(params);

        adapter = new Adapter(R.layout.yhjy_item_home_genre);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The clicked item is taken from the adapter rather than from the list field and
                // cast back to GenreList.
                HomeBean.GenreList level = (HomeBean.GenreList) baseQuickAdapter.getItem(i);
                // Sends tab index 1 with the tapped genre's id; for example, tapping the fifth
                // cell sends the id of the adapter's item at index 4.
                LiveDataBus.get().with("main_change_tab")
                        .setValue(new MainTabEvent(1, level.getGenre_id()));
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Binds only genre_name into tv_name for each row; the click handler above reads genre_id from
     * the same item.
     */
    private class Adapter extends BaseQuickAdapter<HomeBean.GenreList, BaseViewHolder>{

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBean.GenreList item) {
            helper.setText(R.id.tv_name, item.getGenre_name());
        }
    }
}

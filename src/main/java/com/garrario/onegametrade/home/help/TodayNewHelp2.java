/*
 * Shows the same SxlistDTO items as TodayNewHelp, but in a three-row grid that scrolls sideways,
 * with TodayNewAdapter2 and its own item layout. The constructor keeps the list. onCreate sets the
 * margin, binds the list once, shows the more link and sets both click handlers; loadData is
 * empty. The more link opens GameKjListActivity, and an item tap opens game details by unid.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.GameKjListActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.home.adapter.TodayNewAdapter2;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class TodayNewHelp2 extends BaseHelp {


    private List<HomeBean.SxlistDTO> lists;

    public TodayNewHelp2(ViewGroup view, List<HomeBean.SxlistDTO> lists) {
        super(view);
        this.lists = lists;
    }

    TodayNewAdapter2 adapter;
    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_base_help;
    }

    @Override
    protected void onCreate() {
        linContent.setBackgroundColor(Color.parseColor("#ffffff"));
        // The cast requires a LinearLayout parent. The left margin is DpUtils.dip2px(mContext,
        // 13), and the other sides are zero.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(DpUtils.dip2px(mContext,13),DpUtils.dip2px(mContext,0),0,DpUtils.dip2px(mContext,0));
        mRecyclerView.setLayoutParams(layoutParams);

        // Under horizontal orientation the 3 spans become rows, filled top to bottom. For example,
        // 7 items take 3 columns of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(mContext,3);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new TodayNewAdapter2(R.layout.yhjy_item_home_today_new2);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);

        mTvMore.setVisibility(View.VISIBLE);
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameKjListActivity.Companion.toActivity(mContext);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // This indexes lists directly by position, so it relies on the adapter holding
                // that same list in the same order.
                NewGameDetailsActivity.Companion.toActivityForUid(mContext,lists.get(position).getUnid());
            }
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

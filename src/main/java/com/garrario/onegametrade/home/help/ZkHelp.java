/*
 * Shows a home-screen section of discounted games as a four-column grid inside the layout that
 * BaseHelp provides. The list given to the constructor is only stored there. It reaches the
 * adapter in onCreate, so it must be set before that callback runs, and loadData fetches nothing.
 * Tapping a cell opens the game detail screen for that item's cid, and the visible "more" link
 * opens the full discount list screen.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.GameZkListActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;

import java.util.List;

public class ZkHelp extends BaseHelp {

    private Adapter adapter;
    private List<HomeBean.Bpzklist> list;

    public ZkHelp(ViewGroup viewGroup, List<HomeBean.Bpzklist> list) {
        super(viewGroup);
        this.list = list;
    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_base_help;
    }

    @Override
    protected void onCreate() {

        linContent.setBackgroundColor(Color.parseColor("#ffffff"));

        // Four columns, so items wrap into rows of four. The 17dp side margins and the 10dp bottom
        // margin are converted to pixels for the current screen density.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The cast needs the RecyclerView's parent in the inflated layout to be a LinearLayout;
        // any other parent makes it throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.setMargins(DpUtils.dip2px(mContext,17), 0, DpUtils.dip2px(mContext,17), DpUtils.dip2px(mContext,10));
        mRecyclerView.setLayoutParams(params);

        adapter = new Adapter(R.layout.yhjy_item_home_zk);
        mRecyclerView.setAdapter(adapter);
        // Hands over the constructor's list, so the grid shows exactly the items given at
        // construction, in their order.
        adapter.setList(list);

        mTvMore.setVisibility(View.VISIBLE);
        mTvMore.setOnClickListener(view -> GameZkListActivity.Companion.toActivity(mContext));

        adapter.setOnItemClickListener((adapter, view, i) -> {
            // The item is looked up by the clicked position, so it always matches the cell that
            // was drawn there.
            HomeBean.Bpzklist bpzklist = (HomeBean.Bpzklist) adapter.getItem(i);
            NewGameDetailsActivity.Companion.toActivityForCid(mContext,bpzklist.getCid());
        });
    }

    @Override
    public String setTitle() {
        return "爆品折扣";
    }

    @Override
    public String setTitle2() {
        // Null means this section has no secondary title.
        return null;
    }

    @Override
    protected void loadData() {

    }

    public static class Adapter extends BaseQuickAdapter<HomeBean.Bpzklist, BaseViewHolder> {

        public Adapter(int resId) {
            super(resId);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBean.Bpzklist item) {
            ImageView iv = helper.getView(R.id.iv_img);
            GlideUtils.loadImg(item.getGameicon(),iv,R.drawable.yhjy_ic_place_holder_game);
            // The discount value is joined with the character 折, so a discount of 8 is shown as
            // "8折". The calls chain because setText returns the holder.
            helper.setText(R.id.tv_discount,item.getDiscount() +"折").setText(R.id.tv_gamename,item.getGamename());
        }
    }
}

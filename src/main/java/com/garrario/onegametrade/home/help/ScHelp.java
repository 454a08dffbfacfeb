/*
 * Lists HomeBean.Sclist offers in a two-row grid that scrolls sideways, under a fixed title. The
 * constructor keeps the list, and onCreate binds it once and sets the tap handler; loadData is
 * empty. A tap opens ScListActivity with the item's cid and game name.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.ScListActivity;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.GlideUtils;

import java.util.List;

public class ScHelp extends BaseHelp {

    private Adapter adapter;

    private List<HomeBean.Sclist> list;

    public ScHelp(ViewGroup view, List<HomeBean.Sclist> list) {
        super(view);
        this.list = list;
    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_base_help;
    }

    @Override
    protected void onCreate() {
        // With horizontal orientation the 2 spans become rows, filled top to bottom before the
        // grid moves right. For example, 5 items take 3 columns holding 2, 2 and 1.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new Adapter(R.layout.yhjy_item_home_sc);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeBean.Sclist  item = (HomeBean.Sclist) adapter.getItem(position);
                ScListActivity.Companion.toActivity(mContext, item.getCid(), item.getGamename());
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return "低价首充";
    }

    @Override
    public String setTitle2() {
        return null;
    }

    /**
     * Binds each Sclist item to a card: the icon with a placeholder, the title, the game name, and
     * two prices prefixed with ￥, with the total struck through.
     */
    public static class Adapter extends BaseQuickAdapter<HomeBean.Sclist, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeBean.Sclist sclist) {
            ImageView view = holder.getView(R.id.iv_gameicon);
            GlideUtils.loadImg(sclist.getGameicon(), view, R.drawable.yhjy_ic_place_holder_game);

            TextView tvTotal = holder.getView(R.id.tv_total);
            // setFlags replaces all the paint flags instead of adding to them, so only
            // strike-through and anti-aliasing stay set on tv_total.
            tvTotal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Prices are concatenated as the bean returns them, with no number formatting.
            holder.setText(R.id.tv_title, sclist.getTitle())
                    .setText(R.id.tv_gamename, sclist.getGamename())
                    .setText(R.id.tv_price, "￥" + sclist.getPrice())
                    .setText(R.id.tv_total, "￥" + sclist.getTotal());
        }
    }

}

/*
 * Renders a grid of icon-and-title shortcuts from HomeBean.TutuiList items and sends each tap
 * through AppJumpAction. onCreate looks up the recycler in this section's own layout and picks a
 * column count from the list size. It then binds the list once and sets the click handler;
 * loadData is empty. Both title methods return null.
 */
package com.garrario.onegametrade.home.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

public class NavigationHelp extends BaseHelp {

    private List<HomeBean.TutuiList> lists;

    public NavigationHelp(ViewGroup view, List<HomeBean.TutuiList> lists){
        super(view);
        this.lists = lists;
    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_navigation;
    }

    @Override
    protected void onCreate() {
        // The recycler is found in yhjy_layout_main_navigation and stored in the public field
        // declared below, whose type is com.garrario.onegametrade.view.RecyclerView.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new Adapter(R.layout.yhjy_item_main_navigation);
        // With fewer than 4 items, the span count equals the item count, so the icons fill the
        // width. For example, 3 items give 3 columns. A null or empty list, or 4 or more items,
        // falls back to 4 columns.
        if (lists != null && !lists.isEmpty() && lists.size() < 4){
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,lists.size()));
        }else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
        }
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The whole TutuiList item is serialized with Gson and handed to AppJumpAction.
                // mContext must be an Activity, or the cast throws on the tap.
                HomeBean.TutuiList list = (HomeBean.TutuiList) adapter.getItem(position);

                new AppJumpAction((Activity) mContext).jumpAction(new Gson().toJson(list));
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setTitle2() {
        return null;
    }


    /**
     * Assigned only in onCreate, so it is null until then.
     */
    public RecyclerView mRecyclerView;
    private Adapter adapter;

    /**
     * Binds each TutuiList item to one grid cell: tv_name gets the title, and iv_img gets the
     * picture, with yhjy_ic_place_holder_game passed as the placeholder.
     */
    public static class Adapter extends BaseQuickAdapter<HomeBean.TutuiList, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeBean.TutuiList list) {
            holder.setText(R.id.tv_name,list.getTitle());
            ImageView view = holder.getView(R.id.iv_img);
            GlideUtils.loadImg(list.getPic(), view, R.drawable.yhjy_ic_place_holder_game);
        }
    }

}

/*
 * Full-width centered popup that lists games from GameFlBean items. Tapping a row dismisses it and
 * passes that game's cid to onToGameDetails. The confirm button dismisses it and calls
 * onMoreAccount, and the close icon only dismisses. Both callbacks are skipped when no listener
 * was given.
 */
package com.garrario.onegametrade.task.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class SelecteNoAccountPop extends CenterPopupView {

    private List<GameFlBean> list;

    public SelecteNoAccountPop(Context context, List<GameFlBean> list, OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
        this.list = list;
    }


    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(getContext());
    }

    private OnClickListener onClickListener;

    /**
     * This nested interface hides the OnClickListener inherited from View inside this class, so
     * the constructor and field use this type.
     */
    public interface OnClickListener {
        void onToGameDetails(String cid);

        void onMoreAccount();
    }

    private RecyclerView mRecyclerView;
    private Adapter adapter;

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.iv_close)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new Adapter(R.layout.yhjy_item_pop_selecte_no_account);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The popup closes before the listener runs, and a null listener leaves only the
                // dismissal.
                dismiss();
                if (onClickListener != null) {
                    // position indexes the adapter data, so the item is the tapped entry from
                    // list.
                    GameFlBean item = (GameFlBean) adapter.getItem(position);
                    onClickListener.onToGameDetails(item.getCid());
                }
            }
        });
        findViewById(R.id.tv_confirm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onClickListener != null) {
                            onClickListener.onMoreAccount();
                        }
                    }
                });
        // The list is supplied after the listeners are attached. An empty list leaves only the
        // close and confirm buttons usable.
        adapter.setList(list);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_selecte_no_account;
    }

    /**
     * A non-static inner class with no selection state, unlike the adapter in SelecteAccountPop.
     * It only binds the icon, title and game name.
     */
    private class Adapter extends BaseQuickAdapter<GameFlBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, GameFlBean item) {
            ImageView ic = (ImageView) holder.getView(R.id.iv_gameicon);
            GlideUtils.loadImg(item.getGameicon(), ic,R.drawable.yhjy_ic_place_holder_game);
            holder.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_gamename, item.getGamename());
        }
    }

}

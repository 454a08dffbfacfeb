/*
 * Centered popup for choosing one game account from a list. The inner Adapter draws each
 * MyUsernumBean and highlights the row at selectePosition, and item taps move that selection. The
 * exchange button dismisses the popup and reports the selected account's unid and display name.
 * The selection starts at 0, so the first row counts as chosen until another is tapped.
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
import com.garrario.onegametrade.base.BaseApplication;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class SelecteAccountPop extends CenterPopupView {

    private List<MyUsernumBean> data;
    private RecyclerView mRecyclerView;
    private Adapter adapter;
    private OnExchangeListener onExchangeListener;

    public interface OnExchangeListener {
        void onExchange(String unid, String name);
    }

    public SelecteAccountPop(Context context, List<MyUsernumBean> data, OnExchangeListener onExchangeListener) {
        super(context);
        this.data = data;
        this.onExchangeListener = onExchangeListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new Adapter(R.layout.yhjy_item_pop_selecte_account);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setList(data);
        findViewById(R.id.tv_exchange)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onExchangeListener != null && !adapter.getData().isEmpty()) {
                            // Reads the currently selected row. With an empty list there is
                            // no item to return, so nothing is reported.
                            MyUsernumBean bean = adapter.getItem(adapter.getSelectePosition());
                            // This uses the same format as the row text: xuhao 3 and username
                            // "abc" give "[S3]abc".
                            String accountName = "[S" + bean.getXuhao() + "]" + bean.getUsername();
                            onExchangeListener.onExchange(bean.getUnid(), accountName);
                        }
                    }
                });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter passed in is this popup's own Adapter, so the cast holds and the tap
                // moves the highlight.
                Adapter baseQuickAdapter = (Adapter) adapter;
                baseQuickAdapter.setSelectePosition(position);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_selecte_account;
    }

    /**
     * It is static, so it keeps no link to the popup, and the selection lives only in this
     * adapter.
     */
    private static class Adapter extends BaseQuickAdapter<MyUsernumBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        /**
         * Index into the adapter data. Nothing here resets it when the list is replaced.
         */
        private int selectePosition = 0;

        public int getSelectePosition() {
            return selectePosition;
        }

        public void setSelectePosition(int selectePosition) {
            this.selectePosition = selectePosition;
            // A full refresh redraws every row, so the previous highlight is cleared when the new
            // one is drawn.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, MyUsernumBean item) {
            ImageView img = (ImageView) holder.getView(R.id.iv_gameicon);

            // Passes a circle-image request with the mipmap as fallback and 9dp converted to
            // pixels.
            GlideUtils.loadCirleImg(item.getGameicon(), img,
                    R.mipmap.icon_coupon_selecte_account_img,
                    DpUtils.dip2px(BaseApplication.getInstance(),9));

            holder.setText(R.id.tv_username, "[S" + item.getXuhao() + "]" +item.getUsername())
                    .setText(R.id.tv_gamename, "[" + item.getPlatname() + "]" + item.getGamename());

            // Both backgrounds are set every time because recycled holders would otherwise keep a
            // stale highlight.
            if (selectePosition == holder.getLayoutPosition()) {
                holder.getView(R.id.contentView).setBackgroundResource(R.drawable.shape_fff7e5_6_radius_selected);
            }else {
                holder.getView(R.id.contentView).setBackgroundResource(R.drawable.shape_fff7e5_6_radius);
            }
        }
    }

}

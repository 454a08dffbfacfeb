/*
 * A centred popup that lets the user pick one of several game accounts. The chosen index lives in
 * the inner adapter. It starts at 0, so the first row is preselected, and tapping a row moves the
 * highlight there. Confirm closes the popup and passes the bean at the chosen index to the
 * listener.
 */
package com.garrario.onegametrade.home.coupon;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseApplication;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

public class CouponSelecteAccount2Pop extends CenterPopupView {
    private OnConfirmListener onConfirmListener;
    private List<MyUsernumBean> lists;
    private RecyclerView mRecyclerView;
    private Adapter adapter;

    public CouponSelecteAccount2Pop(@NonNull Context context, List<MyUsernumBean> lists, OnConfirmListener onConfirmListener) {
        super(context);
        this.lists = lists;
        this.onConfirmListener = onConfirmListener;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.recyclerView);
        // The adapter field is assigned a few lines below. It is read only when the button is
        // clicked, after onCreate has finished.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            toggle();
            // The bean is looked up by the adapter's stored index at the moment confirm is
            // pressed.
            if (adapter.getSelectePosition() >= 0) {
                MyUsernumBean myUsernumBean = adapter.getItem(adapter.getSelectePosition());
                onConfirmListener.onConfirm(myUsernumBean);
            }
        });
        adapter = new Adapter(R.layout.yhjy_item_pop_selecte_account);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);
        // The lambda parameter hides the adapter field and has the base type, so it is cast back
        // to Adapter to reach setSelectePosition.
        adapter.setOnItemClickListener((adapter, view, position) -> ((Adapter) adapter).setSelectePosition(position));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_coupon_selecte_account2;
    }

    public interface OnConfirmListener {
        void onConfirm(MyUsernumBean bean);
    }

    private static class Adapter extends BaseQuickAdapter<MyUsernumBean, BaseViewHolder> {
        /**
         * Starting at 0 means the first row is highlighted, and is the one confirmed, if the user
         * taps nothing.
         */
        private int selectePosition = 0;

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        public int getSelectePosition() {
            return selectePosition;
        }

        public void setSelectePosition(int selectePosition) {
            this.selectePosition = selectePosition;
            // Every row is rebound so the old highlight is cleared and the new one is drawn.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, MyUsernumBean item) {
            // Loads a rounded icon with a 9dp value, converted to pixels using the application
            // instance instead of the view's context.
            GlideUtils.loadCirleImg(item.getGameicon(),helper.getView(R.id.iv_gameicon),R.mipmap.icon_coupon_selecte_account_img, DpUtils.dip2px(BaseApplication.getInstance(),9));
            // Unlike the single-account popup, the "[S…]" prefix here uses getXuhao, not getId.
            helper.setText(R.id.tv_username, "[S" + item.getXuhao() + "]" + item.getUsername())
                    .setText(R.id.tv_gamename, "[" + item.getPlatname() + "]" + item.getGamename());
            // The adapter adds no header, so the layout position equals the index stored from item
            // clicks.
            if (selectePosition == helper.getLayoutPosition()) {
                helper.getView(R.id.contentView).setBackgroundResource(R.drawable.shape_fff7e5_6_radius_selected);
            } else {
                helper.getView(R.id.contentView).setBackgroundResource(R.drawable.shape_fff7e5_6_radius);
            }
        }
    }
}

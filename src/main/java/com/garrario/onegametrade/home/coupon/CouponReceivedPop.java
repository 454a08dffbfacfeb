/*
 * A centred popup listing the coupons just received. The list given to the constructor is kept
 * until onCreate. onCreate builds the RecyclerView with a vertical layout and hands the list to
 * the inner adapter. Each coupon row shows its amount, use condition, range and expiry. The single
 * button only dismisses the popup.
 */
package com.garrario.onegametrade.home.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class CouponReceivedPop extends CenterPopupView {
    private RecyclerView mRecyclerView;
    private Adapter adapter;
    /**
     * This holds the reference passed to the constructor and is read only in onCreate, so the list
     * contents at that moment are what gets shown.
     */
    private List<CouponBean>lists;
    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(getContext());
    }

    public CouponReceivedPop(@NonNull Context context,List<CouponBean>lists) {
        super(context);
        this.lists=lists;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.iv_receive).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        adapter = new Adapter(R.layout.yhjy_item_pop_coupon);
        // A blank footer 30dp high leaves space below the last coupon inside the list.
        View view=new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DpUtils.dip2px(getContext(),30)));
        adapter.setFooterView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        // The list is set after the adapter is attached, so rows are bound straight away.
        adapter.setList(lists);


    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_coupon_received;
    }

    private static class Adapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
        public Adapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder helper, CouponBean item) {
            // Concatenating with "" turns the amount into a String, whatever its type, before it
            // is set as text.
            helper.setText(R.id.tv_amount,"" + item.getAmount())
                    .setText(R.id.tv_use_cdt, item.getUse_cdt())
                    .setText(R.id.tv_range, item.getRange())
                    .setText(R.id.tv_expiry, item.getExpiry());
        }
    }
}

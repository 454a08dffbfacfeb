/*
 * Builds a "free coupons" home section inside a given container, with a four-column grid of time
 * slots above a horizontal strip of coupons. At first the strip shows the coupons of the first
 * slot whose status is 1. Tapping a slot swaps the strip to that slot's coupons, moves the
 * highlight and scrolls back to the start. Each coupon's label and colours come from its claimed
 * percentage, its begin time against the clock, and the received list read from MMKV through
 * MMkvUtils. Tapping a coupon's claim view hands the coupon to OnCouponReceiveListener, and
 * notifaData rebinds the strip so a new received state can appear.
 */
package com.garrario.onegametrade.home.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.NewCouponCenterActivity;
import com.garrario.onegametrade.coupon.bean.MmkvCouponBean;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.NumberUtils;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

public class HomeCouponHelp {

    private RecyclerView mRecyclerView, mRecyclerView2;
    private OnCouponReceiveListener onCouponReceiveListener;
    public ViewGroup contentView;
    public Context mContext;
    public View mView;
    private List<HomeBean.DaycouponList> data;
    private CouponAdapter couponAdapter;
    private TimeAdapter timeAdapter;

    /**
     * Ignores the list it is passed apart from the null check, and loads the coupons of the slot
     * at position from the outer data field, so position must be a valid index into that list.
     */
    private TimeAdapter.OnSateListener onSateListener = new TimeAdapter.OnSateListener() {
        @Override
        public void onState(int position, List<HomeBean.DaycouponList.ListBean> data) {
            if (couponAdapter != null && data != null) {
                couponAdapter.setList(HomeCouponHelp.this.data.get(position).getList());
            }
        }
    };

    /**
     * With null data the constructor returns before init, so no view is inflated or added and both
     * adapters stay null; notifaData then does nothing.
     */
    public HomeCouponHelp(ViewGroup contentView, List<HomeBean.DaycouponList> data, OnCouponReceiveListener onCouponReceiveListener) {
        if (data == null) return;
        this.data = data;
        this.onCouponReceiveListener = onCouponReceiveListener;
        init(contentView);
    }

    private void init(ViewGroup contentView) {
        this.contentView = contentView;
        this.mContext = contentView.getContext();
        // Inflating with a null root means the layout's own root layout params are not applied, so
        // addView gives the section the container's default params.
        mView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.yhjy_layout_main_coupon_help, null);
        contentView.addView(mView);
        TextView mTvTitle = mView.findViewById(R.id.tv_title);
        TextView mTvMore = mView.findViewById(R.id.tv_more);
        mRecyclerView = mView.findViewById(R.id.recyclerView);
        mRecyclerView2 = mView.findViewById(R.id.recyclerView2);
        mTvTitle.setText("免费领券");
        mTvMore.setText("更多");

        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewCouponCenterActivity.Companion.toActivity(mContext);
            }
        });

        timeAdapter = new TimeAdapter(R.layout.yhjy_item_home_coupon_time, onSateListener);
        // Four columns, so four slots share a row and a fifth wraps onto a new row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setAdapter(timeAdapter);

        couponAdapter = new CouponAdapter(R.layout.yhjy_item_home_coupon_content);
        LinearLayoutManager manager2 = new LinearLayoutManager(mContext);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView2.setLayoutManager(manager2);
        mRecyclerView2.setAdapter(couponAdapter);
        // The slot grid gets the whole list. The loop below picks only the first slot with status
        // 1, and if no slot has it, the coupon strip starts empty.
        timeAdapter.setList(data);
        if (data.size() > 0) {
            for (HomeBean.DaycouponList daycouponList : data) {
                if (daycouponList.getStatus() == 1) {
                    couponAdapter.setList(daycouponList.getList());
                    break;
                }
            }
        }
        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeBean.DaycouponList item = (HomeBean.DaycouponList) adapter.getItem(position);
                couponAdapter.setList(item.getList());
                // Setting a selection turns off the status-based highlight in TimeAdapter and
                // rebinds every slot, so the old highlight is cleared.
                timeAdapter.setSelectePosition(position);
                // Scrolls the new coupon list back to its first card, so the view doesn't keep the
                // scroll offset of the previous slot.
                mRecyclerView2.smoothScrollToPosition(0);
            }
        });
        // Fires only for views registered with addChildClickViewIds, which is just tv_lq in
        // CouponAdapter's constructor. The id check keeps other child ids out if more are added
        // later.
        couponAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                HomeBean.DaycouponList.ListBean item = (HomeBean.DaycouponList.ListBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_lq) {
                    if (onCouponReceiveListener != null) {
                        onCouponReceiveListener.OnReceivel(item);
                    }
                }
            }
        });
    }

    /**
     * Binds one coupon card per call. Because rows are recycled, every branch below sets the line
     * image, background and visibility again instead of relying on defaults.
     */
    private class CouponAdapter extends BaseQuickAdapter<HomeBean.DaycouponList.ListBean, BaseViewHolder> {

        public CouponAdapter(int layoutResId) {
            super(layoutResId);
            // Without this registration, taps on tv_lq never reach the child-click listener set in
            // init.
            addChildClickViewIds(R.id.tv_lq);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, HomeBean.DaycouponList.ListBean item) {
            // Builds the amount and the minimum-spend label. The minimum-spend text wraps the
            // formatted cdt in fixed prefix and suffix text.
            helper.setText(R.id.tv_pft, NumberUtils.killling(item.getPft()))
                    .setText(R.id.tv_cdt, "满" + NumberUtils.killling(item.getCdt()) + "可用")
                    .setText(R.id.tv_coupon_name, item.getCoupon_name());
            ProgressBar progressBar = (ProgressBar) helper.getView(R.id.progress);
            progressBar.setMax(100);
            // getBaifenbi is treated as the percent already taken, so both the bar and the label
            // show the remainder. For example, 30 gives a bar at 70 of 100 and the text "剩余70%".
            progressBar.setProgress(100 - item.getBaifenbi());
            helper.setText(R.id.tv_bfb, "剩余" + (100 - item.getBaifenbi()) + "%");

            LinearLayout mLin = (LinearLayout) helper.getView(R.id.lin_content);
            TextView mtvLq = (TextView) helper.getView(R.id.tv_lq);
            TextView mtvDis = (TextView) helper.getView(R.id.tv_discount);
            TextView mtvBfm = (TextView) helper.getView(R.id.tv_bfb);
            ImageView imgLine = (ImageView) helper.getView(R.id.line);
            // Sold-out case, only when the value is exactly 100. With type 1 the discount tag is
            // shown and the bar and label are hidden. With any other type the tag is hidden and
            // the bar and label are shown again.
            if (item.getBaifenbi() == 100) {
                mtvLq.setText("已\n抢\n光");
                mtvLq.setTextColor(ResCompat.getColor(R.color.c_70));
                mLin.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg3);
                imgLine.setImageResource(R.mipmap.icon_coupon_every_day_line2);
                progressBar.setVisibility(View.INVISIBLE);
                mtvBfm.setVisibility(View.INVISIBLE);
                if (item.getType() == 1) {
                    helper.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
                    mtvDis.setBackgroundResource(R.drawable.shape_home_hot_money_radius2);
                    progressBar.setVisibility(View.INVISIBLE);
                    mtvBfm.setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.tv_discount).setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    mtvBfm.setVisibility(View.VISIBLE);
                }
                // Returning here skips the time and received checks, which would otherwise
                // overwrite the sold-out label, background and line image.
                return;
            }
            // Resets the line image, since a recycled row may still carry the sold-out line from
            // an earlier bind.
            imgLine.setImageResource(R.mipmap.icon_coupon_every_day_line);
            // The clock is in seconds, and begintime is parsed as a decimal seconds string. A null
            // or non-numeric begintime makes Long.parseLong throw NumberFormatException.
            long time1 = System.currentTimeMillis() / 1000;
            if (Long.parseLong(item.getBegintime()) > time1) {//即将开始
                List<MmkvCouponBean> yuyDayCoupon = MMkvUtils.getYuyDayCoupon();
                if (yuyDayCoupon != null && yuyDayCoupon.size() != 0) {
                    for (MmkvCouponBean bean : yuyDayCoupon) {
                        if (bean.getCoupon_id().equals(item.getCoupon_id()) && bean.getBegintime().equals(item.getBegintime())) {
                            break;
                        }
                    }
                }
                // A coupon that has not started yet always shows the upcoming label in the accent
                // colour.
                mtvLq.setText("即\n将\n开\n始");
                mtvLq.setTextColor(ResCompat.getColor(R.color.c_FF3E66));
                // Type 1 shows the discount tag and hides the stock bar; other types hide the tag
                // and show the bar and percentage.
                if (item.getType() == 1) {
                    helper.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
                    mtvDis.setBackgroundResource(R.drawable.shape_home_hot_money_radius);
                    mLin.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg1);
                    progressBar.setVisibility(View.INVISIBLE);
                    mtvBfm.setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.tv_discount).setVisibility(View.GONE);
                    mLin.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg2);
                    progressBar.setVisibility(View.VISIBLE);
                    mtvBfm.setVisibility(View.VISIBLE);
                }
            } else {//可以领取/已领取
                // A coupon counts as received only when both coupon_id and begintime match a
                // stored entry, so the same coupon id in another time slot is tracked separately.
                List<MmkvCouponBean> receivedDayCoupon = MMkvUtils.getReceivedDayCoupon();
                boolean isReceived = false;
                if (receivedDayCoupon != null && receivedDayCoupon.size() != 0) {
                    for (MmkvCouponBean bean : receivedDayCoupon) {
                        if (bean.getCoupon_id().equals(item.getCoupon_id()) && bean.getBegintime().equals(item.getBegintime())) {
                            isReceived = true;
                            break;
                        }
                    }
                }
                if (isReceived) {
                    mtvLq.setText("已\n领\n取");
                } else {
                    mtvLq.setText("领\n取");
                }
                mtvLq.setTextColor(ResCompat.getColor(R.color.c_FF3E66));
                progressBar.setVisibility(View.VISIBLE);
                mtvBfm.setVisibility(View.VISIBLE);
                // Same type split as in the upcoming branch. For type 1 it hides the bar and label
                // that were made visible just above.
                if (item.getType() == 1) {
                    helper.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
                    mtvDis.setBackgroundResource(R.drawable.shape_home_hot_money_radius);
                    mLin.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg1);
                    progressBar.setVisibility(View.INVISIBLE);
                    mtvBfm.setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.tv_discount).setVisibility(View.GONE);
                    mLin.setBackgroundResource(R.mipmap.icon_coupon_every_day_bg2);
                    progressBar.setVisibility(View.VISIBLE);
                    mtvBfm.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Binds one slot per call. It highlights either the status-1 slot or, once the user has tapped
     * a slot, the tapped one, and labels each slot as started, in progress or upcoming.
     */
    private static class TimeAdapter extends BaseQuickAdapter<HomeBean.DaycouponList, BaseViewHolder> {
        /**
         * Holds the layout position of the last status-1 slot bound so far, and later slots are
         * labelled against it. It starts at 4, so before any status-1 slot is bound, positions 0
         * to 3 read as already started. For example, with status 1 at position 2 on a first bind,
         * positions 0 and 1 are compared with 4 ("已开抢"), position 2 sets it to 2, and position 3
         * gets "即将开始".
         */
        private int nowPosition = 4;
        /**
         * -1 means no user selection yet, so the highlight follows getStatus.
         */
        private int selectePosition = -1;
        private OnSateListener onSateListener;

        public TimeAdapter(int layoutResId, OnSateListener onSateListener) {
            super(layoutResId);
            this.onSateListener = onSateListener;
        }

        /**
         * The full rebind is needed because the previously highlighted row must be redrawn too.
         */
        public void setSelectePosition(int position) {
            this.selectePosition = position;
            notifyDataSetChanged();
        }

        public interface OnSateListener {
            void onState(int position, List<HomeBean.DaycouponList.ListBean> data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, HomeBean.DaycouponList item) {
            TextView mTvTime = helper.getView(R.id.tv_time);
            TextView mTvState = helper.getView(R.id.tv_state);
            helper.setText(R.id.tv_time, item.getKey());

            LinearLayout mLinContent = (LinearLayout) helper.getView(R.id.lin_content);
            if (selectePosition == -1) {
                if (item.getStatus() == 1) {
                    mLinContent.setBackgroundColor(ResCompat.getColor(R.color.white));
                    mTvTime.setTextColor(ResCompat.getColor(R.color.c_FF2E44));
                    mTvState.setTextColor(ResCompat.getColor(R.color.c_FF2E44));
                } else {
                    mLinContent.setBackgroundColor(ResCompat.getColor(R.color.transparent));
                    mTvTime.setTextColor(ResCompat.getColor(R.color.c9));
                    mTvState.setTextColor(ResCompat.getColor(R.color.c9));
                }
            } else {
                // Compares against the row's layout position, the same index that init passes in
                // from the click listener.
                if (selectePosition == helper.getLayoutPosition()) {
                    mLinContent.setBackgroundColor(ResCompat.getColor(R.color.white));
                    mTvTime.setTextColor(ResCompat.getColor(R.color.c_FF2E44));
                    mTvState.setTextColor(ResCompat.getColor(R.color.c_FF2E44));
                } else {
                    mLinContent.setBackgroundColor(ResCompat.getColor(R.color.transparent));
                    mTvTime.setTextColor(ResCompat.getColor(R.color.c9));
                    mTvState.setTextColor(ResCompat.getColor(R.color.c9));
                }
            }
            // The status-1 slot also updates nowPosition here, so the labels of the slots bound
            // after it depend on bind order.
            if (item.getStatus() == 1) {
                helper.setText(R.id.tv_state, "正在疯抢");
                nowPosition = helper.getLayoutPosition();
            } else {
                if (helper.getLayoutPosition() < nowPosition) {
                    helper.setText(R.id.tv_state, "已开抢");
                } else {
                    helper.setText(R.id.tv_state, "即将开始");
                }
            }
        }
    }

    /**
     * Called with the coupon whose claim view was tapped, whatever state its label shows.
     */
    public interface OnCouponReceiveListener {
        void OnReceivel(HomeBean.DaycouponList.ListBean item);
    }

    /**
     * Rebinds every coupon row. Each bind reads the received list from MMKV again, so a coupon
     * stored as received after a claim changes its label.
     */
    public void notifaData() {
        if (couponAdapter != null) couponAdapter.notifyDataSetChanged();

    }
}

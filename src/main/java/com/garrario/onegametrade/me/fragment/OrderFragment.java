/*
 * Shows the signed-in user's orders for one status string as a paged list, with pull-to-refresh
 * and a tap-to-load-more footer. Each request goes through the presenter, and the single observer
 * registered in initView handles every reply. The shared page field decides whether a reply
 * replaces the list or is appended to it, so each request path sets page before calling myOrder.
 * Tapping a row opens a recharge or purchase detail screen, and tapping its see-account button
 * either starts a recharge or shows the account's login details in a popup.
 */
package com.garrario.onegametrade.me.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.game.activity.RechargeActivity;
import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.me.SeekAccountPop;
import com.garrario.onegametrade.me.activity.OrderBuyDetailsActivity;
import com.garrario.onegametrade.me.activity.OrderRechargeDetailsActivity;
import com.garrario.onegametrade.me.adapter.OrderAdapter;
import com.garrario.onegametrade.me.bean.MyOrderBean;
import com.garrario.onegametrade.me.presenter.MyOrderPresenter;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class OrderFragment extends BaseFragment<MyOrderPresenter> {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private OrderAdapter adapter;
    private int page = 1;
    /**
     * Filter passed unchanged to every myOrder request, read back from the arguments in initView.
     */
    private String status;

    /**
     * Used when the system recreates the fragment; the status comes back from its arguments.
     */
    public OrderFragment() {
    }

    /**
     * Stores the status in the arguments bundle rather than only in a field, so it is still there
     * when the system recreates the fragment through the empty constructor.
     */
    public OrderFragment(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        setArguments(args);
    }

    @Override
    protected void initView() {
        // Expects arguments to be present, either set by the status constructor or restored by the
        // system.
        status = getArguments().getString("status");
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        adapter = new OrderAdapter(R.layout.yhjy_item_order);
        // With auto load-more off, the next page is requested only when the user triggers the
        // load-more footer, not when the list is scrolled to its end.
        adapter.getLoadMoreModule().setAutoLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        // Inflated without a parent because the adapter attaches it as the empty view, shown
        // whenever the list has no items.
        View view = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null);
        ((TextView) view.findViewById(R.id.ep_msg)).setText("暂无内容");
        adapter.setEmptyView(view);

        // The lambda's adapter parameter shadows the field of the same name; only the see-account
        // child view is handled here.
        adapter.setOnItemChildClickListener((adapter, view2, position) -> {
               int i = view2.getId();
                if (R.id.tv_see_account == i) {
                    MyOrderBean item = (MyOrderBean) adapter.getItem(position);
                    // scid "0" marks a recharge order; others are account purchases
                    if ("0".equals(item.getScid())) {
                        // Copies the order's game, platform account, server and role into a
                        // VerifyAccountBean so the recharge screen opens for the same account; the
                        // order's discount becomes n_pay_discount.
                        VerifyAccountBean bean = new VerifyAccountBean();
                        bean.setCid(item.getCid());
                        bean.setGameicon(item.getGameicon());
                        bean.setGameid(item.getGameid());
                        bean.setGamename(item.getGamename());
                        bean.setN_pay_discount(item.getDiscount());
                        bean.setPlat_username(item.getPlat_username());
                        bean.setPlatname(item.getPlatname());
                        bean.setQufu(item.getQufu());
                        bean.setJuese(item.getJuese());
                        RechargeActivity.Companion.toActivity(mContext,bean);
                    } else {
                        // Shows the purchased account's platform username and password together
                        // with the game name.
                        new XPopup.Builder(mContext)
                                .asCustom(new SeekAccountPop(mContext, item.getPlat_username(), item.getPassword(), item.getGamename()))
                                .show();
                    }
                }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MyOrderBean item = (MyOrderBean) adapter.getItem(position);
                // The same scid test as the see-account button picks the detail screen; both
                // receive an empty first argument and the order's payid.
                if ("0".equals(item.getScid()))
                    OrderRechargeDetailsActivity.toActivity(mContext, "", item.getPayid());
                else
                    OrderBuyDetailsActivity.toActivity(mContext, "", item.getPayid());
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so if the request fails the counter
                // is rolled back and the next load-more asks for the failed page again.
                page++;
                mPersenter.myOrder(page,status);
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the observer replace the whole list rather than append to
                // it.
                page = 1;
                mPersenter.myOrder(page,status);
            }
        });

        mPersenter.observe(new LiveObserver<List<MyOrderBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyOrderBean>> result) {
                // Both the refresh spinner and the load-more footer are released for every reply,
                // failed or not, before the result is checked.
                mRefreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreComplete();
                if (result.isOk()) {
                    // For example, a refresh sets page to 1 and the reply replaces the list; if a
                    // later request for page 3 comes back empty, the footer switches to its end
                    // state and the list is left as it was.
                    if (page == 1) {
                        adapter.setList(result.getData());
                    } else {
                        if (!result.hasData()) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                            return;
                        }
                        adapter.addData(result.getData());
                    }
                } else if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Requests whatever page currently holds, which is 1 on the first load, so that reply
        // fills the list.
        mPersenter.myOrder(page,status);
    }

    @Override
    public MyOrderPresenter getPersenter() {
        return new MyOrderPresenter(mActivity);
    }

    @Override
    protected int setContentView() {
        // This layout must contain the refreshLayout and recyclerView ids that initView looks up.
        return R.layout.yhjy_fragment_order;
    }
}

/*
 * Screen that lists a user's balance records page by page, with pull-to-refresh and load-more. The
 * page field is shared state: refresh resets it to 1, load-more increments it, and each change is
 * followed by a goldRecord request for that page on the presenter. One observer handles every
 * response. It uses page to decide whether to replace the list, append to it, or end loading more.
 */
package com.garrario.onegametrade.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.adapter.BalanceDetailsAdapter;
import com.garrario.onegametrade.me.bean.GoldBean;
import com.garrario.onegametrade.me.presenter.BalanceDetailsPresenter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

/**
 * 余额明细
 */
public class BalanceDetailsActivity extends BaseTitleActivity<BalanceDetailsPresenter> {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private BalanceDetailsAdapter adapter;
    /**
     * The 1-based number of the page most recently requested; the first load in loadData asks for
     * page 1.
     */
    private int page = 1;

    /**
     * Opens this screen only for a logged-in user and sends anyone else to the login screen
     * instead.
     */
    public static void toActivity(Context context) {
        if (MMkvUtils.isLogin())
            context.startActivity(new Intent(context, BalanceDetailsActivity.class));
        else
            context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public BalanceDetailsPresenter getPersenter() {
        return new BalanceDetailsPresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        adapter = new BalanceDetailsAdapter(R.layout.yhjy_item_balance_details);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                mPersenter.goldRecord(page);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                mPersenter.goldRecord(page);
            }
        });
        mPersenter.observe(new LiveObserver<List<GoldBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GoldBean>> result) {
                // Both the refresh spinner and the load-more indicator are stopped on every
                // response, success or not, so neither keeps spinning after a failure.
                mRefreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreComplete();
                // A failed result changes nothing in the list and steps a later page back so it is
                // requested again.
                if (result.isOk()) {
                    // Page 1 replaces the whole list, which is what a refresh needs, while later
                    // pages are appended.
                    if (page == 1)
                        adapter.setList(result.getData());
                    else {
                        // An empty later page ends load-more without stepping page back; for
                        // example, if page 4 comes back empty, the adapter stops asking for more
                        // and page stays 4 until a refresh resets it to 1.
                        if (!result.hasData()){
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
    public void initData() {

    }

    @Override
    public void loadData() {
        loadSuccess();
        // Requests whatever page holds, which is 1 when the screen is first opened.
        mPersenter.goldRecord(page);
    }

    @Override
    public int getContentView() {
        return R.layout.yhjy_activity_balance_details;
    }

    @Override
    public String getTitleName() {
        return "余额明细";
    }
}

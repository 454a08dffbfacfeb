/*
 * Shows a paged list of IntegralDetaileBean entries that the user can pull to refresh and scroll
 * to extend. The static entry point sends logged-out users to the login screen instead. Each
 * refresh or scroll asks the presenter for one page. A single observer registered in initView
 * handles every response. The shared page field tells that observer whether to replace the list or
 * append to it.
 */
package com.garrario.onegametrade.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.task.adapter.IntegralDetaileAdapter;
import com.garrario.onegametrade.task.bean.IntegralDetaileBean;
import com.garrario.onegametrade.task.presenter.IntegralDetailePresenter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

/**
 * 积分明细
 * */
public class IntegralDetailedActivity extends BaseTitleActivity<IntegralDetailePresenter> {

    /**
     * Callers need no login check of their own, because this method picks the login screen or this
     * screen based on MMkvUtils.isLogin().
     */
    public static void toActivity(Context context) {
        if (!MMkvUtils.isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            context.startActivity(new Intent(context, IntegralDetailedActivity.class));
        }
    }

    /**
     * This is the 1-based page that was last requested. The observer reads it to choose replace
     * (page 1) or append (page above 1), so it must be set before each request is sent.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private IntegralDetaileAdapter adapter;


    @Override
    public int getContentView() {
        return R.layout.yhjy_activity_integal_detaile;
    }

    @Override
    public String getTitleName() {
        return "积分明细";
    }

    @Override
    public IntegralDetailePresenter getPersenter() {
        return new IntegralDetailePresenter(mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        adapter = new IntegralDetaileAdapter(R.layout.yhjy_item_integral_detaile);
        // The adapter shows this view whenever its list is empty, for example after page 1 returns
        // no entries.
        View view = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null);
        ((TextView)view.findViewById(R.id.ep_msg)).setText("暂无内容");
        adapter.setEmptyView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next response replace the whole list rather than append
                // to it.
                page = 1;
                mPersenter.communityIntegralBalance(page);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter is advanced before the request and is rolled back when a
                // result is not ok, so the next scroll asks for the same page again.
                page ++;
                mPersenter.communityIntegralBalance(page);
            }
        });
        mPersenter.observe(new LiveObserver<List<IntegralDetaileBean>>() {
            @Override
            public void onSuccess(BaseResult<List<IntegralDetaileBean>> data) {
                // Both the refresh spinner and the load-more state are cleared on every response,
                // ok or not, so neither indicator stays stuck after a failure.
                mRefreshLayout.setRefreshing(false);
                adapter.getLoadMoreModule().loadMoreComplete();
                if (data.isOk()) {
                    // For example, a refresh sets page to 1 and the result replaces the list. A
                    // scroll from page 1 raises page to 2 and the result is appended.
                    if (page == 1) {
                        adapter.setList(data.getData());
                    } else {
                        // An ok but empty later page marks load-more as ended, so scrolling shows
                        // the end state instead of asking again.
                        if (!data.hasData()) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.addData(data.getData());
                        }
                    }
                } else if (page > 1) {
                    page --;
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
        // The first request uses the field's initial value of 1, so it fills the list through the
        // replace branch.
        mPersenter.communityIntegralBalance(page);
    }
}

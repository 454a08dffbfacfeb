/*
 * Order list screen with four tabs, each an OrderFragment built with its own filter string and
 * paired by position with a tab title. initView sets up the tabs and the pager, then selects the
 * tab given by the "position" extra that toActivity writes. The screen has no presenter of its
 * own, and loadData only reports success.
 */
package com.garrario.onegametrade.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.game.adapter.ViewPageAdapter;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.fragment.OrderFragment;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseTitleActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPage;
    private int position =0;

    /**
     * position is the tab index to open, 0 to 3 for the four tabs; a user who isn't logged in goes
     * to the login screen and the index is dropped.
     */
    public static void toActivity(Context context,int position) {
        if (MMkvUtils.isLogin()){
            Intent intent = new Intent(context, MyOrderActivity.class);
            intent.putExtra("position",position);
            context.startActivity(intent);
        }
        else
            context.startActivity(new Intent(context, LoginActivity.class));
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPage = findViewById(R.id.viewPage);
        // The tab layout is bound to the pager before the adapter exists, and the tabs are built
        // from the adapter's titles once it is set.
        mTabLayout.setupWithViewPager(mViewPage);
        List<Fragment> fragments = new ArrayList<>();
        List<String> mTitle = new ArrayList<>();
        // Fragments and titles must be added in the same order, since the adapter pairs them by
        // index: the empty filter goes with the first title, "3" with the second, and so on.
        fragments.add(new OrderFragment(""));
        fragments.add(new OrderFragment("3"));
        fragments.add(new OrderFragment("-1"));
        fragments.add(new OrderFragment("10"));
        mTitle.add("全部");
        mTitle.add("待处理");
        mTitle.add("已退回");
        mTitle.add("已完成");
        ViewPageAdapter adapter = new ViewPageAdapter(getSupportFragmentManager(), fragments, mTitle);
        mViewPage.setAdapter(adapter);
        // With four pages the limit is 3, so every tab's fragment stays alive while the user
        // switches tabs.
        mViewPage.setOffscreenPageLimit(fragments.size() - 1);
        // A missing extra falls back to 0, the first tab; for example, toActivity(context, 2)
        // opens the third tab.
        position = getIntent().getIntExtra("position",0);
        mViewPage.setCurrentItem(position);
    }

    @Override
    public void loadData() {
        loadSuccess();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentView() {
        return R.layout.yhjy_activity_my_order;
    }

    @Override
    public BasePresenter getPersenter() {
        return null;
    }

    @Override
    public String getTitleName() {
        return "我的订单";
    }
}

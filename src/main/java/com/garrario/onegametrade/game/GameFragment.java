/*
 * Builds a tabbed game browser. loadData shows the loading state and requests the genre list. The
 * observer registered in initView turns a successful result into one AllGameFragment page per
 * genre, preceded by an "all" page built from an empty GenerBean. A failed request shows the
 * failure state instead.
 */
package com.garrario.onegametrade.game;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.game.adapter.ViewPageAdapter;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.game.fragment.AllGameFragment;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;

import java.util.ArrayList;
import java.util.List;

public class GameFragment extends BaseFragment<GamePresenter>{
    private ViewPager viewPage;
    private TabLayout tabLayout;



    @Override
    protected void initView() {
        tabLayout=findViewById(R.id.tabLayout);
        viewPage=findViewById(R.id.viewPage);
       tabLayout.setupWithViewPager(viewPage);
        // The observer does not check the result's num. Within this fragment only getTabData is
        // requested, and the presenter tags that result 1.
        mPersenter.observe(new LiveObserver<List<GenerBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GenerBean>> result) {
                if(result.isOk()){
                    loadSuccess();
                    initViewPage(result.getData());
                }else{
                    loadFailure();
                }
            }
        });
        findViewById(R.id.iv_search).setOnClickListener(v -> {
            // 点击搜索
            startActivity(SearchActivity.class);
        });
    }


    @Override
    public GamePresenter getPersenter() {
        return new GamePresenter(mActivity);
    }
    @Override
    protected void loadData() {
        super.loadData();
        loadStart();
        mPersenter.getTabData();
    }


    private void initViewPage(List<GenerBean> beans){
        List<Fragment> fragments = new ArrayList<>();
        List<String> title = new ArrayList<>();
        // The empty GenerBean marks the unfiltered page and sits at index 0, so titles and pages
        // stay aligned, with each genre shifted by one.
        fragments.add(new AllGameFragment(new GenerBean()));
        title.add("全部");
        for (GenerBean bean:beans){
            fragments.add(new AllGameFragment(bean));
            title.add(bean.getGenre_name());
        }
        ViewPageAdapter adapter = new ViewPageAdapter(getChildFragmentManager(),fragments,title);
        viewPage.setAdapter(adapter);
        // Keeps every page except the visible one alive off screen. With no genres the list has
        // one page and the limit becomes 0, and ViewPager raises values below 1 to its default of
        // 1.
        viewPage.setOffscreenPageLimit(fragments.size() - 1);
    }



    @Override
    protected int setContentView() {
        return R.layout.yhjy_fragment_game;
    }

}

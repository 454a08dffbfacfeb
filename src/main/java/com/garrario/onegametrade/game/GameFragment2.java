/*
 * Shows a genre tab list next to a pull-to-refresh, load-more list of games, both driven by one
 * GamePresenter. Its shared liveData carries tab results tagged 1 and game pages tagged 2.
 * loadData requests the tabs. When they arrive, an "all" tab is prepended and either the tab
 * stored by setSelecteTab or tab 0 is loaded. Tab clicks, refreshes and load-more all go through
 * loadCointent, which marks the tab selected and requests the current page. The shared page field
 * then decides whether the response replaces the list or extends it.
 */
package com.garrario.onegametrade.game;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.game.activity.GameAccountActivity;
import com.garrario.onegametrade.game.adapter.GameAdapter;
import com.garrario.onegametrade.game.adapter.GameTabAdapter;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GameFragment2 extends BaseFragment<GamePresenter> {
    private ImageView ivSearch;
    private RecyclerView tabRecycleView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView contentRecycleView;
    private GameTabAdapter tabAdapter;
    private GameAdapter contentAdapter;
    private int page = 1;
    /**
     * Genre id asked for through setSelecteTab, kept so it can be applied when the tabs arrive
     * after that call.
     */
    private String selecteId;


    @Override
    protected void initView() {
        ivSearch = findViewById(R.id.iv_search);
        tabRecycleView = findViewById(R.id.tab_recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        contentRecycleView = findViewById(R.id.content_recycleView);

        ivSearch.setOnClickListener(v -> {
            // 点击搜索
            startActivity(SearchActivity.class);
        });
        tabAdapter = new GameTabAdapter(R.layout.yhjy_item_game_tab);
        tabRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        tabRecycleView.setAdapter(tabAdapter);
        //内容
        contentAdapter = new GameAdapter(R.layout.yhjy_item_game2);
        contentRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        contentRecycleView.setAdapter(contentAdapter);
        //设置点击事件
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tab change starts again from page 1, which makes the content observer replace
                // the list instead of appending to it.
                page = 1;
                GenerBean bean = (GenerBean) adapter.getItem(position);
                loadCointent(position, bean.getGenre_id());

            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               page = 1;
                // The selected position was stored by the last loadCointent call, so a refresh
                // reloads the same genre from page 1.
                int position = tabAdapter.getSelectePosition();
                GenerBean bean = (GenerBean) tabAdapter.getItem(position);
                loadCointent(position, bean.getGenre_id());
            }
        });

        contentAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request and rolled back in the content observer if the
                // request fails, so the same page is requested again next time.
                page++;
                int position = tabAdapter.getSelectePosition();
                GenerBean bean = (GenerBean) tabAdapter.getItem(position);
                loadCointent(position, bean.getGenre_id());
            }
        });

        //列表点击
        contentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                GameListForGenerBean bean = (GameListForGenerBean) adapter.getItem(position);
                GameAccountActivity.Companion.toActivity(mContext, bean);
            }
        });


        // Both observers receive every value posted to the presenter's liveData, so each filters
        // on num and ignores results meant for the other.
        mPersenter.observe(new LiveObserver<List<GenerBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GenerBean>> result) {
                if (result.getNum() == 1) {
                    if (result.isOk()) {
                        loadSuccess();
                        initTab(result.getData());
                    } else {
                        loadFailure();
                    }
                }
            }
        });


        mPersenter.observe(new LiveObserver<List<GameListForGenerBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameListForGenerBean>> result) {
                if (result.getNum() == 2) {
                    // Stops both the refresh spinner and the load-more indicator for any page
                    // result, success or failure, so neither stays running.
                    refreshLayout.setRefreshing(false);
                    contentAdapter.getLoadMoreModule().loadMoreComplete();
                    if (result.isOk()) {
                        loadSuccess();
                        // Page 1 replaces the list and scrolls to the top if anything came back.
                        // Later pages are appended, and an empty later page marks the end so
                        // load-more stops firing.
                        if (page == 1) {
                            contentAdapter.setList(result.getData());
                            if (contentAdapter.getData().size() > 0)
                                contentRecycleView.smoothScrollToPosition(0);
                        } else {
                            if (result.hasData())
                                contentAdapter.addData(result.getData());
                            else
                                contentAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    } else {
                        // Rolling back keeps page at the last page that actually loaded. Page 1 is
                        // never lowered, because refresh and tab changes set it explicitly.
                        if (page > 1)
                            page--;
                        loadFailure();
                    }
                }
            }
        });


    }

    @Override
    protected void loadData() {
        super.loadData();
        loadStart();
        mPersenter.getTabData();

    }

    private void loadCointent(int position, String genreId) {
        String id = "";
        // Position 0 is the prepended "all" tab, whose bean has no genre id, so it is requested
        // with an empty id whatever is passed in.
        if (position == 0) {
            id = "";
        } else
            id = genreId;

        // The selection is recorded before the request, so refresh and load-more read back the
        // same tab even while the response is pending.
        tabAdapter.setSelectePosition(position);
        mPersenter.getContentData(page, id);
    }

    @Override
    public GamePresenter getPersenter() {
        return new GamePresenter(mActivity);
    }

    private void initTab(List<GenerBean> beans) {
        if (beans == null) {
            beans = new ArrayList<>();
        }
        // The "all" tab is inserted into the received list itself, and a null list becomes one
        // that holds only that tab.
        beans.add(0, new GenerBean().setGenre_name("全部"));
        tabAdapter.setList(beans);
        if (!TextUtils.isEmpty(selecteId)) {
            setSelecteTab(selecteId);
        } else {
            loadCointent(0, "");
        }

    }

    /**
     * May be called before initView: the id is stored, the search is skipped while the views are
     * null, and initTab applies it later. If no loaded tab matches, nothing is requested. Each
     * matching tab resets page to 1 and is loaded.
     */
    public void setSelecteTab(String genreId) {
        this.selecteId = genreId;
        if (tabRecycleView != null && tabAdapter != null) {
            List<GenerBean> data = tabAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (genreId.equals(data.get(i).getGenre_id())) {
                    page = 1;
                    loadCointent(i, genreId);
                }
            }
        }


    }


    @Override
    protected int setContentView() {
        return R.layout.yhjy_fragment_game2;
    }

}

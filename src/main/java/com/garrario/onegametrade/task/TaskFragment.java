/*
 * Shows the task page: a sign-in panel run by SiginHelp, a list of newbie tasks, and the user's
 * integral balance. Pull-to-refresh, onResume and a login event reload that data. All requests go
 * through mPersenter. Results come back to LiveObserver callbacks registered in initView, and each
 * callback acts only on the result whose getNum() matches its own tag. A sign-in or a claimed
 * reward triggers fresh userCenter and task list requests, so the balance and the list follow each
 * action. Before the first response arrives, the balance comes from the UserCenter cached in
 * MMkvUtils.
 */
package com.garrario.onegametrade.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrario.library.utils.H5Url;
import com.garrario.library.utils.ILog;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.me.activity.CertificationActivity;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.task.adapter.TaskAdapter;
import com.garrario.onegametrade.task.bean.SiginBean;
import com.garrario.onegametrade.task.bean.TaskBean;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;

import java.util.List;

/**
 * 签到/任务页
 */

public class TaskFragment extends BaseFragment<TaskPersenter> {

    /**
     * Runs the sign-in panel inside siginView. It is created in initView, given fresh data after
     * each successful tag 1 result, and told about onPause.
     */
    private SiginHelp siginHelp;
    private RecyclerView taskRecycleView;
    private TextView tvIntegral;
    private TaskAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView mScrollView;
    private LinearLayout mLinTitleBar;
    private View siginView;

    @Override
    protected void initView() {


        mScrollView = findViewById(R.id.scrollView);
        mLinTitleBar = findViewById(R.id.lin_title_bar);
        siginView = findViewById(R.id.siginView);
        taskRecycleView = findViewById(R.id.task_recycleView);
        tvIntegral = findViewById(R.id.tv_integral);
        refreshLayout = findViewById(R.id.refreshLayout);

        siginHelp = new SiginHelp();
        siginHelp.setView(siginView);

        adapter = new TaskAdapter(R.layout.yhjy_item_task);
        taskRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        taskRecycleView.setAdapter(adapter);

        // SiginHelp reports clicks as a type code. Only type 1 is handled, and it sends the
        // sign-in request.
        siginHelp.setOnClickListener(new SiginHelp.OnClickListener() {
            @Override
            public void onClick(int type) {
                if (type == 1) {
                    mPersenter.communitySign();
                }
            }
        });

        // Pulling down reloads both the task list and the user center. The spinner is stopped
        // inside the tag 1 and tag 3 observers.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPersenter.communityNewbieTasklist();
                mPersenter.userCenter();
            }
        });

        // Task button rules: status 1 claims the reward for the task's tid. Status 0 opens the
        // place where the task is done: tid 1 opens certification, 3 the invite page, 4 the
        // questionnaire page. Any other status does nothing.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.tv_state) {
                TaskBean taskBean = (TaskBean) adapter1.getItem(position);
                if (taskBean.getTask_status() == 1) {
                    mPersenter.communityTaskReward(String.valueOf(taskBean.getTid()));
                } else if (taskBean.getTask_status() == 0) {
                    if (taskBean.getTid() == 1) {
                        startActivity(CertificationActivity.class);
                    } else if (taskBean.getTid() == 2) {

                    } else if (taskBean.getTid() == 3) {
                        H5Activity.ToActivity(mContext, H5Url.share, "邀请好友", true);
                    } else if (taskBean.getTid() == 4) {
                        H5Activity.ToActivity(mContext, H5Url.wenjuan, "问卷调查", true);
                    }
                }
            }
        });

        findViewById(R.id.iv_yq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Activity.ToActivity(mContext, H5Url.share, "邀请好友", true);
            }
        });


        findViewById(R.id.lin_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Activity.ToActivity(mContext, H5Url.jfrule, "积分规则", true);
            }
        });

        findViewById(R.id.iv_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntegralDetailedActivity.toActivity(mContext);
            }
        });


        //滚动变色
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ILog.d("onScrollChange", scrollY + "");
                // The title bar becomes opaque once the content has scrolled 50 px or more, and
                // goes transparent (color 0) below that. For example, scrollY 49 keeps it clear
                // and 50 paints it.
                if (scrollY >= 50) {
                    mLinTitleBar.setBackgroundColor(getColor(com.garrario.onegametrade.R.color.yhjy_bottom_select_color));
                } else {
                    mLinTitleBar.setBackgroundColor(0);
                }
            }
        });

        // A login event whose state is LOGIN reloads the user center, so the balance shows the new
        // account. Observing with this ties the subscription to the fragment's lifecycle.
        LiveDataBus.get()
                .with("login", LoginEvent.class)
                .observe(this, new Observer<LoginEvent>() {
                    @Override
                    public void onChanged(LoginEvent event) {
                        if (LoginEvent.LOGIN.equals(event.getState())) {
                            mPersenter.userCenter();
                        }
                    }
                });

        // Tag 1 stops the refresh spinner whatever the tag, before checking it. On success it
        // caches the UserCenter, posts up_data_center_info so listeners reread that cache, shows
        // the integral, and reinitialises the sign-in panel.
        mPersenter.observe(new LiveObserver<UserCenter>() {
            @Override
            public void onSuccess(BaseResult<UserCenter> t) {
                refreshLayout.setRefreshing(false);
                if (t.getNum() == 1) {
                    if (t.isOk()) {
                        MMkvUtils.saveUserCenter(t.getData());
                        LiveDataBus.get().with("up_data_center_info").setValue("");
                        tvIntegral.setText(t.getData().getIntegral() + "");
                        if (siginHelp != null) {
                            siginHelp.initData();
                        }
                    }
                }
            }
        });

        // Tag 2 reloads the user center whether or not the sign-in succeeded, so the panel and
        // balance are redrawn either way. Only a success shows the toast.
        mPersenter.observe(new LiveObserver<SiginBean>() {
            @Override
            public void onSuccess(BaseResult<SiginBean> t) {
                if (t.getNum() == 2) {
                    if (t.isOk()) {
                        ToastUtils.show("签到成功");
                    }
                    mPersenter.userCenter();
                }
            }
        });

        // Tag 3 replaces the whole task list on success. A failure leaves the old rows on screen
        // but still ends the refresh.
        mPersenter.observe(new LiveObserver<List<TaskBean>>() {
            @Override
            public void onSuccess(BaseResult<List<TaskBean>> t) {
                refreshLayout.setRefreshing(false);
                if (t.getNum() == 3) {
                    if (t.isOk()) {
                        adapter.setList(t.getData());
                    }
                }
            }
        });

        // Tag 4 comes from a reward claim. On success it reloads the task list, since the claimed
        // task's status changes, and the user center, since the balance changes.
        mPersenter.observe(new LiveObserver() {
            @Override
            public void onSuccess(BaseResult t) {
                if (t.getNum() == 4) {
                    if (t.isOk()) {
                        mPersenter.communityNewbieTasklist();
                        mPersenter.userCenter();
                    }
                }
            }

        });

        // Shows the cached balance at once. With no cache, the text keeps its layout value until a
        // tag 1 result arrives.
        if (MMkvUtils.getUserCenter() != null) {
            tvIntegral.setText(MMkvUtils.getUserCenter().getIntegral() + "");
        }


    }

    @Override
    public TaskPersenter getPersenter() {
        // Builds the TaskPersenter on the host activity. Every request and result in this fragment
        // goes through mPersenter.
        return new TaskPersenter(mActivity);
    }


    /**
     * Each resume reloads tasks and user center. This picks up changes made on pages opened from
     * here, such as certification or invites, once the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPersenter.communityNewbieTasklist();
        mPersenter.userCenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause on to the sign-in panel, so it can stop its own work while the page is
        // hidden.
        if (siginHelp != null) {
            siginHelp.onPause();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_fragment_task;
    }
}

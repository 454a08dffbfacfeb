/*
 * Shows a task page with an integral balance, a horizontal strip of coupons bought with integral,
 * a newbie task list and a sign-in popup. Requests go through mPersenter, and the answers reach
 * LiveObserver callbacks registered in initView. Each callback filters on the result's getNum()
 * tag. A coupon exchange runs as a chain: the coupon click stores couponId and asks myUsernum. The
 * tag 6 answer then either opens an account picker, whose choice calls getCouponByintegral (tag
 * 7), or asks indexMore2, whose tag 8 game list opens a game popup. The balance is read from the
 * cached UserCenter by loadData and on each up_data_center_info bus event.
 */
package com.garrario.onegametrade.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrario.library.utils.H5Url;
import com.garrario.library.utils.ILog;
import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.me.activity.CertificationActivity;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.task.activity.IntegralToCouponActivity;
import com.garrario.onegametrade.task.adapter.TaskAdapter;
import com.garrario.onegametrade.task.adapter.TaskCouponAdapter;
import com.garrario.onegametrade.task.bean.SiginBean;
import com.garrario.onegametrade.task.bean.TaskBean;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.ExchangeCouponPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.garrario.onegametrade.task.pop.TaskSiginPop;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.garrario.onegametrade.view.VerticalTextview;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class TaskFragment2 extends BaseFragment<TaskPersenter> {

    private TaskCouponAdapter couponAdapter;
    private RecyclerView mCouponRecyclerView;
    private TaskAdapter taskAdapter;
    private RecyclerView taskRecycleView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Built the first time the sign-in entry is clicked and reused after that. It stays null until
     * then, which the tag 1 observer checks before refreshing it.
     */
    private TaskSiginPop siginPop;
    private NestedScrollView mScrollView;
    private LinearLayout mLinTitleBar;
    private TextView mTvIntegral;
    private VerticalTextview mTvBc;
    /**
     * Coupon picked in the strip. It is set before myUsernum is requested and read when the
     * account picker calls getCouponByintegral, so it always holds the latest click.
     */
    private String couponId;
    private ExchangeCouponPop couponPop;
    /**
     * Account name picked in the account popup, kept so the tag 7 success popup can show it.
     */
    private String couponAccount;

    @Override
    protected void initView() {

        mCouponRecyclerView = findViewById(R.id.coupon_recyclerView);
        taskRecycleView = findViewById(R.id.task_recycleView);
        refreshLayout = findViewById(R.id.refreshLayout);
        mScrollView = findViewById(R.id.scrollView);
        mLinTitleBar = findViewById(R.id.lin_title_bar);
        mTvIntegral = findViewById(R.id.tv_integral);
        mTvBc = findViewById(R.id.tv_bc);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Horizontal orientation makes the coupons scroll sideways as a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCouponRecyclerView.setLayoutManager(linearLayoutManager);
        couponAdapter = new TaskCouponAdapter(R.layout.yhjy_item_task_coupon);
        mCouponRecyclerView.setAdapter(couponAdapter);


        taskAdapter = new TaskAdapter(R.layout.yhjy_item_task);
        taskRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        taskRecycleView.setAdapter(taskAdapter);

        couponAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.tv_need_amount) {
                // An exchange needs a login. A logged-out user is sent to the login screen and the
                // click ends there.
                if (!MMkvUtils.isLogin()) {
                    LoginActivity.Companion.toActivity(mContext);
                    return;
                }
                CouponCenterBean couponBean = (CouponCenterBean) adapter1.getItem(position);
                // The cached integral string is parsed as a double and compared with the coupon's
                // price. For example, 80 against need_amount 100 shows the not-enough toast and
                // stops, while 100 against 100 goes on.
                if (Double.parseDouble(MMkvUtils.getUserCenter().getIntegral()) < couponBean.getNeed_amount()) {
                    ToastUtils.show("积分不足");
                    return;
                }
                // The id is stored before the account request because the answer comes back later
                // in the tag 6 observer, which needs it for getCouponByintegral.
                couponId = couponBean.getCoupon_id();
                mPersenter.myUsernum();
            }
        });

        // Pulling down reloads tasks and user center. The coupon strip is loaded only in loadData.
        refreshLayout.setOnRefreshListener(() -> {
            mPersenter.communityNewbieTasklist();
            mPersenter.userCenter();
        });

        // Status 1 claims the reward for the task's tid. Status 0 opens where the task is done:
        // tid 1 opens certification, 3 the invite page, 4 the questionnaire page.
        taskAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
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
        findViewById(R.id.lin_rule).setOnClickListener(view -> H5Activity.ToActivity(mContext, H5Url.jfrule, "积分规则", true));
        findViewById(R.id.iv_details).setOnClickListener(view -> IntegralDetailedActivity.toActivity(mContext));
        findViewById(R.id.lin_yq).setOnClickListener(view -> H5Activity.ToActivity(mContext, H5Url.share, "邀请好友", true));
        // The popup's type 1 click sends the sign-in request. Later clicks reuse the same popup
        // and show it only if it is not already visible.
        findViewById(R.id.lin_sigin).setOnClickListener(view -> {
            if (siginPop == null) {
                siginPop = (TaskSiginPop) new XPopup.Builder(mContext)
                        .asCustom(new TaskSiginPop(mContext, new TaskSiginPop.OnClickListener() {
                            @Override
                            public void onClick(int type) {
                                if (type == 1) {
                                    mPersenter.communitySign();
                                }
                            }
                        }));
                siginPop.show();
            } else {
                if (!siginPop.isShow()) {
                    siginPop.show();
                }
            }
        });
        findViewById(R.id.tv_coupon_more).setOnClickListener(view -> startActivity(IntegralToCouponActivity.class));
        //滚动变色
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            ILog.d("onScrollChange", scrollY + "");
            // The title bar turns opaque from 50 px of scroll and goes transparent (color 0) below
            // that. For example, scrollY 49 is clear and 50 is painted.
            if (scrollY >= 50) {
                mLinTitleBar.setBackgroundColor(getColor(com.garrario.onegametrade.R.color.yhjy_bottom_select_color));
            } else {
                mLinTitleBar.setBackgroundColor(0);
            }
        });

        // Any post on up_data_center_info rereads the cached balance and hides mTvBc. That
        // includes the post this fragment sends after its own tag 1 result.
        LiveDataBus.get()
                .with("up_data_center_info", String.class)
                .observe(this, s -> iniViewData());

        // Tag 1 stops the spinner for any tag. On success it caches the UserCenter, posts the
        // update event and shows the integral. It refreshes the sign-in popup only while the popup
        // is showing.
        mPersenter.observe(new LiveObserver<UserCenter>() {
            @Override
            public void onSuccess(BaseResult<UserCenter> t) {
                refreshLayout.setRefreshing(false);
                if (t.getNum() == 1) {
                    if (t.isOk()) {
                        MMkvUtils.saveUserCenter(t.getData());
                        LiveDataBus.get().with("up_data_center_info").setValue("");
                        mTvIntegral.setText(t.getData().getIntegral() + "");
                        if (siginPop != null && siginPop.isShow()) {
                            siginPop.refreshData();
                        }
                    }
                }
            }
        });

        // Tag 2 reloads the user center after any sign-in answer, so the balance and popup are
        // redrawn. Only a success shows the toast.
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

        // Tag 3 replaces the task list on success. The spinner stops even when the request failed.
        mPersenter.observe(new LiveObserver<List<TaskBean>>() {
            @Override
            public void onSuccess(BaseResult<List<TaskBean>> t) {
                refreshLayout.setRefreshing(false);
                if (t.getNum() == 3) {
                    if (t.isOk()) {
                        taskAdapter.setList(t.getData());
                    }
                }
            }
        });

        // Tag 4 comes from a successful reward claim. It reloads the task list and balance,
        // because both change after a claim.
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

        // Tag 5 fills the coupon strip from the couponList request made in loadData.
        mPersenter.observe(new LiveObserver<List<CouponCenterBean>>() {
            @Override
            public void onSuccess(BaseResult<List<CouponCenterBean>> t) {
                if (t.getNum() == 5) {
                    if (t.isOk()) {
                        couponAdapter.setList(t.getData());
                    }
                }
            }

        });

        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyUsernumBean>> t) {
                if (t.getNum() == 6) {
                    if (t.isOk()) {
                        // Message "ok" with a non-empty account list opens the account picker.
                        // Message "ok1" asks indexMore2 instead, and its tag 8 answer offers
                        // games. Any other message, or "ok" with an empty list, does nothing.
                        if ("ok".equals(t.getMsg()) && t.getData() != null && t.getData().size() > 0) {
                            new XPopup.Builder(mContext)
                                    .asCustom(new SelecteAccountPop(mContext, t.getData(), new SelecteAccountPop.OnExchangeListener() {
                                        @Override
                                        public void onExchange(String account, String accountName) {
                                            // The display name is kept for the success popup,
                                            // while the account value itself is what goes to the
                                            // server with couponId.
                                            couponAccount = accountName;
                                            mPersenter.getCouponByintegral(account, couponId);
                                        }
                                    })).show();
                        } else if ("ok1".equals(t.getMsg())) {
                            mPersenter.indexMore2();
                        }
                    }
                } else if (t.getNum() == 7) {
                    if (t.isOk()) {
                        // Tag 7 success posts a LOGIN event on the login bus, which TaskFragment
                        // answers by reloading the user center. It then shows the success popup
                        // with the chosen account name. A failure toasts the server's message.
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN, false));
                        new XPopup.Builder(mContext)
                                .asCustom(new CouponExchangeSuccessPop(mContext, couponAccount))
                                .show();
                    } else {
                        ToastUtils.show(t.getMsg());
                    }
                }
            }
        });

        mPersenter.observe(new LiveObserver<List<GameFlBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameFlBean>> t) {
                // Tag 8 opens a popup only for a successful, non-empty game list. Its "more"
                // action opens a fixed web page, and picking a game opens that game's details by
                // cid.
                if (t.getNum() == 8) {
                    if (t.isOk() && t.getData() != null && t.getData().size() > 0) {
                        new XPopup.Builder(mContext)
                                .asCustom(new SelecteNoAccountPop(mContext, t.getData(), new SelecteNoAccountPop.OnClickListener() {
                                    @Override
                                    public void onMoreAccount() {
                                        H5Activity.ToActivity(mContext, "https://www.site.example/index.php/appnq", "限时福利");
                                    }

                                    @Override
                                    public void onToGameDetails(String cid) {
                                        NewGameDetailsActivity.Companion.toActivityForCid(mContext, cid);
                                    }
                                })).show();
                    }
                }
            }
        });


    }

    /**
     * Shows the cached balance only while logged in; when logged out the text keeps whatever it
     * last showed. mTvBc is hidden on every call.
     */
    private void iniViewData() {
        if (MMkvUtils.isLogin()) {
            mTvIntegral.setText(MMkvUtils.getUserCenter().getIntegral() + "");
        }
        mTvBc.setVisibility(View.GONE);
    }

    @Override
    public TaskPersenter getPersenter() {
        // Builds the TaskPersenter on the host activity. All requests and results in this fragment
        // use it as mPersenter.
        return new TaskPersenter(mActivity);
    }

    @Override
    protected void loadData() {
        // Fills the balance from the cache, then requests the task list and coupon strip. The user
        // center is not requested here, so the balance stays as cached until a refresh, sign-in or
        // reward reloads it.
        super.loadData();
        iniViewData();
        mPersenter.communityNewbieTasklist();
        mPersenter.couponList();
    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_fragment_task2;
    }
}

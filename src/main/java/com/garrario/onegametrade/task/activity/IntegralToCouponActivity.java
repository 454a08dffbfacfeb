/*
 * Shows a paged list of coupons that can be bought with the user's integral and drives the
 * exchange flow through a chain of presenter requests whose results come back tagged with numbers.
 * Pull-to-refresh and load-more move the page counter and feed the tag-1 list results. Tapping an
 * item checks login and integral balance, opens the exchange popup, then asks for the user's
 * accounts (tag 2). Depending on the reply, the user picks an account and the exchange runs (tag
 * 3), or recommended games are fetched (tag 4) and offered instead. couponId and couponAccount
 * carry choices from one step to the next, so the steps must run in that order.
 */
package com.garrario.onegametrade.task.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.event.LoginEvent;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.pop.UserNumgetErrPop;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.lifecycle.LiveObserver;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.task.adapter.InregralToCouponAdapter;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.ExchangeCouponPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.garrario.onegametrade.task.presenter.IntegralToCouponPresenter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.RecyclerView;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class IntegralToCouponActivity extends BaseTitleActivity<IntegralToCouponPresenter>{
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private InregralToCouponAdapter adapter;
    /**
     * The page currently shown: reset to 1 on refresh, raised on load-more and lowered again if a
     * later page fails, so the tag-1 handler can decide between replacing and appending.
     */
    private int page = 1;
    /**
     * Built on the first tap and then reused, with setData swapping in the coupon that was tapped.
     */
    private ExchangeCouponPop couponPop;
    /**
     * Set when the user confirms in the exchange popup and read later when an account is picked,
     * so it always holds the coupon from the most recent confirmation.
     */
    String couponId;
    /**
     * Username of the account chosen for the exchange, shown later in the success popup.
     */
    private String couponAccount;
    @Override
    public int getContentView() {
        return R.layout.yhjy_activity_integral_to_coupon;
    }

    @Override
    public IntegralToCouponPresenter getPersenter() {
        return new IntegralToCouponPresenter(mActivity);
    }

    @Override
    public String getTitleName() {
        return "优惠券兑换";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        adapter = new InregralToCouponAdapter(R.layout.yhjy_item_integral_to_coupon);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (! MMkvUtils.isLogin()) {
                LoginActivity.Companion.toActivity(mContext);
                return;
            }
            CouponCenterBean data = (CouponCenterBean) adapter.getItem(position);
            // The cached integral string is parsed and compared with the coupon's requirement; for
            // example, an integral of "80" against a need_amount of 100 shows the shortage popup
            // and stops. A null or non-numeric integral makes parseDouble throw.
            if (Double.parseDouble(MMkvUtils.getUserCenter().getIntegral()) < data.getNeed_amount()) {
                new XPopup.Builder(mContext).asCustom(new UserNumgetErrPop(mContext, "提示", new UserNumgetErrPop.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // The extra is passed as a string, not an int, so the receiving screen
                        // must read it as a string.
                        intent.putExtra("position", "2");
                        startActivity(intent);
                    }
                })).show();
                return;
            }

            // Only one exchange popup is ever built; its listener uses only the id it is handed,
            // so reusing it after setData needs no new listener.
            if (couponPop == null) {
                couponPop = (ExchangeCouponPop) new XPopup.Builder(mContext)
                        .asCustom(new ExchangeCouponPop(mContext, data, new ExchangeCouponPop.OnExchangeListener() {
                    @Override
                    public void onExchange(String id) {
                        couponId = id;
                        // The account list comes back in the tag-2 branch below, which relies on
                        // the couponId stored just above.
                        mPersenter.myUsernum();
                    }
                }));
                couponPop.show();
            }else {
                couponPop.setData(data).show();
            }
        });

        // A refresh always returns to page 1, so the tag-1 handler replaces the list instead of
        // appending.
        mRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            mPersenter.couponList(page);
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is raised before the request; if the request fails, the handler lowers it
            // again.
            page++;
            mPersenter.couponList(page);
        });

        // Three observers are registered on the same presenter; each checks getNum so it acts only
        // on the results of its own requests.
        mPersenter.observe(new LiveObserver<List<CouponCenterBean>>() {
            @Override
            public void onSuccess(BaseResult<List<CouponCenterBean>> result) {
                if (result.getNum() == 1) {
                    // The refresh spinner and the load-more state are cleared before success is
                    // checked, so a failed request does not leave either indicator running.
                    mRefreshLayout.setRefreshing(false);
                    adapter.getLoadMoreModule().loadMoreComplete();
                    if (result.isOk()) {
                        if (page == 1) {
                            adapter.setList(result.getData());
                        }else {
                            // An empty later page ends paging: loadMoreEnd stops further load-more
                            // callbacks, and nothing is appended.
                            if (! result.hasData()) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                                return;
                            }
                            adapter.addData(result.getData());
                        }
                    } else if (page > 1) {
                        page--;
                    }
                }
            }
        });
        mPersenter.observe(new LiveObserver<List<MyUsernumBean>>() {
            @Override
            public void onSuccess(BaseResult<List<MyUsernumBean>> result) {
                if (result.getNum() == 2) {
                    if (result.isOk()) {
                        // The message decides the branch: "ok" with a non-empty list offers
                        // account selection, and "ok1" fetches recommended games instead. Any
                        // other message, or "ok" with an empty list, does nothing.
                        if ("ok".equals(result.getMsg())) {
                            if (result.getData() != null && result.getData().size() > 0) {
                                new XPopup.Builder(mContext).asCustom(new SelecteAccountPop(mContext, result.getData(), new SelecteAccountPop.OnExchangeListener() {
                                    @Override
                                    public void onExchange(String id, String username) {
                                        couponAccount = username;
                                        // The picked account id and the saved couponId go into the
                                        // exchange request, whose answer arrives under tag 3.
                                        mPersenter.getCouponByintegral(id, couponId);
                                    }
                                })).show();
                            }
                        }else if ("ok1".equals(result.getMsg())) {
                            mPersenter.indexMore2();
                        }
                    }
                }else if (result.getNum() == 3) {
                    if (result.isOk()) {
                        // Posting a login event also reaches this activity's own login observer,
                        // which calls userCenter, so the cached user data is requested again after
                        // a successful exchange.
                        LiveDataBus.get().with("login").setValue(new LoginEvent(LoginEvent.LOGIN , false));
                        new XPopup.Builder(mContext).asCustom(new CouponExchangeSuccessPop(mContext , couponAccount)).show();
                    }else {
                        // On failure the server message is shown as a toast, and no success popup
                        // appears.
                        ToastUtils.show(result.getMsg());
                    }
                }

            }
        });
        mPersenter.observe(new LiveObserver<List<GameFlBean>>() {
            @Override
            public void onSuccess(BaseResult<List<GameFlBean>> result) {
                if (result.getNum() == 4) {
                    if (result.isOk()) {
                        // Only a non-empty game list opens the popup; otherwise the flow ends
                        // without any feedback.
                        if (result.getData() != null && result.getData().size() > 0) {
                            new XPopup.Builder(mContext)
                                    .asCustom(new SelecteNoAccountPop(mContext, result.getData(), new SelecteNoAccountPop.OnClickListener() {
                                        @Override
                                        public void onMoreAccount() {
                                            H5Activity.ToActivity(mContext, "https://h5.example/index.php/appnq", "限时福利");
                                        }

                                        @Override
                                        public void onToGameDetails(String cid) {
                                            // Choosing a game opens its detail screen by cid.
                                            NewGameDetailsActivity.Companion.toActivityForCid(mContext, cid);
                                        }
                                    })).show();
                        }
                    }
                }
            }
        });

        // Any login event, including the one posted after a successful exchange, makes the
        // presenter fetch the user center again.
        LiveDataBus.get().with("login", LoginEvent.class).observe(this , loginEvent -> {
            mPersenter.userCenter();
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        loadSuccess();
        // The spinner is turned on by hand because this first load does not come from a pull; the
        // tag-1 handler turns it off.
        mRefreshLayout.setRefreshing(true);
        mPersenter.couponList(page);
    }
}

/*
 * Turns a jump description into in-app navigation. A JSON string is parsed with Gson into a
 * JumpAppActionBean, and the bean's page_type selects one action. That action is opening an
 * activity (some with an id or URL from the bean's param), sharing, posting a value to a
 * LiveDataBus key, or, for kefu, calling UserInfoUtil.login and then toOnLineKeFu. The launch
 * context comes from whichever constructor built the instance. A null bean, a null page_type or a
 * page_type matching no case does nothing.
 */
package com.garrario.onegametrade.kefu;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrario.onegametrade.base.BaseFragment;
import com.garrario.onegametrade.coupon.NewCouponCenterActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.game.activity.CardCencerActivity;
import com.garrario.onegametrade.game.activity.FreeCouponActivity;
import com.garrario.onegametrade.game.activity.GameFlListActivity;
import com.garrario.onegametrade.game.activity.GameKjListActivity;
import com.garrario.onegametrade.game.activity.GameScListActivity;
import com.garrario.onegametrade.game.activity.GameSpecialActivity;
import com.garrario.onegametrade.game.activity.GameZkListActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.game.activity.NewGameListActivity;
import com.garrario.onegametrade.help.TencentHelp;
import com.garrario.onegametrade.me.bean.UserInfoUtil;
import com.garrario.onegametrade.task.activity.NewTaskActivity;

import java.lang.reflect.Type;

public class AppJumpAction {

    /**
     * Only one of these is set, depending on the constructor. Every branch uses _mActivity, which
     * for an instance built from a fragment is taken from that fragment on each jump.
     */
    private Activity _mActivity;

    private BaseFragment mBaseFragment;

    public AppJumpAction(Activity _mActivity) {
        this._mActivity = _mActivity;
    }

    public AppJumpAction(BaseFragment mBaseFragment) {
        this.mBaseFragment = mBaseFragment;
    }

    /**
     * Exceptions from parsing or from the jump itself are printed rather than thrown to the
     * caller, and a null parse result is skipped.
     */
    public void jumpAction(String json) {
        try {
            Type type = new TypeToken<JumpAppActionBean>() {
            }.getType();
            JumpAppActionBean bean = new Gson().fromJson(json, type);
            if (bean != null) {
                jumpAction(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

//    scnum  赏号列表
//    flnum  首充列表
//    kjnum  刊戟列表
//    zknum  折扣列表
//    conponcard 优惠券卡片
//    conponurl   优惠券h5页
//    lingquan   领券
//    mianfeina   免费拿游戏
//    zuanjifen   赚积分
//    gamelist   游戏专区
//    flinfo   游戏详情
//    hsinfo   游戏详情 unid
//    card_center 新卡券中心
//    sign_integral 签到有惊喜
//    free_coupon_center  免费领的大接口
//    no_jump   不跳转

    public void jumpAction(JumpAppActionBean bean) {
        if (bean == null) {
            return;
        }

        if (bean.getPage_type() == null) {
            return;
        }
        JumpAppActionBean.ParamBean param = bean.getParam();
        // This must run before the switch, since each branch that launches something reads
        // _mActivity.
        if (mBaseFragment != null) {
            _mActivity = mBaseFragment.getActivity();
        }
        // Matching is exact and case-sensitive; no_jump and any unknown value leave everything
        // unchanged.
        switch (bean.getPage_type()) {

            case "share":
                if (param != null) {
                    String title = param.getTitle();
                    String content = param.getContent();
                    String picUrl = param.getPicUrl();
                    String url = param.getUrl();
                    // Arguments go in the order url, content, title, picUrl, unlike the order they
                    // are read above.
                    TencentHelp.showShareInviteFriend(_mActivity, url, content, title, picUrl);
                }
                break;
            case "no_jump":
                break;

            case "url":
                if (param != null) {
                    // Opens the target URL with an empty title.
                    H5Activity.ToActivity(_mActivity, param.getTarget_url(), "");
                }
                break;

            // Same target as gameinfo below, the details screen looked up by cid, whereas hsinfo
            // looks it up by unid.
            case "flinfo":
                if (param != null) {
                    NewGameDetailsActivity.Companion.toActivityForCid(_mActivity, param.getCid());
                }
                break;

            case "hsinfo":
                if (param != null) {
                    NewGameDetailsActivity.Companion.toActivityForUid(_mActivity, param.getUnid());
                }
                break;

            // These four list screens, like mianfeina, card_center, new_game_list,
            // free_coupon_center and sign_integral, need no param and run even when param is null.
            case "scnum":
                GameScListActivity.Companion.toActivity(_mActivity);
                break;

            case "zknum":
                GameZkListActivity.Companion.toActivity(_mActivity);
                break;

            case "flnum":
                GameFlListActivity.Companion.toActivity(_mActivity);
                break;

            case "kjnum":
                GameKjListActivity.Companion.toActivity(_mActivity);
                break;

            case "conponcard":
                // This case uses neither _mActivity nor param; the reaction is left to whatever
                // observes this key.
                LiveDataBus.get().with("main_coupon_show").postValue("");
                break;

            case "conponurl":
                // Fixed address and title; param is ignored.
                H5Activity.ToActivity(_mActivity, "https://home.portal.example/index.php/appnq", "限时福利");
                break;

            case "lingquan":
                // Like the other cases that need params, this one and zuanjifen and gamelist do
                // nothing when param is null.
                if (param != null) {
                    LiveDataBus.get().with("h5_show_lh_pop").postValue(param.getCid());
                }
                break;

            case "gameinfo":
                if (param != null) {
                    NewGameDetailsActivity.Companion.toActivityForCid(_mActivity, param.getCid());
                }
                break;
            case "mianfeina":
                NewCouponCenterActivity.Companion.toActivity(_mActivity);
                break;
            case "zuanjifen":
                if (param != null) {
                    LiveDataBus.get().with("h5_to_zhuan_jf").postValue(param.getCid());
                }
                break;

            case "gamelist":
                if (param != null) {
                    // Uses container_id, not cid.
                    GameSpecialActivity.Companion.toActivity(_mActivity, param.getContainer_id());
                }
                break;

            case "kefu":
                // The callback reads the _mActivity field when it runs. If login finishes after
                // another jump on a fragment-built instance, the activity from that later jump is
                // used.
                UserInfoUtil.login(new UserInfoUtil.OnLoginCallBack() {
                    @Override
                    public void onCallBack() {
                        UserInfoUtil.toOnLineKeFu(_mActivity);
                    }
                });
                break;

            case "card_center":
                CardCencerActivity.Companion.toActivity(_mActivity);
                break;

            case "new_game_list":
                NewGameListActivity.Companion.toActivity(_mActivity);
                break;

            case "free_coupon_center":
                FreeCouponActivity.Companion.toActivity(_mActivity);
                break;

            case "sign_integral":
                NewTaskActivity.Companion.toActivity(_mActivity);
                break;

        }
    }

}

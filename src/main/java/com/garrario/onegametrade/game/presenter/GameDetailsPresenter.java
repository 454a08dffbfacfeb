/*
 * Backs a game detail screen that issues many independent requests: game info, card claims,
 * account lookups, coupon lists and claims, recommendations, favourites and the game's card list.
 * Every outcome goes into the one inherited liveData. Each method stamps its result with its own
 * setNum number from 1 to 13, on success and failure alike, and that number is the only link an
 * observer has back to the call that produced it. Adding a method means choosing an unused number;
 * reusing one would mix two responses under the same tag.
 */
package com.garrario.onegametrade.game.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.game.bean.AccountBean;
import com.garrario.onegametrade.game.bean.CardgetBean;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.PlatCouponBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDetailsPresenter extends BasePresenter {

    public GameDetailsPresenter(Activity context) {
        super(context);
    }

    /**
     * Only non-empty ids are sent. If unid, cid and scid are all empty, the method returns without
     * a request and posts nothing, so an observer waiting for tag 1 gets no callback.
     */
    public void gameinfo(String unid, String cid, String scid) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(unid))
            map.put("unid", unid);
        if (!TextUtils.isEmpty(cid))
            map.put("cid", cid);
        if (!TextUtils.isEmpty(scid))
            map.put("scid", scid);
        if (map.size()==0)
            return;
        HttpModule.getInstance().gameinfo(map, new BaseResultObserver<BaseResult<GameDetailsBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<GameDetailsBean> data) {
                liveData.setValue(data.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                // Errors keep tag 1, so the observer gets one number for the game-info result
                // whichever way it ends.
                liveData.setValue(new BaseResult(msg).setNum(1));
            }
        });
    }

    /**
     * cardid and cid are always put, even when null or empty; unid is dropped when empty. The
     * result is tagged 2.
     */
    public void getCard(String cardid, String unid, String cid) {
        Map<String, String> map = new HashMap<>();
        map.put("cardid", cardid);
        map.put("cid", cid);
        if (!TextUtils.isEmpty(unid))
            map.put("unid", unid);
        HttpModule.getInstance().getCard(map, new BaseResultObserver<BaseResult<CardgetBean>>(mContext){
            @Override
            public void onSucceedListener(BaseResult<CardgetBean> data) {
                liveData.setValue(data.setNum(2));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(2));
            }
        });
    }

    /**
     * hao is sent as "unid" and id as "cid". As in gameinfo, when both are empty no request is
     * made and tag 3 never arrives.
     */
    public void usernumget(String hao, String id) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(hao))
            map.put("unid", hao);
        if (!TextUtils.isEmpty(id))
            map.put("cid", id);
        if (map.size()==0)
            return;
        HttpModule.getInstance().usernumget(map, new BaseResultObserver<BaseResult<AccountBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<AccountBean> data) {
                liveData.setValue(data.setNum(3));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(3));
            }
        });
    }

    /**
     * Sends the account id together with the genre ids stored in MMkvUtils; the coupon cards come
     * back under tag 4.
     */
    public void getPlatCouponCard(String unid) {
        Map<String, String> map = new HashMap<>();
        map.put("unid", unid);
        map.put("genreids", MMkvUtils.getGeners());
        HttpModule.getInstance().getPlatCouponCard(map, new BaseResultObserver<BaseResult<List<CouponBean>>>(mContext){
            @Override
            public void onSucceedListener(BaseResult<List<CouponBean>> data) {
                liveData.setValue(data.setNum(4));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(4));
            }
        });
    }

    /**
     * The same coupon-list request as in GameCouponPresenter, but answered under tag 5 here.
     */
    public void getPlatCouponList(String cid) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        HttpModule.getInstance().getPlatCouponList(map, new BaseResultObserver<BaseResult<List<PlatCouponBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<PlatCouponBean>> data) {
                liveData.setValue(data.setNum(5));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(5));
            }
        });
    }

    /**
     * myUsernum, myUsernum2 and myUsernum3 send the identical request, with type and plat_id fixed
     * at "3". They differ only in tags 6, 10 and 11, so the observer can react differently to the
     * same data depending on which one was called.
     */
    public void myUsernum() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> data) {
                liveData.setValue(data.setNum(6));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(6));
            }
        });
    }

    /**
     * The claim sends only coupon_id and unid, without a cid, and answers under tag 7.
     */
    public void getPlatCoupon(String couponId, String unid) {
        Map<String, String> map = new HashMap<>();
        map.put("coupon_id", couponId);
        map.put("unid", unid);
        HttpModule.getInstance().getPlatCoupon(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult data) {
                liveData.setValue(data.setNum(7));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(7));
            }
        });
    }

    /**
     * Always asks for page 1 with "tuijian" set to "1", plus the stored genres. No page parameter
     * is exposed, so only that first page is requested here. The result is tagged 8.
     */
    public void indexMore2() {
        Map<String, String> map = new HashMap<>();
        map.put("genreids", MMkvUtils.getGeners());
        map.put("page", "1");
        map.put("tuijian", "1");
        HttpModule.getInstance().indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext){
            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> data) {
                liveData.setValue(data.setNum(8));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(8));
            }
        });
    }

    /**
     * cid is always sent and unid only when non-empty. The response is an untyped BaseResult
     * tagged 9.
     */
    public void getcardyj(String unid, String cid) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        if (!TextUtils.isEmpty(unid))
            map.put("unid", unid);
        HttpModule.getInstance().getcardyj(map, new BaseResultObserver<BaseResult>(mContext){
            @Override
            public void onSucceedListener(BaseResult data) {
                liveData.setValue(data.setNum(9));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(9));
            }
        });
    }

    public void myUsernum2() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> data) {
                liveData.setValue(data.setNum(10));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(10));
            }
        });
    }

    public void myUsernum3() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> data) {
                liveData.setValue(data.setNum(11));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(11));
            }
        });
    }

    /**
     * type is turned into text, so 1 becomes "1". node_id wins when non-empty; otherwise cardid is
     * sent in its place. For example, collection(1, "", "c7") sends node_id "c7", while
     * collection(1, "n5", "c7") sends "n5". The result is tagged 12.
     */
    public void collection(int type,  String node_id, String cardid) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type + "");
        if (!TextUtils.isEmpty(node_id)) {
            map.put("node_id", node_id);
        } else {
            map.put("node_id", cardid);
        }
        HttpModule.getInstance().collection(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult data) {
                liveData.setValue(data.setNum(12));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(12));
            }
        });
    }

    /**
     * Requests the card list for the given cid; both outcomes are tagged 13.
     */
    public void gameCardList(String cid) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        HttpModule.getInstance().gameCardList(map, new BaseResultObserver<BaseResult<List<GameDetailsBean.Card>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult data) {
                liveData.setValue(data.setNum(13));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(13));
            }
        });
    }
}

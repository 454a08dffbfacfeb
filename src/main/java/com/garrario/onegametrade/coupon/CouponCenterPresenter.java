/*
 * Requests coupon-center data through HttpModule and posts each outcome to the inherited liveData.
 * The success path posts the server's model and the error path wraps the message in a new
 * BaseResult. Either way the result is tagged with setNum, so one observer can tell which request
 * answered by reading the number. All requests share that single liveData, so a screen that fires
 * several at once must dispatch on the tag, not on arrival order. userCenter is the one request
 * that posts nothing: it stores its result instead.
 */
package com.garrario.onegametrade.coupon;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean;
import com.garrario.onegametrade.coupon.bean.CouponHallBean;
import com.garrario.onegametrade.coupon.bean.CouponPlatBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.http.BaseResult;
import com.garrario.onegametrade.http.BaseResultObserver;
import com.garrario.onegametrade.http.HttpModule;
import com.garrario.onegametrade.lifecycle.BasePresenter;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponCenterPresenter extends BasePresenter {

    public CouponCenterPresenter(Activity mContext) {
        super(mContext);
    }

    /**
     * Always asks for the first page only. The result is tagged 1.
     */
    public void couponList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        HttpModule.getInstance().couponList(map, new BaseResultObserver<BaseResult<List<CouponCenterBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponCenterBean>> model) {
                liveData.setValue(model.setNum(1));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<List<CouponCenterBean>>(msg).setNum(1));
            }
        });
    }

    /**
     * Sends an empty parameter map to the conponcenter endpoint. The result is tagged 2.
     */
    public void customizegenre() {
        Map<String, String> map = new HashMap<>();
        HttpModule.getInstance().conponcenter(map, new BaseResultObserver<BaseResult<CouponCenterTypeBean>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<CouponCenterTypeBean> model) {
                liveData.setValue(model.setNum(2));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<CouponCenterTypeBean>(msg).setNum(2));
            }
        });
    }

    /**
     * Loads the tab list from the genre endpoint with no parameters. The result is tagged 3.
     */
    public void getTabData() {
        Map<String, String> map = new HashMap<>();
        HttpModule.getInstance().genre(map, new BaseResultObserver<BaseResult<List<GenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GenerBean>> model) {
                liveData.setValue(model.setNum(3));
            }


            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<List<GenerBean>>(msg).setNum(3));
            }
        });
    }

    /**
     * Paged filter form. A null or empty genre_id or cids is left out of the request rather than
     * sent blank, but page is always sent. For example, genre_id "", cids "5" and page 2 produce
     * {cids=5, page=2}. The result is tagged 4, which keeps it apart from the gameid overload's
     * tag 8.
     */
    public void selectCouponPlat(String genre_id, String cids, int page) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(genre_id)) {
            map.put("genre_id", genre_id);
        }
        if (!TextUtils.isEmpty(cids)) {
            map.put("cids", cids);
        }
        map.put("page", String.valueOf(page));
        HttpModule.getInstance().selectCouponPlat(map, new BaseResultObserver<BaseResult<List<CouponPlatBean>>>(mContext) {


            @Override
            public void onSucceedListener(BaseResult<List<CouponPlatBean>> model) {
                liveData.setValue(model.setNum(4));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<List<CouponPlatBean>>(msg).setNum(4));
            }
        });
    }

    /**
     * type and plat_id are both fixed at "3". The result is tagged 5, while myUsernum2 sends the
     * identical request tagged 11, so two parts of a screen can each recognise their own answer.
     */
    public void myUsernum() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> model) {
                liveData.setValue(model.setNum(5));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<List<MyUsernumBean>>(msg).setNum(5));
            }
        });
    }

    /**
     * unid and coupon_id go in without the blank check selectCouponPlat applies. The result is
     * tagged 6, while getCouponByintegral2 sends the same request tagged 12.
     */
    public void getCouponByintegral(String unid, String coupon_id) {
        Map<String, String> map = new HashMap<>();
        map.put("unid", unid);
        map.put("coupon_id", coupon_id);
        HttpModule.getInstance().getCouponByintegral(map, new BaseResultObserver<BaseResult>(mContext) {

            @Override
            public void onSucceedListener(BaseResult model) {
                liveData.setValue(model.setNum(6));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(6));
            }
        });
    }


    public void dcGamelist(String kw) {
        final Map<String, String> map = new HashMap<>();
        map.put("kw", kw);
        // The genre ids are read from MMkvUtils at call time, so a change to the stored genres
        // applies to the next search.
        map.put("genreids", MMkvUtils.getGeners());
        HttpModule.getInstance().dcGamelist(map, new BaseResultObserver<BaseResult<List<GameListForGenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameListForGenerBean>> model) {
                // couponGamelist also uses tag 7, so the observer sees the same number whichever
                // of the two searches answered.
                liveData.setValue(model.setNum(7));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<List<GameListForGenerBean>>(msg).setNum(7));
            }
        });
    }


    public void couponGamelist(String kw) {
        final Map<String, String> map = new HashMap<>();
        map.put("kw", kw);
        map.put("genreids", MMkvUtils.getGeners());
        HttpModule.getInstance().couponGamelist(map, new BaseResultObserver<BaseResult<List<GameListForGenerBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<GameListForGenerBean>> model) {
                liveData.setValue(model.setNum(7));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<List<GameListForGenerBean>>(msg).setNum(7));
            }
        });
    }


    /**
     * Keyed by gameid alone, with no page parameter. The result is tagged 8.
     */
    public void selectCouponPlat(String gameid) {
        Map<String, String> map = new HashMap<>();
        map.put("gameid", gameid);
        HttpModule.getInstance().selectCouponPlat(map, new BaseResultObserver<BaseResult<List<CouponPlatBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<CouponPlatBean>> model) {
                liveData.setValue(model.setNum(8));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<List<CouponPlatBean>>(msg).setNum(8));
            }
        });
    }

    /**
     * Fetches the first page with tuijian set to "1", filtered by the stored genre ids. The result
     * is tagged 9.
     */
    public void indexMore2() {
        Map<String, String> map = new HashMap<>();
        map.put("genreids", MMkvUtils.getGeners());
        map.put("page", String.valueOf(1));
        map.put("tuijian", "1");
        HttpModule.getInstance().indexMore2(map, new BaseResultObserver<BaseResult<List<GameFlBean>>>(mContext) {

            @Override
            public void onSucceedListener(BaseResult<List<GameFlBean>> model) {
                liveData.setValue(model.setNum(9));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<List<GameFlBean>>(msg).setNum(9));
            }
        });
    }


    public void userCenter() {
        // When the user is not logged in, no request is made and nothing is posted.
        if (!MMkvUtils.isLogin()) {
            return;
        }
        Map<String, String> map = new HashMap<>();

        HttpModule.getInstance().userCenter(map, new BaseResultObserver<BaseResult<UserCenter>>(mContext) {

            @Override
            public void onSucceedListener(BaseResult<UserCenter> model) {
                // A success callback can still carry a result that is not ok, so data is saved
                // only when isOk holds. Errors are ignored, and neither path posts to liveData.
                if (model.isOk()) {
                    MMkvUtils.saveUserCenter(model.getData());
                }
            }

            @Override
            public void onErrorListener(String msg) {
            }
        });
    }

    public void conponwarn(String coupon_id) {
        Map<String, String> map = new HashMap<>();
        map.put("coupon_id", coupon_id);
        HttpModule.getInstance().conponwarn(map, new BaseResultObserver<BaseResult>(mContext) {
            @Override
            public void onSucceedListener(BaseResult model) {
                // The reminder result is tagged 10.
                liveData.setValue(model.setNum(10));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(10));
            }
        });
    }

    public void myUsernum2() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("plat_id", "3");
        HttpModule.getInstance().myUsernum(map, new BaseResultObserver<BaseResult<List<MyUsernumBean>>>(mContext) {
            @Override
            public void onSucceedListener(BaseResult<List<MyUsernumBean>> model) {
                liveData.setValue(model.setNum(11));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult<List<MyUsernumBean>>(msg).setNum(11));
            }
        });
    }

    public void getCouponByintegral2(String unid, String coupon_id) {
        Map<String, String> map = new HashMap<>();
        map.put("unid", unid);
        map.put("coupon_id", coupon_id);
        HttpModule.getInstance().getCouponByintegral(map, new BaseResultObserver<BaseResult>(mContext) {

            @Override
            public void onSucceedListener(BaseResult model) {
                liveData.setValue(model.setNum(12));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(12));
            }
        });
    }


    /**
     * No parameters are sent. The result is tagged 0, the only tag below 1.
     */
    public void couponHall() {
        Map<String, String> map = new HashMap<>();

        HttpModule.getInstance().couponHall(map, new BaseResultObserver<BaseResult<CouponHallBean>>(mContext) {

            @Override
            public void onSucceedListener(BaseResult model) {
                liveData.setValue(model.setNum(0));
            }

            @Override
            public void onErrorListener(String msg) {
                liveData.setValue(new BaseResult(msg).setNum(0));
            }
        });
    }


}

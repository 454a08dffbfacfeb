/*
 * Wraps each backend call in one public method that writes an endpoint name under the "api" key of
 * the caller's map, enriches that map in createData, and passes the result to the matching
 * ApiService method obtained from the HttpHelp singleton. Each returned RxJava stream is
 * subscribed on the io scheduler and observed on the Android main thread, so the caller's Observer
 * gets its callbacks on the UI thread. Callers reach the class through the lazily created instance
 * from getInstance, and every request method changes the map it is handed. addCommonParams is a
 * separate path that builds a device-identified, signed and URL-encoded parameter set, and
 * generateQueryString joins a map into one quoted key=value string.
 */
package com.garrario.onegametrade.http;

import android.app.Activity;
import android.text.TextUtils;

import com.garrario.library.base.IdUtils;
import com.garrario.library.httpdata.HttpDataUtils;
import com.garrario.library.utils.AppUtils;
import com.garrario.library.utils.DeviceUtils;
import com.garrario.library.utils.JiuYaoDeviceUtils;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.base.BaseApplication;
import com.garrario.onegametrade.coupon.bean.CouponCenterBean;
import com.garrario.onegametrade.coupon.bean.CouponCenterTypeBean;
import com.garrario.onegametrade.coupon.bean.CouponHallBean;
import com.garrario.onegametrade.coupon.bean.CouponPlatBean;
import com.garrario.onegametrade.game.bean.AccountBean;
import com.garrario.onegametrade.game.bean.AliPayBean;
import com.garrario.onegametrade.game.bean.CardListBean;
import com.garrario.onegametrade.game.bean.CardgetBean;
import com.garrario.onegametrade.game.bean.ContainerInfoBean;
import com.garrario.onegametrade.game.bean.DcGameBean;
import com.garrario.onegametrade.game.bean.FlIndexBean;
import com.garrario.onegametrade.game.bean.FreeCouponListBean;
import com.garrario.onegametrade.game.bean.GameAccountBean;
import com.garrario.onegametrade.game.bean.GameContainerBean;
import com.garrario.onegametrade.game.bean.GameDetailsBean;
import com.garrario.onegametrade.game.bean.GameFlBean;
import com.garrario.onegametrade.game.bean.GameFlListBean;
import com.garrario.onegametrade.game.bean.GameGenreBean;
import com.garrario.onegametrade.game.bean.GameGoodsBean;
import com.garrario.onegametrade.game.bean.GameKjBean;
import com.garrario.onegametrade.game.bean.GameListForGenerBean;
import com.garrario.onegametrade.game.bean.GameScBean;
import com.garrario.onegametrade.game.bean.GameZkBean;
import com.garrario.onegametrade.game.bean.GameZkListBean;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.game.bean.GoodsListBean;
import com.garrario.onegametrade.game.bean.NewGameKjBean;
import com.garrario.onegametrade.game.bean.PlatCouponBean;
import com.garrario.onegametrade.game.bean.ScBean;
import com.garrario.onegametrade.game.bean.VerifyAccountBean;
import com.garrario.onegametrade.game.bean.WechatPayBean;
import com.garrario.onegametrade.game.bean.ZkIndexBean;
import com.garrario.onegametrade.home.bean.GameListBean;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.home.bean.NewHomeBean;
import com.garrario.onegametrade.home.bean.OrderMsgBean;
import com.garrario.onegametrade.home.bean.SelecthotBean;
import com.garrario.onegametrade.main.bean.AppInitBean;
import com.garrario.onegametrade.main.bean.AuthLoginBean;
import com.garrario.onegametrade.main.bean.InitBean;
import com.garrario.onegametrade.me.bean.CollectionBean;
import com.garrario.onegametrade.me.bean.CouponBean;
import com.garrario.onegametrade.me.bean.GoldBean;
import com.garrario.onegametrade.me.bean.KefuInfo;
import com.garrario.onegametrade.me.bean.MyOrderBean;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.me.bean.OrderInfoBean;
import com.garrario.onegametrade.me.bean.UserCardBean;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.me.bean.UserInfo;
import com.garrario.onegametrade.task.bean.IntegralDetaileBean;
import com.garrario.onegametrade.task.bean.SiginBean;
import com.garrario.onegametrade.task.bean.TaskBean;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HttpModule {
    /**
     * Holds the Activity passed to setContext; since the instance lives in a static field, this
     * reference stays reachable until setContext replaces it.
     */
    private Activity mContext;
    /**
     * Declared volatile so that the double-checked locking in getInstance never lets another
     * thread see a reference to a HttpModule whose construction has not finished.
     */
    private static volatile HttpModule httpModule;

    public void setContext(Activity context) {
        this.mContext = context;
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance. Every caller therefore shares one HttpModule and its mContext.
     */
    public static HttpModule getInstance() {
        if (httpModule == null) {
            synchronized (HttpModule.class) {
                if (httpModule == null) {
                    httpModule = new HttpModule();
                }
            }
        }
        return httpModule;
    }

    /**
     * Adds session and channel fields to the caller's map in place, then returns whatever
     * HttpDataUtils.createData builds from it; the request methods send that returned map, not the
     * original. Because the map is changed directly, it must be mutable and non-null, and keys the
     * caller set for token, uid, oldtgid, tgid, client_type or hw_token are overwritten.
     */
    private Map<String, String> createData(Map<String, String> map) {
        // When no user is logged in, token and uid are left out completely rather than sent empty,
        // so endpoints that need a session get a request without them.
        if (MMkvUtils.isLogin()) {
            map.put("token", MMkvUtils.getUserInfo().getToken());
            map.put("uid", MMkvUtils.getUserInfo().getUid());
        }
        // The channel identifiers and client_type "1" go into every request, logged in or not.
        map.put("oldtgid", IdUtils.getChannelFromApk());
        map.put("tgid", IdUtils.getTgid());
        map.put("client_type", "1");
        // hw_token is added only when a push token is already stored in AppConfig; a request made
        // before that value is set goes out without the key.
        if (!TextUtils.isEmpty(AppConfig.hwpush_token)) {
            map.put("hw_token", AppConfig.hwpush_token);
        }
        // The true flag is passed on unchanged to HttpDataUtils; this method does not interpret
        // it.
        return HttpDataUtils.createData(map, true);
    }

    /**
     * Builds the full parameter set: client and device identifiers, session fields when logged in,
     * the push client id when one exists, then a sign over all of these, and finally URL-encodes
     * every value in place. The given map is changed and returned, so the caller's own instance
     * ends up holding encoded values.
     */
    public Map<String, String> addCommonParams(Map<String, String> params) {
        // A null argument is replaced with a TreeMap, whose keys iterate in sorted order; a map
        // passed in by the caller keeps whatever iteration order its own type has.
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put("client_type", "1");
        params.put("oldtgid", IdUtils.getChannelFromApk());
        params.put("tgid", IdUtils.getTgid());
        // The version code of the running app, turned from a number into its decimal string.
        params.put("version", String.valueOf(AppUtils.getAppVersionCode(BaseApplication.getInstance())));
        // The four device readings stored here (mac, imei, androidid, uuid) are looked up again on
        // the device_id line below.
        params.put("mac", DeviceUtils.getMacAddress(BaseApplication.getInstance()));
        params.put("imei", JiuYaoDeviceUtils.getDeviceIMEI(BaseApplication.getInstance()));
        params.put("androidid", DeviceUtils.getAndroidID(BaseApplication.getInstance()));
        params.put("uuid", DeviceUtils.getUniqueId(BaseApplication.getInstance()));
        // As in createData, token and uid appear only for a logged-in user and are left out, not
        // emptied, otherwise.
        if (MMkvUtils.isLogin()) {
            params.put("token", MMkvUtils.getUserInfo().getToken());
            params.put("uid", MMkvUtils.getUserInfo().getUid());
        }


        // device_id takes the first usable identifier in the order uuid, imei, mac, where usable
        // means non-empty and not the literal "unknown". For example, uuid "unknown" with a
        // non-empty imei gives device_id from getDeviceIMEI; if all three are empty or "unknown"
        // it is "". The uuid test reads the value from DeviceUtils.getUniqueId, while the value
        // stored comes from a fresh JiuYaoDeviceUtils.getUniqueId call, and the imei and mac
        // branches likewise fetch their values again instead of reusing the map entries.
        params.put("device_id", !TextUtils.isEmpty(params.get("uuid")) && !("unknown").equals(params.get("uuid")) ? JiuYaoDeviceUtils.getUniqueId(BaseApplication.getInstance()) : !TextUtils.isEmpty(params.get("imei")) && !("unknown").equals(params.get("imei")) ? JiuYaoDeviceUtils.getDeviceIMEI(BaseApplication.getInstance()) : !TextUtils.isEmpty(params.get("mac")) && !("unknown").equals(params.get("mac")) ? DeviceUtils.getMacAddress(BaseApplication.getInstance()) : "");
        // device_id_2 is always set from getDeviceSign, whichever branch produced device_id.
        params.put("device_id_2", JiuYaoDeviceUtils.getDeviceSign(BaseApplication.getInstance()));

        // The stored push client id is sent only when it is non-empty, so its absence leaves the
        // client_id key out instead of sending an empty value.
        String clientId = MMkvUtils.getPushClientId();
        if (!TextUtils.isEmpty(clientId)) {
            params.put("client_id", clientId);
        }
        // The sign is computed from the map as it stands right now: raw, unencoded values, every
        // key added above, and no sign key yet. Anything put into the map after this line is
        // outside the signed set, which is why the encoding loop comes only after signing.
        params.put("sign", IdUtils.getSignKey(params));
        // Changing the value of a key that is already present is not a structural change to the
        // map, so putting the encoded value back while iterating keySet does not break the
        // iteration.
        for (String key : params.keySet()) {
            String value = params.get(key);
            // A null value is turned into "" before encoding, since URLEncoder.encode cannot take
            // null; the key stays in the map with an empty value.
            if (value == null) {
                value = "";
            }
            try {
                // Encodes in application/x-www-form-urlencoded form, for example "a b&c" becomes
                // "a+b%26c". The sign value is encoded along with everything else.
                String encodedValue = URLEncoder.encode(value, "UTF-8");
                params.put(key, encodedValue);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The same map instance is returned, now encoded. Passing it through a second time would
        // encode again, turning "%26" into "%2526".
        return params;
    }

    /**
     * Joins the map into one string of the form "k1=v1&k2=v2", with a literal double quote at each
     * end, in the map's own iteration order. Keys and values are written exactly as stored, with
     * no encoding, and an empty map gives a string that is just two quote marks.
     */
    private String generateQueryString(Map<String, String> params) {
        StringBuilder queryString = new StringBuilder();
        queryString.append("\"");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The opening quote already makes the length 1, so a length above 1 means at least one
            // pair has been written and an ampersand is due. For {a=1, b=2} the steps are quote,
            // "a=1", "&b=2", closing quote.
            if (queryString.length() > 1) {
                queryString.append("&");
            }
            queryString.append(entry.getKey());
            queryString.append("=");
            queryString.append(entry.getValue());
        }
        queryString.append("\"");
        return queryString.toString();
    }

    /**
     * Requests the app start-up data as an AppInitBean. Like every request method below, it writes
     * the endpoint name under "api", overwriting any "api" the caller set, and then builds the
     * final map through createData.
     */
    public void init(Map<String, String> params, Observer<BaseResult<AppInitBean>> observable) {
        params.put("api", "init");
        // HttpHelp supplies the service instance; subscribeOn(io) moves the network work off the
        // calling thread and observeOn(mainThread) sends onNext, onError and onComplete to the UI
        // thread, so the Observer may update views directly. The call starts as soon as subscribe
        // runs, and this method returns without waiting for it.
        HttpHelp.getInstance().create(ApiService.class).init(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Same flow as init but for the "market_init" endpoint, with its result typed as InitBean
     * instead of AppInitBean.
     */
    public void marketInit(Map<String, String> params, Observer<BaseResult<InitBean>> observable) {
        params.put("api", "market_init");
        HttpHelp.getInstance().create(ApiService.class).marketInit(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Account and password login; the result is delivered as UserInfo.
     */
    public void login(Map<String, String> params, Observer<BaseResult<UserInfo>> observable) {
        params.put("api", "user_login");
        HttpHelp.getInstance().create(ApiService.class).login(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Goes through the same ApiService login method and UserInfo result type as login, so only the
     * "onekey_login" api value tells the two requests apart.
     */
    public void onekeyLogin(Map<String, String> params, Observer<BaseResult<UserInfo>> observable) {
        params.put("api", "onekey_login");
        HttpHelp.getInstance().create(ApiService.class).login(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Uses the shared mapRequest service method, whose result is an untyped BaseResult; the same
     * pattern serves getCode, certAdd, boundMobile, modifyPwd and the other status-only calls
     * below.
     */
    public void fogetPass(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "get_pwd");
        HttpHelp.getInstance().create(ApiService.class).mapRequest(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Asks for a verification code; the caller supplies the target fields in params, and only the
     * status comes back.
     */
    public void getCode(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "get_code");
        HttpHelp.getInstance().create(ApiService.class).mapRequest(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Registration by mobile number, returning the new account as UserInfo.
     */
    public void mobileRegister(Map<String, String> params, Observer<BaseResult<UserInfo>> observable) {
        params.put("api", "mobile_register");
        HttpHelp.getInstance().create(ApiService.class).mobileRegister(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Shares the mobileRegister service method and the UserInfo result type with mobileRegister;
     * only the "username_register" api value differs.
     */
    public void usernameRegister(Map<String, String> params, Observer<BaseResult<UserInfo>> observable) {
        params.put("api", "username_register");
        HttpHelp.getInstance().create(ApiService.class).mobileRegister(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Login with mobile credentials through its own service method, again returning UserInfo.
     */
    public void mobLogin(Map<String, String> params, Observer<BaseResult<UserInfo>> observable) {
        params.put("api", "mobile_login");
        HttpHelp.getInstance().create(ApiService.class).mobLogin(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Loads the user centre data; createData adds token and uid only when logged in, so a
     * logged-out call goes without a session.
     */
    public void userCenter(Map<String, String> params, Observer<BaseResult<UserCenter>> observable) {
        params.put("api", "community_user_center");
        HttpHelp.getInstance().create(ApiService.class).userCenter(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Fetches customer-service info as a KefuInfo.
     */
    public void kefuInfo(Map<String, String> params, Observer<BaseResult<KefuInfo>> observable) {
        params.put("api", "kefu_info");
        HttpHelp.getInstance().create(ApiService.class).kefuInfo(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Home page data, typed as NewHomeBean.
     */
    public void indexPageBt(Map<String, String> params, Observer<BaseResult<NewHomeBean>> observable) {
        params.put("api", "index_page_bt");
        HttpHelp.getInstance().create(ApiService.class).indexPageBt(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns a GameListBean; getGameNewList reuses this same service method and result type.
     */
    public void getGameList(Map<String, String> params, Observer<BaseResult<GameListBean>> observable) {
        params.put("api", "game_list");
        HttpHelp.getInstance().create(ApiService.class).getGameList(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Same service method and result type as getGameList; only the "game_new_list" api value
     * changes what is asked for.
     */
    public void getGameNewList(Map<String, String> params, Observer<BaseResult<GameListBean>> observable) {
        params.put("api", "game_new_list");
        HttpHelp.getInstance().create(ApiService.class).getGameList(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * The result is a list of GameGoodsBean wrapped in BaseResult, not a single object.
     */
    public void getGameGoods(Map<String, String> params, Observer<BaseResult<List<GameGoodsBean>>> observable) {
        params.put("api", "game_goods");
        HttpHelp.getInstance().create(ApiService.class).getGameGoods(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Fetches a ContainerInfoBean for the parameters the caller supplies.
     */
    public void getContainerInfo(Map<String, String> params, Observer<BaseResult<ContainerInfoBean>> observable) {
        params.put("api", "container_info");
        HttpHelp.getInstance().create(ApiService.class).getContainerInfo(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Home page request under the "index_page2103" api name, typed as HomeBean, separate from
     * indexPageBt's NewHomeBean.
     */
    public void indexPage2103(Map<String, String> params, Observer<BaseResult<HomeBean>> observable) {
        params.put("api", "index_page2103");
        HttpHelp.getInstance().create(ApiService.class).indexPage2103(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * The method name differs from its api value "game_goods_info"; the result is a
     * GameDetailsBean.
     */
    public void gameinfo(Map<String, String> params, Observer<BaseResult<GameDetailsBean>> observable) {
        params.put("api", "game_goods_info");
        HttpHelp.getInstance().create(ApiService.class).gameinfo(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Sends the same "game_genre" api value as getGameGenre, but through the genre service method
     * with GenerBean list results instead of GameGenreBean.
     */
    public void genre(Map<String, String> params, Observer<BaseResult<List<GenerBean>>> observable) {
        params.put("api", "game_genre");
        HttpHelp.getInstance().create(ApiService.class).genre(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns a list of GoodsListBean for the caller's filter parameters.
     */
    public void goodsList(Map<String, String> params, Observer<BaseResult<List<GoodsListBean>>> observable) {
        params.put("api", "goods_list");
        HttpHelp.getInstance().create(ApiService.class).goodsList(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Game list typed as GameListForGenerBean; couponGamelist reuses this service method.
     */
    public void dcGamelist(Map<String, String> param, Observer<BaseResult<List<GameListForGenerBean>>> observable) {
        param.put("api", "dc_gamelist");
        HttpHelp.getInstance().create(ApiService.class).dcGamelist(createData(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Reuses the dcGamelist service method and result type, changing only the api value to
     * "has_coupon_game_list".
     */
    public void couponGamelist(Map<String, String> param, Observer<BaseResult<List<GameListForGenerBean>>> observable) {
        param.put("api", "has_coupon_game_list");
        HttpHelp.getInstance().create(ApiService.class).dcGamelist(createData(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns GameAccountBean items; search sends the same "dc_gamelist2" api value.
     */
    public void dcGamelist2(Map<String, String> param, Observer<BaseResult<List<GameAccountBean>>> observable) {
        param.put("api", "dc_gamelist2");
        HttpHelp.getInstance().create(ApiService.class).dcGamelist2(createData(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Sends api "dc_gamelist2" like dcGamelist2 but through the search service method, with
     * results read as DcGameBean instead of GameAccountBean.
     */
    public void search(Map<String, String> params, Observer<BaseResult<List<DcGameBean>>> observable) {
        params.put("api", "dc_gamelist2");
        HttpHelp.getInstance().create(ApiService.class).search(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Status-only call through mapRequest under the "cert_add" api name.
     */
    public void certAdd(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "cert_add");
        HttpHelp.getInstance().create(ApiService.class).mapRequest(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Status-only call through mapRequest under the "bound_mobile" api name.
     */
    public void boundMobile(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "bound_mobile");
        HttpHelp.getInstance().create(ApiService.class).mapRequest(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * The method name and the api value "change_password" differ; passwordedit below sends a
     * separate "passwordedit" api value through the same mapRequest.
     */
    public void modifyPwd(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "change_password");
        HttpHelp.getInstance().create(ApiService.class).mapRequest(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * The Java method is getCard while the service method is getcard, sending api "getcard"; the
     * result is a CardgetBean.
     */
    public void getCard(Map<String, String> params, Observer<BaseResult<CardgetBean>> observable) {
        params.put("api", "getcard");
        HttpHelp.getInstance().create(ApiService.class).getcard(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns an AccountBean for the "usernumget" endpoint.
     */
    public void usernumget(Map<String, String> params, Observer<BaseResult<AccountBean>> observable) {
        params.put("api", "usernumget");
        HttpHelp.getInstance().create(ApiService.class).usernumget(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }


    /**
     * Loads customer-service order messages as a list of OrderMsgBean.
     */
    public void msgKefumsg(Map<String, String> params, Observer<BaseResult<List<OrderMsgBean>>> observable) {
        params.put("api", "msg_kefumsg");
        HttpHelp.getInstance().create(ApiService.class).msgKefumsg(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * The four indexMore variants each send their own api name and each read a different item
     * type: GameKjBean here, then GameFlBean, GameScBean and GameZkBean.
     */
    public void indexMore(Map<String, String> params, Observer<BaseResult<List<GameKjBean>>> observable) {
        params.put("api", "index_more");
        HttpHelp.getInstance().create(ApiService.class).indexMore(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Like indexMore, with api "index_more2" and GameFlBean items.
     */
    public void indexMore2(Map<String, String> params, Observer<BaseResult<List<GameFlBean>>> observable) {
        params.put("api", "index_more2");
        HttpHelp.getInstance().create(ApiService.class).indexMore2(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Like indexMore, with api "index_more3" and GameScBean items.
     */
    public void indexMore3(Map<String, String> params, Observer<BaseResult<List<GameScBean>>> observable) {
        params.put("api", "index_more3");
        HttpHelp.getInstance().create(ApiService.class).indexMore3(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Like indexMore, with api "index_more4" and GameZkBean items.
     */
    public void indexMore4(Map<String, String> params, Observer<BaseResult<List<GameZkBean>>> observable) {
        params.put("api", "index_more4");
        HttpHelp.getInstance().create(ApiService.class).indexMore4(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns a single NewGameKjBean rather than a list.
     */
    public void getHSList(Map<String, String> param, Observer<BaseResult<NewGameKjBean>> observable) {
        param.put("api", "hs_list");
        HttpHelp.getInstance().create(ApiService.class).getHSList(createData(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Index data for the "zk" pages as a ZkIndexBean; getZKList fetches the matching list.
     */
    public void getZKIndex(Map<String, String> param, Observer<BaseResult<ZkIndexBean>> observable) {
        param.put("api", "zk_index");
        HttpHelp.getInstance().create(ApiService.class).getZKIndex(createData(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * The Java name getZKList calls the service method getZkList; the result is a GameZkListBean.
     */
    public void getZKList(Map<String, String> param, Observer<BaseResult<GameZkListBean>> observable) {
        param.put("api", "zk_list");
        HttpHelp.getInstance().create(ApiService.class).getZkList(createData(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Index data for the "fl" pages as a FlIndexBean; getFlList returns the matching list.
     */
    public void getFlIndex(Map<String, String> param, Observer<BaseResult<FlIndexBean>> observable) {
        param.put("api", "fl_index");
        HttpHelp.getInstance().create(ApiService.class).getFlIndex(createData(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns a list of GameFlListBean for the caller's parameters.
     */
    public void getFlList(Map<String, String> param, Observer<BaseResult<List<GameFlListBean>>> observable) {
        param.put("api", "fl_list");
        HttpHelp.getInstance().create(ApiService.class).getFlList(createData(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Same "game_genre" api value as genre, read here as GameGenreBean items through a different
     * service method.
     */
    public void getGameGenre(Map<String, String> param, Observer<BaseResult<List<GameGenreBean>>> observable) {
        param.put("api", "game_genre");
        HttpHelp.getInstance().create(ApiService.class).getGameGenre(createData(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns the user's cards as a list of UserCardBean.
     */
    public void userCard(Map<String, String> params, Observer<BaseResult<List<UserCardBean>>> observable) {
        params.put("api", "user_card");
        HttpHelp.getInstance().create(ApiService.class).userCard(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Adds v2 = "1" before createData runs; the caller cannot turn it off, because it is written
     * over any v2 value already in the map.
     */
    public void myUsernum(Map<String, String> params, Observer<BaseResult<List<MyUsernumBean>>> observable) {
        params.put("api", "my_usernum");
        params.put("v2", "1");
        HttpHelp.getInstance().create(ApiService.class).myUsernum(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Sends api "collection" through the getPlatCoupon service method, the same one getPlatCoupon
     * uses, so only the api value separates the two requests.
     */
    public void collection(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "collection");
        HttpHelp.getInstance().create(ApiService.class).getPlatCoupon(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Results are read as the nested GameDetailsBean.Card type.
     */
    public void gameCardList(Map<String, String> params, Observer<BaseResult<List<GameDetailsBean.Card>>> observable) {
        params.put("api", "game_card_list");
        HttpHelp.getInstance().create(ApiService.class).gameCardList(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Adds appid from AppConfig as well as client_type "1"; createData writes client_type "1"
     * again, so the value sent is "1" either way.
     */
    public void getVersion(Map<String, String> param, Observer<BaseResult<VersionVo>> observable) {
        param.put("api", "get_version");
        param.put("appid", AppConfig.APPID);
        param.put("client_type", "1");
        HttpHelp.getInstance().create(ApiService.class).getVersion(createData(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Method name selecthot, api value "hot_search"; the result is a list of SelecthotBean.
     */
    public void selecthot(Map<String, String> params, Observer<BaseResult<List<SelecthotBean>>> observable) {
        params.put("api", "hot_search");
        HttpHelp.getInstance().create(ApiService.class).selecthot(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Sign-in request returning a SiginBean.
     */
    public void communitySign(Map<String, String> params, Observer<BaseResult<SiginBean>> observable) {
        params.put("api", "community_sign");
        HttpHelp.getInstance().create(ApiService.class).communitySign(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns the newbie task list as TaskBean items.
     */
    public void communityNewbieTasklist(Map<String, String> params, Observer<BaseResult<List<TaskBean>>> observable) {
        params.put("api", "community_newbie_tasklist");
        HttpHelp.getInstance().create(ApiService.class).communityNewbieTasklist(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Status-only call through mapRequest under the "community_task_reward" api name.
     */
    public void communityTaskReward(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "community_task_reward");
        HttpHelp.getInstance().create(ApiService.class).mapRequest(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Status-only call; the api value "task_share_success" differs from the method name.
     */
    public void taskShare(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "task_share_success");
        HttpHelp.getInstance().create(ApiService.class).mapRequest(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns points records as a list of IntegralDetaileBean.
     */
    public void communityIntegralBalance(Map<String, String> params, Observer<BaseResult<List<IntegralDetaileBean>>> observable) {
        params.put("api", "community_integral_balance");
        HttpHelp.getInstance().create(ApiService.class).communityIntegralBalance(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns an AuthLoginBean; createData adds token and uid only when a login is already stored.
     */
    public void autoLogin(Map<String, String> params, Observer<BaseResult<AuthLoginBean>> observable) {
        params.put("api", "auto_login");
        HttpHelp.getInstance().create(ApiService.class).autoLogin(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * A third game-list variant, reading ScBean items from "dc_gamelist3".
     */
    public void dcGamelist3(Map<String, String> param, Observer<BaseResult<List<ScBean>>> observable) {
        param.put("api", "dc_gamelist3");
        HttpHelp.getInstance().create(ApiService.class).dcGamelist3(createData(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * aliPayNum, weChatPayNum and walletPayNum all send api "byscnum" and differ only in the
     * service method: aliPay, weChatPay or walletPay. That choice fixes the result type, and the
     * caller's params must carry any other fields the request needs.
     */
    public void aliPayNum(Map<String, String> params, Observer<BaseResult<AliPayBean>> observable) {
        params.put("api", "byscnum");
        HttpHelp.getInstance().create(ApiService.class).aliPay(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Same api value as aliPayNum, with the result read as WechatPayBean through weChatPay.
     */
    public void weChatPayNum(Map<String, String> params, Observer<BaseResult<WechatPayBean>> observable) {
        params.put("api", "byscnum");
        HttpHelp.getInstance().create(ApiService.class).weChatPay(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Same api value again, sent through walletPay with an untyped BaseResult.
     */
    public void walletPayNum(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "byscnum");
        HttpHelp.getInstance().create(ApiService.class).walletPay(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * The xc variants mirror the byscnum trio, using the same three service methods and result
     * types but api "plat_username_pay".
     */
    public void xcAliPayNum(Map<String, String> params, Observer<BaseResult<AliPayBean>> observable) {
        params.put("api", "plat_username_pay");
        HttpHelp.getInstance().create(ApiService.class).aliPay(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * api "plat_username_pay" through weChatPay, giving a WechatPayBean.
     */
    public void xcWeChatPayNum(Map<String, String> params, Observer<BaseResult<WechatPayBean>> observable) {
        params.put("api", "plat_username_pay");
        HttpHelp.getInstance().create(ApiService.class).weChatPay(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * api "plat_username_pay" through walletPay, with only a status result.
     */
    public void xcWalletPayNum(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "plat_username_pay");
        HttpHelp.getInstance().create(ApiService.class).walletPay(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Checks an account name and returns a VerifyAccountBean.
     */
    public void platUsernameCheck(Map<String, String> params, Observer<BaseResult<VerifyAccountBean>> observable) {
        params.put("api", "plat_username_check");
        HttpHelp.getInstance().create(ApiService.class).platUsernameCheck(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns the order list as MyOrderBean items; orderinfo fetches a single order's details.
     */
    public void myorder(Map<String, String> params, Observer<BaseResult<List<MyOrderBean>>> observable) {
        params.put("api", "myorder");
        HttpHelp.getInstance().create(ApiService.class).myorder(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns one OrderInfoBean; the caller's params pick which order.
     */
    public void orderinfo(Map<String, String> params, Observer<BaseResult<OrderInfoBean>> observable) {
        params.put("api", "orderinfo");
        HttpHelp.getInstance().create(ApiService.class).orderinfo(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns gold records as a list of GoldBean.
     */
    public void goldRecord(Map<String, String> params, Observer<BaseResult<List<GoldBean>>> observable) {
        params.put("api", "gold_record");
        HttpHelp.getInstance().create(ApiService.class).goldRecord(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Results are read as the nested GameDetailsBean.ListDTO type.
     */
    public void dcGameLike(Map<String, String> params, Observer<BaseResult<List<GameDetailsBean.ListDTO>>> observable) {
        params.put("api", "dc_game_like");
        HttpHelp.getInstance().create(ApiService.class).dcGameLike(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Status-only call through mapRequest, separate from modifyPwd's "change_password".
     */
    public void passwordedit(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "passwordedit");
        HttpHelp.getInstance().create(ApiService.class).mapRequest(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns the user's coupons as CouponBean items; getPlatCouponCard returns the same type
     * through a different service method.
     */
    public void userCoupon(Map<String, String> params, Observer<BaseResult<List<CouponBean>>> observable) {
        params.put("api", "user_coupon");
        HttpHelp.getInstance().create(ApiService.class).userCoupon(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Same CouponBean list type as userCoupon, from the "get_plat_coupon_card" endpoint.
     */
    public void getPlatCouponCard(Map<String, String> params, Observer<BaseResult<List<CouponBean>>> observable) {
        params.put("api", "get_plat_coupon_card");
        HttpHelp.getInstance().create(ApiService.class).getPlatCouponCard(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * The service method is getCollectionList while the api value is "user_collection"; the result
     * is a list of CollectionBean.
     */
    public void getUserCollection(Map<String, String> params, Observer<BaseResult<List<CollectionBean>>> observable) {
        params.put("api", "user_collection");
        HttpHelp.getInstance().create(ApiService.class).getCollectionList(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns PlatCouponBean items; getPlatCoupon sends api "get_plat_coupon" with a status-only
     * result.
     */
    public void getPlatCouponList(Map<String, String> params, Observer<BaseResult<List<PlatCouponBean>>> observable) {
        params.put("api", "get_plat_coupon_list");
        HttpHelp.getInstance().create(ApiService.class).getPlatCouponList(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Shares its service method with collection, so only the api value "get_plat_coupon" tells the
     * requests apart.
     */
    public void getPlatCoupon(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "get_plat_coupon");
        HttpHelp.getInstance().create(ApiService.class).getPlatCoupon(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns a single CardListBean under api "cardlist".
     */
    public void getCardList(Map<String, String> params, Observer<BaseResult<CardListBean>> observable) {
        params.put("api", "cardlist");
        HttpHelp.getInstance().create(ApiService.class).getCardList(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns a FreeCouponListBean.
     */
    public void getFreeCouponList(Map<String, String> params, Observer<BaseResult<FreeCouponListBean>> observable) {
        params.put("api", "free_coupon_list");
        HttpHelp.getInstance().create(ApiService.class).getFreeCouponList(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Untyped result through its own setCouponMsg service method rather than mapRequest.
     */
    public void setCouponMsg(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "set_coupon_msg");
        HttpHelp.getInstance().create(ApiService.class).setCouponMsg(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns CouponCenterBean items; conponcenter returns a CouponCenterTypeBean from a different
     * endpoint.
     */
    public void couponList(Map<String, String> params, Observer<BaseResult<List<CouponCenterBean>>> observable) {
        params.put("api", "coupon_list");
        HttpHelp.getInstance().create(ApiService.class).couponList(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Untyped result through getCouponByintegral rather than mapRequest.
     */
    public void getCouponByintegral(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "get_coupon_byintegral");
        HttpHelp.getInstance().create(ApiService.class).getCouponByintegral(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns a CouponHallBean.
     */
    public void couponHall(Map<String, String> params, Observer<BaseResult<CouponHallBean>> observable) {
        params.put("api", "coupon_hall");
        HttpHelp.getInstance().create(ApiService.class).couponHall(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * The method name and api value both read "conponcenter", which is the exact string sent; the
     * result is a CouponCenterTypeBean.
     */
    public void conponcenter(Map<String, String> params, Observer<BaseResult<CouponCenterTypeBean>> observable) {
        params.put("api", "conponcenter");
        HttpHelp.getInstance().create(ApiService.class).conponcenter(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns CouponPlatBean items.
     */
    public void selectCouponPlat(Map<String, String> params, Observer<BaseResult<List<CouponPlatBean>>> observable) {
        params.put("api", "select_coupon_plat");
        HttpHelp.getInstance().create(ApiService.class).selectCouponPlat(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Untyped result through the getcardyj service method.
     */
    public void getcardyj(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "getcardyj");
        HttpHelp.getInstance().create(ApiService.class).getcardyj(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Returns a GameContainerBean, separate from getContainerInfo's ContainerInfoBean.
     */
    public void gameContainer(Map<String, String> params, Observer<BaseResult<GameContainerBean>> observable) {
        params.put("api", "game_container");
        HttpHelp.getInstance().create(ApiService.class).gameContainer(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Untyped result through the conponwarn service method, sending "conponwarn" exactly as
     * written.
     */
    public void conponwarn(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "conponwarn");
        HttpHelp.getInstance().create(ApiService.class).conponwarn(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * userCancelCheck, getCodeByUser, checkCode and userCancel all go through mapRequest with only
     * a status result, and each differs only in the api value it writes.
     */
    public void userCancelCheck(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "user_cancel_check");
        HttpHelp.getInstance().create(ApiService.class).mapRequest(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Asks for a verification code under api "get_code_by_user", separate from getCode's
     * "get_code".
     */
    public void getCodeByUser(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "get_code_by_user");
        HttpHelp.getInstance().create(ApiService.class).mapRequest(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * Sends the code entered by the user, which the caller places in params, under api
     * "check_code".
     */
    public void checkCode(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "check_code");
        HttpHelp.getInstance().create(ApiService.class).mapRequest(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }

    /**
     * The api value sent is "user_cancel2", not the method name.
     */
    public void userCancel(Map<String, String> params, Observer<BaseResult> observable) {
        params.put("api", "user_cancel2");
        HttpHelp.getInstance().create(ApiService.class).mapRequest(createData(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observable);
    }
}

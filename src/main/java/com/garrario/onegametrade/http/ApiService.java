/*
 * Declares the HTTP calls the app makes to its trade server as a Retrofit interface.
 * HttpHelp.create turns it into a working client: Gson parses each JSON reply into BaseResult, and
 * the RxJava2 adapter returns it as an Observable. That Observable can be consumed through
 * BaseResultObserver, whose type bound fits these result types. Every method except upApp sends a
 * form-encoded POST to the same path, Marketappv2, with the caller's map as the form fields. The
 * path therefore does not tell requests apart; the field map and the declared result type carry
 * every difference. upApp instead issues a GET to a full URL given at call time.
 */
package com.garrario.onegametrade.http;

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
import com.garrario.onegametrade.utils.down.dialog.bean.VersionData;
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Annotation values must be compile-time constants, so the shared path lives in this interface
     * constant, which is implicitly public static final. Because it starts with a slash, Retrofit
     * resolves it against the host of the base URL and drops any path the base URL has. A base URL
     * whose path is /api/ still sends these requests to /index.php/APP on that host.
     */
    String Marketappv2 = "/index.php/APP";

    /**
     * 初始化
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<InitBean>> marketInit(@FieldMap Map<String, String> params);

    /**
     * 获取app
     */
    @GET
    Observable<BaseResult<VersionData>> upApp(@Url String url);

    /**
     * 版本判断地址
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<VersionVo>> getVersion(@FieldMap Map<String, String> params);


    /**
     * 首页弹窗信息获取
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<AppInitBean>> init(@FieldMap Map<String, String> params);

    /**
     * 绑定用户
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> mapRequest(@FieldMap Map<String, String> params);


    /**
     * 首页游戏列表信息获取
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<GameListBean>> getGameList(@FieldMap Map<String, String> params);

    /**
     * 首页游戏类型信息获取
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameGenreBean>>> getGameGenre(@FieldMap Map<String, String> params);

    /**
     * 首页新增游戏信息获取
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameGoodsBean>>> getGameGoods(@FieldMap Map<String, String> params);

    /**
     * 首页最新上架游戏获取
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<NewGameKjBean>> getHSList(@FieldMap Map<String, String> params);

    /**
     * 首页趋势折扣游戏列表
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<SelecthotBean>>> selecthot(@FieldMap Map<String, String> params);

    /**
     * 搜索游戏
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<DcGameBean>>> search(@FieldMap Map<String, String> params);

    /**
     * 游戏详情说明
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<GameDetailsBean>> gameinfo(@FieldMap Map<String, String> params);

    /**
     * 获取游戏详情的充值
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameDetailsBean.Card>>> gameCardList(@FieldMap Map<String, String> params);

    /**
     * 类型游戏标签
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GenerBean>>> genre(@FieldMap Map<String, String> params);

    /**
     * 根据标签去查询游戏列表
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameListForGenerBean>>> dcGamelist(@FieldMap Map<String, String> params);

    /**
     * 折扣页面最新
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameKjBean>>> indexMore(@FieldMap Map<String, String> params);

    /**
     * 折扣页面福利
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameFlBean>>> indexMore2(@FieldMap Map<String, String> params);

    /**
     * 折扣页面公益
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameScBean>>> indexMore3(@FieldMap Map<String, String> params);

    /**
     * 折扣页面折扣
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameZkBean>>> indexMore4(@FieldMap Map<String, String> params);

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<UserInfo>> login(@FieldMap Map<String, String> params);

    /**
     * 自动登陆
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<AuthLoginBean>> autoLogin(@FieldMap Map<String, String> params);

    /**
     * mob登陆
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<UserInfo>> mobLogin(@FieldMap Map<String, String> params);

    /**
     * 手机注册
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<UserInfo>> mobileRegister(@FieldMap Map<String, String> params);

    /**
     * 钱包支付
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> walletPay(@FieldMap Map<String, String> params);

    /**
     * 优惠券提醒
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> conponwarn(@FieldMap Map<String, String> params);

    /**
     * 领取优惠券
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> getCouponByintegral(@FieldMap Map<String, String> params);

    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<WechatPayBean>> weChatPay(@FieldMap Map<String, String> params);

    /**
     * 用户中心优惠券
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<CouponBean>>> userCoupon(@FieldMap Map<String, String> params);

    /**
     * 我的账号
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<MyUsernumBean>>> myUsernum(@FieldMap Map<String, String> params);

    /**
     * 验证账号
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<VerifyAccountBean>> platUsernameCheck(@FieldMap Map<String, String> params);

    /**
     * 用户银行卡
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<UserCardBean>>> userCard(@FieldMap Map<String, String> params);

    /**
     * 用户中心
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<UserCenter>> userCenter(@FieldMap Map<String, String> params);

    /**
     * 获取价格
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<CardListBean>> getCardList(@FieldMap Map<String, String> params);

    /**
     * 获取订单
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<CardgetBean>> getcard(@FieldMap Map<String, String> params);

    /**
     * 获取订单
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> getcardyj(@FieldMap Map<String, String> params);

    /**
     * 用户订单
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<MyOrderBean>>> myorder(@FieldMap Map<String, String> params);

    /**
     * 消息类
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<OrderMsgBean>>> msgKefumsg(@FieldMap Map<String, String> params);

    /**
     * 用户积分
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GoldBean>>> goldRecord(@FieldMap Map<String, String> params);

    /**
     * 积分获取优惠券列表
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<CouponBean>>> getPlatCouponCard(@FieldMap Map<String, String> params);

    /**
     * 我的收藏
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<CollectionBean>>> getCollectionList(@FieldMap Map<String, String> params);

    /**
     * 商品列表
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GoodsListBean>>> goodsList(@FieldMap Map<String, String> params);

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<OrderInfoBean>> orderinfo(@FieldMap Map<String, String> params);

    /**
     * 游戏账号列表
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameAccountBean>>> dcGamelist2(@FieldMap Map<String, String> params);

    /**
     * 游戏列表
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<ScBean>>> dcGamelist3(@FieldMap Map<String, String> params);

    /**
     * 获取账号
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<AccountBean>> usernumget(@FieldMap Map<String, String> params);

    /**
     * 容器信息
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<ContainerInfoBean>> getContainerInfo(@FieldMap Map<String, String> params);

    /**
     * 设置优惠券消息
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> setCouponMsg(@FieldMap Map<String, String> params);

    /**
     * 折扣商品主页
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<ZkIndexBean>> getZKIndex(@FieldMap Map<String, String> params);

    /**
     * 公益商品主页
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<FlIndexBean>> getFlIndex(@FieldMap Map<String, String> params);

    /**
     * 折扣列表
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<GameZkListBean>> getZkList(@FieldMap Map<String, String> params);

    /**
     * 公益列表
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameFlListBean>>> getFlList(@FieldMap Map<String, String> params);

    /**
     * 优惠卷
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<PlatCouponBean>>> getPlatCouponList(@FieldMap Map<String, String> params);

    /**
     * 领取优惠卷
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult> getPlatCoupon(@FieldMap Map<String, String> params);

    /**
     * 积分获取优惠券列表
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<CouponPlatBean>>> selectCouponPlat(@FieldMap Map<String, String> params);

    /**
     * 优惠券大厅
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<CouponHallBean>> couponHall(@FieldMap Map<String, String> params);

    /**
     * 在线客服信息
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<KefuInfo>> kefuInfo(@FieldMap Map<String, String> params);

    /**
     * 优惠卷列表
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<CouponCenterBean>>> couponList(@FieldMap Map<String, String> params);

    /**
     * 优惠卷中心
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<CouponCenterTypeBean>> conponcenter(@FieldMap Map<String, String> params);

    /**
     * 首页点赞游戏
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<GameDetailsBean.ListDTO>>> dcGameLike(@FieldMap Map<String, String> params);

    /**
     * 阿里支付
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<AliPayBean>> aliPay(@FieldMap Map<String, String> params);


    /**
     * 首页
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<HomeBean>> indexPage2103(@FieldMap Map<String, String> params);

    /**
     * 首页
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<NewHomeBean>> indexPageBt(@FieldMap Map<String, String> params);

    /**
     * 游戏容器
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<GameContainerBean>> gameContainer(@FieldMap Map<String, String> params);

    /**
     * 社区新手任务
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<TaskBean>>> communityNewbieTasklist(@FieldMap Map<String, String> params);

    /**
     * 社区积分的余额变更记录
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<List<IntegralDetaileBean>>> communityIntegralBalance(@FieldMap Map<String, String> params);

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<SiginBean>> communitySign(@FieldMap Map<String, String> params);

    /**
     * 首页免费优惠券
     */
    @FormUrlEncoded
    @POST(Marketappv2)
    Observable<BaseResult<FreeCouponListBean>> getFreeCouponList(@FieldMap Map<String, String> params);
}

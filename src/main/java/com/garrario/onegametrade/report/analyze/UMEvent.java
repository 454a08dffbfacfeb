/*
 * Static helpers that turn app actions into Umeng events through the UmReportAgency singleton,
 * plus nested classes that hold the event ID strings. onEvent sends a bare ID. onEventGame,
 * onDownLoad, onVideoStart and onPagePress each wrap one value in a single-entry HashMap and send
 * it under a fixed ID from GamePage or MainPage. The ID fields are public static but not final, so
 * they can be reassigned at runtime and are not compile-time constants, which rules them out as
 * switch case labels.
 */
package com.garrario.onegametrade.report.analyze;

import com.garrario.onegametrade.report.UmReportAgency;

import java.util.HashMap;
import java.util.Map;

public class UMEvent {
    /**
     * @param UmEventId 友盟事件ID
     */
    public static void onEvent(String UmEventId) {
        // Delegates to the parameterless event overload, so any string passed here goes to the SDK
        // unchanged as the event ID.
        UmReportAgency.getInstance().event(UmEventId);
    }

    //游戏
    public static void onEventGame(int gameId) {
        // With a single entry, HashMap order doesn't matter; the int id becomes its decimal text,
        // so 42 is sent as game_id=42 under GamePage.UM_GAME.
        Map<String, String> params = new HashMap<>();
        params.put("game_id", String.valueOf(gameId));
        UmReportAgency.getInstance().event(GamePage.UM_GAME, params);
    }

    /***
     * 点击下载
     * @param id 游戏id
     */
    public static void onDownLoad(String id) {
        Map<String, String> params = new HashMap<>();
        // The id goes under the key page, not game_id, so download events and onEventGame events
        // carry the id under different keys.
        params.put("page", id);
        UmReportAgency.getInstance().event(GamePage.UM_GAME_DOWNLOAD, params);
    }

    public static void onVideoStart(String id) {
        Map<String, String> params = new HashMap<>();
        // Same shape as onDownLoad: the id goes under page and is sent with the
        // UM_GAME_VIDEO_START ID.
        params.put("page", id);
        UmReportAgency.getInstance().event(GamePage.UM_GAME_VIDEO_START, params);
    }

    /***
     * 首页跳转
     * @param pos 第几个页面的选项 ，从0开始
     */
    public static void onPagePress(int pos) {
        Map<String, String> params = new HashMap<>();
        // The tab index becomes text, so the first tab (0) is sent as page=0 under
        // MainPage.UM_MAIN_PAGE_CUSTOM.
        params.put("page", String.valueOf(pos));
        UmReportAgency.getInstance().event(MainPage.UM_MAIN_PAGE_CUSTOM, params);
    }

    public static void storeId() {

    }

    /***
     * 主页面跳
     */
    public static class ToUserPage {
        /*** 登录页统计**/
        public static String UM_TO_USER = "to_user";
        /**
         * No helper in this file sends these login IDs with parameters; onEvent is the only helper
         * here that accepts an arbitrary ID.
         */
        public static String UM_LOGIN_ACTION = "userlogin_login"; //登录
        public static String UM_LOGIN_CODE = "userlogin_phlogin";   //快捷登录
        public static String UM_LOGIN_FORGET = "userlogin_wangjimm";  //忘记密码
        public static String UM_LOGIN_G0_REGISTER = "userlogin_register";   //去注册
        public static String UM_LOGIN_CLOSE = "userlogin_guanbi";   //关闭
        /*** 登录页统计**/

        /*** 快捷登录页统计**/
        public static String UM_LOGIN_CODE_ACTION = "phlogin_login"; //登录
        public static String UM_LOGIN_CODE_BACK = "phlogin_userlogin"; //返回
        public static String UM_LOGIN_CODE_GET = "phlogin_huoquyzm"; //获取验证码
        public static String UM_LOGIN_CODE_G0_REGISTER = "phlogin_register"; //去注册
        /**
         * Holds the same string as UM_LOGIN_CLOSE, so closing either login screen is counted as
         * one event.
         */
        public static String UM_LOGIN_CODE_CLOSE = "userlogin_guanbi";   //关闭
        /*** 快捷登录页统计**/

        /*** 手机注册页统计**/
        public static String UM_LOGIN_MOBILE_ACTION = "phregister_register"; //注册并登录
        public static String UM_LOGIN_MOBILE_CLOSE = "phregister_fanhu"; //返回
        public static String UM_LOGIN_MOBILE_GET = "phregister_huoquyzm"; //获取验证码
        public static String UM_LOGIN_MOBILE_G0_LOGIN = "phregister_login"; //去登录
        public static String UM_LOGIN_MOBILE_USER = "phregister_usregister"; //用户名注册
        /*** 手机注册页统计**/

        /*** 用户名注册页统计**/
        public static String UM_LOGIN_USER_ACTION = "usregister_register"; //注册并登陆
        public static String UM_LOGIN_USER_BACK = "usregister_phregister"; //返回
        public static String UM_LOGIN_USER_CLOSE = "usregister_fanhui"; //返回
        public static String UM_LOGIN_USER_G0_LOGIN = "usregister_login"; //去登陆
        /*** 用户名注册页统计**/

    }

    /***
     * 游戏详情页
     */
    public static class GamePage {
        /**
         * UM_GAME is the ID onEventGame sends; the other detail-page IDs add an underscore and a
         * suffix to the same string.
         */
        public static String UM_GAME = "gamexqy"; //游戏详情页

        /**
         * Of the GamePage IDs, only UM_GAME, UM_GAME_DOWNLOAD and UM_GAME_VIDEO_START are sent by
         * a helper in this file.
         */
        public static String UM_GAME_PEPOLE = "gamexqy_wanguo";           //（第1页顶部）多少人玩过这个游戏
        public static String UM_GAME_NEW_SERVER = "gamexqy_kaifu";            //（第1页顶部）最新的游戏分区
        public static String UM_GAME_NEW_REBETE = "gamexqy_fanli";            //（第1页顶部）游戏最高返利
        public static String UM_GAME_NEW_DISCOUNT = "gamexqy_zk";            //（第1页顶部）游戏最低折扣
        public static String UM_GAME_NEW_TRYPLAY = "gamexqy_shiwan";          //（第1页顶部）最新的游戏试玩
        public static String UM_GAME_LIKE = "gamexqy_xihuan";                  //（第1页顶部）点击喜欢

        /**
         * The submit and cancel IDs extend this string with ok and no, so all three group together
         * by name.
         */
        public static String UM_GAME_COMMENT = "gamexqy_dp";           //第一页 评论
        public static String UM_GAME_COMMENT_SUBMIT = "gamexqy_dpok";      //评论页 - 评论
        public static String UM_GAME_COMMENT_DESTORY = "gamexqy_dpno";      //评论页 - 取消

        public static String UM_GAME_PAGE1_REBETE = "gamexqy_fl";            //（第1页顶部）游戏折扣 返利
        public static String UM_GAME_PAGE1_BT = "gamexqy_bt";                //（第1页顶部）八条描述
        /**
         * Sent by onDownLoad, with the page parameter.
         */
        public static String UM_GAME_DOWNLOAD = "gamexqy_xiazai";            //（第1页顶部）点击下载

        public static String UM_GAME_DOWNLOAD_MANAGER = "gamexqy_xzguanli";        //（第2页）下载管理进入的总次数
        public static String UM_GAME_PAGE2 = "gamexqy_huodong";           //（第2页）游戏活动次数
        public static String UM_GAME_CARD = "gamexqy_gift";            //（第2页）礼包兑换页面次数

        public static String UM_GAME_TICKET = "gamexqy_quan";            //（第3页）代金券次数
        public static String UM_GAME_PAGE3 = "gamexqy_yxquan";           //（第3页）游戏圈次数

        public static String UM_GAME_PAGE4 = "gamexqy_jiaoyi";           //（第4页）交易平台总次数

        /**
         * Sent by onVideoStart, with the page parameter.
         */
        public static String UM_GAME_VIDEO_START = "gamexqy_ship";     //（第1页顶部）点击视频

        public static String UM_GAME_PAGE3_TOP_ENTER = "gamexqy_wenda";     //（第3页顶部）点击“客服/问答”入口

        public static String UM_GAME_MORE = "gamexqy_more";     //（第2页）点击更多
        public static String UM_GAME_MORE_GAME ="gamexqy_tuijian";      //（第2页）更多页_猜你喜欢游戏点击

    }

    /***
     * 首页跳
     */
    public static class MainPage {
        public static String UM_MAIN = "shouye"; //主页
        public static String UM_MAIN_TRADE = "jiaoyi"; //交易

        /**
         * The module IDs for this tab start with tf_ rather than the full tab ID, and UM_PAGE0_NEW
         * and UM_PAGE0_HOT use the same tf_ prefix.
         */
        public static String UM_MAIN_PAGE_0 = "shouye_tf"; //主页0
        public static String UM_MAIN_PAGE_0_ITEM1 = "tf_A"; //主页模块1
        public static String UM_MAIN_PAGE_0_ITEM2 = "tf_B"; //主页模块2
        public static String UM_MAIN_PAGE_0_ITEM3 = "tf_C"; //主页模块3
        public static String UM_MAIN_PAGE_0_ITEM4 = "tf_D"; //主页模块4

        public static String UM_PAGE0_NEW = "tf_lb_new"; //新游
        public static String UM_PAGE0_HOT = "tf_lb_hot"; //最热


        /**
         * This tab's module IDs add single letters A to D to the shouye_ prefix, while the next
         * tab's modules double the letter, so the two sets don't collide.
         */
        public static String UM_MAIN_PAGE_1 = "shouye_tuijian"; //主页1
        public static String UM_MAIN_PAGE_1_ITEM1 = "shouye_A"; //主页模块1
        public static String UM_MAIN_PAGE_1_ITEM2 = "shouye_B"; //主页模块2
        public static String UM_MAIN_PAGE_1_ITEM3 = "shouye_C"; //主页模块3
        public static String UM_MAIN_PAGE_1_ITEM4 = "shouye_D"; //主页模块4

        public static String UM_MAIN_PAGE_2 = "shouye_xinyou"; //主页2
        public static String UM_MAIN_PAGE_2_ITEM1 = "shouye_AA"; //主页模块1
        public static String UM_MAIN_PAGE_2_ITEM2 = "shouye_BB"; //主页模块2
        public static String UM_MAIN_PAGE_2_ITEM3 = "shouye_CC"; //主页模块3
        public static String UM_MAIN_PAGE_2_ITEM4 = "shouye_DD"; //主页模块4

        /**
         * The only MainPage ID this file sends itself, from onPagePress, with the tab index as the
         * page parameter.
         */
        public static String UM_MAIN_PAGE_CUSTOM = "shouye_diy"; //主页自定义item
        public static String UM_MAIN_GAME_CENTER = "youxidating"; // 游戏大厅

        public static String UM_MAIN_DOWNLOAD = "shouye_xzguanli"; //首页下载图标
        public static String UM_MAIN_SEARCH = "shouye_ss"; //搜索

        /**
         * UM_MAIN_DIALOG is the bare x, and the eight numbered IDs each add a suffix to it for one
         * side-menu entry.
         */
        public static String UM_MAIN_DIALOG = "x"; //侧拉图标
        public static String UM_MAIN_DIALOG_1 = "x_fanli"; //侧拉1
        public static String UM_MAIN_DIALOG_2 = "x_zhuanqian"; //侧拉2
        public static String UM_MAIN_DIALOG_3 = "x_gonggao"; //侧拉3
        public static String UM_MAIN_DIALOG_4 = "x_yaoqing"; //侧拉4
        public static String UM_MAIN_DIALOG_5 = "x_gonglve"; //侧拉5
        /**
         * Not the same string as UM_MAIN_GAME_CENTER, which has no x_ prefix, so the two report as
         * separate events.
         */
        public static String UM_MAIN_DIALOG_6 = "x_youxidating"; //侧拉6
        public static String UM_MAIN_DIALOG_7 = "x_huishou"; //侧拉7
        public static String UM_MAIN_DIALOG_8 = "x_kefu"; //侧拉8


        public static String UM_MAIN_MY = "wo"; //个人主页
        public static String UM_MAIN_MY_MONEY = "wo_chongzhi"; //充值
        public static String UM_MAIN_MY_POINT = "wo_zhuanqian"; //零钻
        public static String UM_MAIN_MY_RANK = "wo_paihang"; //排行榜
        public static String UM_MAIN_MY_PAGE2 = "wo_zhuye"; //个人主页3
        /**
         * Differs from UM_MAIN_MY_POINT only by the trailing 2, so the two remain separate events.
         */
        public static String UM_MAIN_MY_TASK = "wo_zhuanqian2"; //个人主页4
        public static String UM_MAIN_MY_CARD = "wo_gg"; //账号管理
        public static String UM_MAIN_MY_ANLI = "wo_anli"; //案例
        public static String UM_MAIN_MY_MESSAGE = "wo_xiaoxi"; //消息中心
        public static String UM_MAIN_MY_VIP = "wo_VIP"; //VIP中心
        public static String UM_MAIN_MY_SETTING = "wo_shezhi"; //设置
        public static String UM_MAIN_MY_KEFU = "wo_kefu"; //客服
        public static String UM_MAIN_MY_REBETE = "wo_fanli"; //返利
        public static String UM_MAIN_MY_TICKET = "wo_quan"; //代金券
        public static String UM_MAIN_MY_NEW_GAME = "wo_yuyue"; //预约

        /**
         * UM_MAIN_SP is the dialog ID; SP1 and SP2 append _1 and _2 to it for its two buttons.
         */
        public static String UM_MAIN_SP = "huli"; //打电话弹框
        public static String UM_MAIN_SP1 = "huli_1"; //打电话
        public static String UM_MAIN_SP2 = "huli_2"; //取消打电话

    }

    /***
     * 任务页
     */
    public static class TaskPage {
        /**
         * All task-page IDs share this zhuanqian prefix, and no helper in this file sends any of
         * them.
         */
        public static String UM_TASK = "zhuanqian"; //任务主页
        public static String UM_TASK_CENTER1 = "zhuanqian_shangcheng";  //任务头部1
        public static String UM_TASK_CENTER2 = "zhuanqian_zhuanpan"; //任务头部2
        public static String UM_TASK_CENTER3 = "zhuanqian_dengji";  //任务头部3
        public static String UM_TASK_INFO = "zhuanqian_wy";     //资讯统计
        public static String UM_TASK_SIGN = "zhuanqian_qiandao";    //签到统计
        public static String UM_TASK_POINT_DETAIL = "zhuanqian_jfmingxi";   //积分明细统计
        /**
         * Ends in _dp like GamePage.UM_GAME_COMMENT, but the different prefix keeps the two events
         * apart.
         */
        public static String UM_TASK_COMMENT = "zhuanqian_dp";  //评论统计
        public static String UM_TASK_SHARE = "zhuanqian_yaoqing";   //邀请统计
        /**
         * Distinct from GamePage.UM_GAME_NEW_TRYPLAY only by its prefix, so try-play taps here and
         * on the detail page are counted separately.
         */
        public static String UM_TASK_TRYPLAY = "zhuanqian_shiwan";  //试玩统计
        public static String UM_TASK_NEW = "zhuanqian_xinshou"; //新手任务
        public static String UM_TASK_CHAGE1 = "zhuanqian_cz";    //签到充值
        public static String UM_TASK_CHAGE100 = "zhuanqian_cz100";  //生日充值
        public static String UM_TASK_QA = "zhuanqian_wenda";        //问答统计
        public static String UM_TASK_POINT_RULE = "zhuanqian_qiandaogz";    //积分获取规则统计
    }
}

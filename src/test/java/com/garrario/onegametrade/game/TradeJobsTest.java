/*
 * Robolectric tests that drive the trade screens the way a user would, against the server reached
 * through server(). They cover claiming free or points-priced accounts, buying a listing,
 * verifying an account and recharging it, and then finding each result in My Orders, My Accounts
 * and the messages. Each test seeds the balance, points, clock or app status, logs in through the
 * UI, and then clicks views by id or by the text of list rows, following each started screen in
 * turn. The private helpers at the end wait for rows, popups and dialog text to appear, so no test
 * reads a screen before its data has loaded.
 */
package com.garrario.onegametrade.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.AppHarness;
import com.garrario.onegametrade.AppTest;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.activity.BuyOrderActivity;
import com.garrario.onegametrade.game.activity.GameDetailsActivity;
import com.garrario.onegametrade.game.activity.GameScListActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.game.activity.PayResultActivity;
import com.garrario.onegametrade.game.activity.RechargeActivity;
import com.garrario.onegametrade.game.activity.ScListActivity;
import com.garrario.onegametrade.game.activity.VerifyAccountActivity;
import com.garrario.onegametrade.home.activity.MessageActivity;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.me.activity.CertificationActivity;
import com.garrario.onegametrade.me.activity.MyOrderActivity;
import com.garrario.onegametrade.me.activity.MyUserNumActivity;
import com.garrario.onegametrade.me.activity.OrderBuyDetailsActivity;
import com.garrario.onegametrade.me.activity.OrderRechargeDetailsActivity;
import com.garrario.onegametrade.task.activity.NewTaskActivity;
import com.garrario.onegametrade.utils.MMkvUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Trade jobs: claim an account, buy one, recharge one, my orders and messages. */
public class TradeJobsTest extends AppTest {

    // ---- jobs ----

    @Test
    public void claimFreeAccountFromHomeThenSeeItInMyAccounts() {
        // Moves the server clock forward by 601 before the first claim.
        // claimOutcomesForAVerifiedUser repeats this step to get a claim past the popup that asks
        // to retry in 10 minutes.
        server().advanceTime(601);
        MainActivity main = login("test01");
        main.findViewById(R.id.tab_main_page_1).performClick();
        NewGameDetailsActivity details = openRow(main, "梦幻西游记 福利号", NewGameDetailsActivity.class);
        View service = details.findViewById(R.id.tv_right_service);
        // Layout check: the service label's right edge must equal the right icon's left edge, so
        // the two sit edge to edge.
        assertEquals(details.findViewById(R.id.iv_right).getLeft(), service.getRight());
        // The claim result is read from the popup's copy text, which lists the delivered account
        // after ·账号：.
        claim(details, "免费领号");
        assertTrue(dialogText(R.id.tv_account_copy).contains("·账号：mh_fl_0001"));
        // The Mine tab, then its ll_order entry, which the next line expects to open
        // MyUserNumActivity.
        main.findViewById(R.id.tab_main_page_3).performClick();
        main.findViewById(R.id.ll_order).performClick();
        MyUserNumActivity mine = AppHarness.recreate(AppHarness.follow(MyUserNumActivity.class));
        // This waits rather than asserts, because the list is filled from the server after the
        // screen opens.
        AppHarness.waitUntil("the claimed account", () -> screen(mine).contains("·账号：mh_fl_0001"));
    }

    @Test
    public void buyWithWalletOpensResultWithLikes() {
        server().setBalance("test01", "500.00");
        BuyOrderActivity buy = openBuy(login("test01"), "仙侠奇缘", "仙侠奇缘 首充号 已充648");
        // Selects wallet payment. In these tests it is the only method that completes an order;
        // Alipay, WeChat and no choice all leave the order 待处理.
        buy.findViewById(R.id.lin_wallet_pay).performClick();
        buy.findViewById(R.id.tv_pay).performClick();
        PayResultActivity result = AppHarness.follow(PayResultActivity.class);
        RecyclerView likes = result.findViewById(R.id.recyclerView);
        // The suggestions list under the payment result must end up with at least one item.
        AppHarness.waitUntil("you may like", () -> likes.getAdapter().getItemCount() > 0);
        // The cached user center has to drop from 500.00 to 470.00, so this listing is charged
        // 30.00 from the wallet.
        AppHarness.waitUntil("the new balance", () -> "470.00".equals(MMkvUtils.getUserCenter().getPingtaibi()));
    }

    @Test
    public void rechargeAVerifiedAccountWithPointsAndWallet() {
        server().setBalance("test01", "500.00");
        // 1000 points leaves room for the 200 that this recharge spends.
        server().setPoints("test01", 1000);
        login("test01");
        // Opens the verify screen directly for game 101, with the intent built by verifyIntent.
        VerifyAccountActivity verify = AppHarness.open(verifyIntent("101"));
        type(verify, R.id.et_account, "xx_fl_0001");
        verify.findViewById(R.id.tv_verify).performClick();
        // The popup offered for a verified account shows the game's discount, here 5.0折.
        assertTrue(dialogText(R.id.tv_cz).contains("5.0折"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cz).performClick();
        RechargeActivity recharge = AppHarness.follow(RechargeActivity.class);
        // The zone field arrives prefilled with 1区. verifyAndRechargeFormsCheckTheirFields clears
        // it to reach the zone error.
        assertEquals("1区", text(recharge, R.id.et_qufu));
        row(recharge, "100").performClick();
        recharge.findViewById(R.id.tv_selecte_integal).performClick();
        Dialog points = popup(R.id.selecte_recycler);
        ((RecyclerView) points.findViewById(R.id.selecte_recycler)).getChildAt(1).performClick();
        // Confirms the second option of the points picker. The order details further down show
        // that this option spends 200 points for 1元 off.
        points.findViewById(R.id.tv_confirm).performClick();
        // Worked numbers: 100 at 5.0折 is 50, and 50 minus the 1元 points deduction gives 49.5元.
        assertEquals("49.5元", text(recharge, R.id.tv_money));
        type(recharge, R.id.et_password, "pw0001");
        type(recharge, R.id.et_juese, "剑仙");
        recharge.findViewById(R.id.lin_wallet_pay).performClick();
        recharge.findViewById(R.id.tv_pay).performClick();
        PayResultActivity result = AppHarness.follow(PayResultActivity.class);
        // 500.00 − 49.50 = 450.50, so the wallet paid exactly the amount shown on the recharge
        // screen.
        AppHarness.waitUntil("the new balance", () -> "450.50".equals(MMkvUtils.getUserCenter().getPingtaibi()));
        result.findViewById(R.id.tv_seek_order).performClick();
        MyOrderActivity orders = AppHarness.follow(MyOrderActivity.class);
        // A recharge order is listed by the title 首充号续充 plus the amount with two decimals.
        View order = row(orders, "首充号续充100.00元");
        assertTrue(AppHarness.texts(order).contains("账号：xx_fl_0001"));
        order.performClick();
        OrderRechargeDetailsActivity details = AppHarness.follow(OrderRechargeDetailsActivity.class);
        // Waits on the points line because the order details load after the screen opens.
        AppHarness.waitUntil("the order", () -> "抵扣1元，消耗200积分".equals(text(details, R.id.tv_integral)));
        assertEquals("已完成", text(details, R.id.tv_status));
        // The details show the face amount of 100, not the 49.5 that was paid.
        assertEquals("100.0元", text(details, R.id.tv_money));
        // The see-account button on the order row opens the recharge screen again, prefilled with
        // this order's account and role name.
        order.findViewById(R.id.tv_see_account).performClick();
        RechargeActivity again = AppHarness.follow(RechargeActivity.class);
        assertEquals("xx_fl_0001", text(again, R.id.tv_plat_username));
        assertEquals("剑仙", text(again, R.id.et_juese));
    }

    @Test
    public void boughtOrderShowsInMyOrdersWithItsAccount() {
        server().setBalance("test01", "500.00");
        BuyOrderActivity buy = openBuy(login("test01"), "梦幻西游记", "梦幻西游记 首充号 已充328");
        buy.findViewById(R.id.lin_wallet_pay).performClick();
        buy.findViewById(R.id.tv_pay).performClick();
        AppHarness.follow(PayResultActivity.class).findViewById(R.id.tv_seek_order).performClick();
        // The orders screen passes through AppHarness.recreate before its rows are read.
        MyOrderActivity orders = AppHarness.recreate(AppHarness.follow(MyOrderActivity.class));
        View order = row(orders, "梦幻西游记 首充号 已充328");
        assertTrue(AppHarness.texts(order).contains("已完成"));
        order.performClick();
        OrderBuyDetailsActivity details = AppHarness.follow(OrderBuyDetailsActivity.class);
        AppHarness.waitUntil("the order", () -> "已完成".equals(text(details, R.id.tv_status)));
        // This listing shows 15.0元 as the amount paid.
        assertEquals("15.0元", text(details, R.id.tv_money));
        details.findViewById(R.id.tv_seek_account).performClick();
        // The account popup from the order details lists the delivered account after 账号：.
        assertTrue(dialogText(R.id.tv_copy1).contains("账号：mh_sc_0001"));
    }

    @Test
    public void messagesShowTheDeliveredAccount() {
        MainActivity main = login("test01");
        main.findViewById(R.id.ll_message).performClick();
        MessageActivity messages = AppHarness.follow(MessageActivity.class);
        // Only the row's tv_details button opens the popup with the delivered credentials.
        row(messages, "账号发放通知").findViewById(R.id.tv_details).performClick();
        String pop = dialogText(R.id.tv_password_copy);
        // The popup text is the failure message, so a miss shows what the popup held.
        assertTrue(pop, pop.contains("·账号：") && pop.contains("·密码：") && pop.contains("·区服：[官方服]"));
    }

    @Test
    public void messagesShowForAnotherAppStatus() {
        // Runs the same message flow while the server reports app status 1.
        server().setAppStatus("1");
        try {
            MainActivity main = login("test01");
            main.findViewById(R.id.ll_message).performClick();
            // row() waits for the row, so the test fails if the row never appears.
            row(AppHarness.follow(MessageActivity.class), "账号发放通知");
        } finally {
            // Restored in finally, so a failure here does not leave status 1 in place for later
            // tests.
            server().setAppStatus("2");
        }
    }

    // ---- rules and branches ----

    @Test
    public void claimOutcomesForAVerifiedUser() {
        // With zero points, the points-priced claim below cannot be paid.
        server().setPoints("test01", 0);
        server().advanceTime(601);
        login("test01");
        NewGameDetailsActivity points = details("unid", "301");
        // Without enough points, the confirm popup is followed by a second popup whose button
        // leads to the task screen for earning points.
        claim(points, "消耗100积分 领取");
        popup(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        popup(R.id.tv_toget_jf).findViewById(R.id.tv_toget_jf).performClick();
        AppHarness.follow(NewTaskActivity.class);

        // After the points are topped up, the same details screen is reused and its button tapped
        // again.
        server().setPoints("test01", 1000);
        points.findViewById(R.id.tv_pay).performClick();
        popup(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        assertTrue(dialogText(R.id.tv_account_copy).contains("·账号：xx_cp_0001"));
        // A second claim straight after a successful one is refused with the retry-in-10-minutes
        // popup, and that popup's button opens My Accounts.
        claim(details("unid", "302"), "免费领号");
        assertTrue(dialogText(R.id.tv_to_my_account).contains("请10分钟后再试"));
        popup(R.id.tv_to_my_account).findViewById(R.id.tv_to_my_account).performClick();
        AppHarness.follow(MyUserNumActivity.class);

        // cid 201 answers test01 with the already-claimed toast instead of a popup.
        claim(details("cid", "201"), "免费领号");
        toast("您已领取过该商品的账号");
        // Moves the clock past the wait again, so the claim on cid 202 goes through.
        server().advanceTime(601);
        NewGameDetailsActivity single = details("cid", "202");
        claim(single, "免费领号");
        // Dismissed so that popup() finds the sold-out dialog next, not this one.
        popup(R.id.tv_account_copy).dismiss();
        // A second tap on cid 202 reports that the game's accounts are all claimed.
        single.findViewById(R.id.tv_pay).performClick();
        assertTrue(dialogText(R.id.iv_close).contains("该游戏的账号已被领完"));
    }

    @Test
    public void olderDetailsScreenOpensFromOneId() {
        // The older details screen is started through its companion helper from a single cid.
        GameDetailsActivity.Companion.toActivityForCid(AppHarness.startToMain(), "201");
        waitForDetails(AppHarness.follow(GameDetailsActivity.class), R.id.tv_pay, "免费领号");
    }

    @Test
    public void claimNeedsRealNameAndWaitsForPresale() {
        // test02 is the user sent to certification below, since claiming requires a real-name
        // check.
        login("test02");
        NewGameDetailsActivity presale = details("unid", "303");
        // The presale button label ends in 上架, and tapping it only shows that label as a toast.
        AppHarness.waitUntil("the presale label", () -> text(presale, R.id.tv_pay).endsWith("上架"));
        presale.findViewById(R.id.tv_pay).performClick();
        toast(text(presale, R.id.tv_pay));
        claim(details("cid", "203"), "免费领号");
        // The confirm button of the real-name popup opens the certification screen.
        popup(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        AppHarness.follow(CertificationActivity.class);
    }

    @Test
    public void shortBalanceIsRefusedAndAlipayOrWechatOrdersStayUnpaid() {
        // 1.00 is below the price of this listing, so the wallet payment is refused.
        server().setBalance("test01", "1.00");
        BuyOrderActivity buy = openBuy(login("test01"), "卡牌三国", "卡牌三国 首充号 已充1280");
        buy.findViewById(R.id.lin_wallet_pay).performClick();
        buy.findViewById(R.id.tv_pay).performClick();
        toast("余额不足");
        buy.findViewById(R.id.lin_ali_pay).performClick();
        buy.findViewById(R.id.tv_pay).performClick();
        buy.findViewById(R.id.lin_wechat_pay).performClick();
        buy.findViewById(R.id.tv_pay).performClick();
        // Settled twice before checking that the Alipay and WeChat taps started no screen.
        AppHarness.settle();
        AppHarness.settle();
        // Neither the Alipay nor the WeChat payment started another activity, yet each still
        // created an order.
        assertNull(Shadows.shadowOf(AppHarness.app()).getNextStartedActivity());
        MyOrderActivity orders = AppHarness.open(MyOrderActivity.class);
        // two orders, each listed under 全部 and 待处理
        AppHarness.waitUntil("two unpaid orders", () -> rows(orders, "卡牌三国 首充号 已充1280").size() == 4);
        // Every matching row, under both tabs, has to show 待处理.
        for (View order : rows(orders, "卡牌三国 首充号 已充1280")) assertTrue(AppHarness.texts(order).contains("待处理"));
    }

    @Test
    public void verifyAndRechargeFormsCheckTheirFields() {
        server().setBalance("test01", "500.00");
        login("test01");
        VerifyAccountActivity verify = AppHarness.open(verifyIntent("101"));
        // An empty account field is refused before any lookup.
        verify.findViewById(R.id.tv_verify).performClick();
        toast("请输入账号");
        // An account the server does not know gets its own message.
        type(verify, R.id.et_account, "nobody");
        verify.findViewById(R.id.tv_verify).performClick();
        toast("该账号不是本平台账号");
        // Without a gameId, verifying a valid account yields 数据错误.
        VerifyAccountActivity noGame = AppHarness.open(verifyIntent(null));
        type(noGame, R.id.et_account, "xx_fl_0001");
        noGame.findViewById(R.id.tv_verify).performClick();
        toast("数据错误");

        // Returns to the first verify screen, which is still open.
        type(verify, R.id.et_account, "xx_fl_0001");
        verify.findViewById(R.id.tv_verify).performClick();
        popup(R.id.tv_cz).findViewById(R.id.tv_cz).performClick();
        RechargeActivity recharge = AppHarness.follow(RechargeActivity.class);
        // Each row gives a field id name, the text typed into it, and the toast then expected from
        // pay. The rows run in order, so each one clears the previous error and exposes the next.
        // "." counts as below the minimum amount.
        String[][] steps = {{"et_amount", "", "请输入充值金额"}, {"et_amount", "9", "最小充值金额10元"}, {"et_amount", ".", "最小充值金额10元"},
                {"et_amount", "10", "请输入游戏密码"}, {"et_password", "pw0001", "请输入游戏区服"}, {"et_qufu", "1区", "请输入角色名称"}};
        // Clears the prefilled zone, so the zone check is reached in its turn.
        type(recharge, R.id.et_qufu, "");
        for (String[] step : steps) {
            // Field ids are resolved by name because the table holds strings.
            type(recharge, id(step[0]), step[1]);
            recharge.findViewById(R.id.tv_pay).performClick();
            toast(step[2]);
        }
        type(recharge, R.id.et_juese, "剑仙");
        recharge.findViewById(R.id.tv_pay).performClick();
        // Paying without selecting the wallet still opens the result screen, but without the
        // success text.
        assertFalse(screen(AppHarness.follow(PayResultActivity.class)).contains("支付成功"));
        MyOrderActivity orders = AppHarness.open(MyOrderActivity.class);
        // The 10.00 recharge stays unpaid, as 待处理, in My Orders.
        AppHarness.waitUntil("the unpaid recharge", () -> AppHarness.texts(row(orders, "首充号续充10.00元")).contains("待处理"));
    }

    // ---- helpers ----

    /** From the start to Mine, its login screen, and a password login. */
    private static MainActivity login(String user) {
        MainActivity main = AppHarness.startToMain();
        main.findViewById(R.id.tab_main_page_3).performClick();
        // Settled so that the Mine tab's views exist before ll_userinfo is clicked.
        AppHarness.settle();
        main.findViewById(R.id.ll_userinfo).performClick();
        LoginActivity login = AppHarness.follow(LoginActivity.class);
        type(login, R.id.et_phone, user);
        // Every test user logs in with the same password.
        type(login, R.id.et_pass, "123456");
        tap(login, "登录");
        // The login screen finishing marks a completed login; main is returned so the caller
        // continues from the home screen.
        AppHarness.waitUntil("the login", login::isFinishing);
        return main;
    }

    private static NewGameDetailsActivity details(String key, String value) {
        // Opens the details screen directly, with one lookup extra such as unid or cid.
        return AppHarness.open(new Intent(AppHarness.app(), NewGameDetailsActivity.class).putExtra(key, value));
    }

    /** Waits for the details' button label, then taps it. */
    private static void claim(NewGameDetailsActivity details, String label) {
        // Waiting for the label makes the click land on the loaded goods and not on an empty
        // screen.
        waitForDetails(details, R.id.tv_pay, label);
        details.findViewById(R.id.tv_pay).performClick();
    }

    /** VerifyAccountActivity as GameDetailsHelp2's discount row opens it (no screen a user reaches opens it). */
    private static Intent verifyIntent(String gameId) {
        // The game name is fixed; only gameId varies, and a null gameId is what yields 数据错误.
        return new Intent(AppHarness.app(), VerifyAccountActivity.class).putExtra("gameId", gameId).putExtra("gameName", "仙侠奇缘");
    }

    private static int id(String name) {
        // getIdentifier returns 0 for a name that is not a declared id.
        return AppHarness.app().getResources().getIdentifier(name, "id", AppHarness.app().getPackageName());
    }

    /** Home, 赏号 in the navigation grid, the game, then the listing's details and 立即购买. */
    private static BuyOrderActivity openBuy(MainActivity main, String game, String listing) {
        main.findViewById(R.id.tab_main_page_1).performClick();
        // Each step waits for its row and then follows the screen that row opens.
        GameScListActivity games = openRow(main, "赏号", GameScListActivity.class);
        ScListActivity list = openRow(games, game, ScListActivity.class);
        NewGameDetailsActivity details = openRow(list, listing, NewGameDetailsActivity.class);
        // A purchasable listing labels its button 立即购买, and tapping it opens BuyOrderActivity.
        claim(details, "立即购买");
        return AppHarness.follow(BuyOrderActivity.class);
    }

    /** Waits for a list row showing the text, clicks it and follows to the screen it opens. */
    private static <T extends Activity> T openRow(Activity a, String label, Class<T> cls) {
        row(a, label).performClick();
        return AppHarness.follow(cls);
    }

    /** The first list row showing this text, waiting for it. */
    private static View row(Activity a, String label) {
        // The rows are searched again after the wait, because the lambda keeps no result.
        AppHarness.waitUntil("a row " + label, () -> !rows(a, label).isEmpty());
        return rows(a, label).get(0);
    }

    private static List<View> rows(Activity a, String label) {
        List<View> out = new ArrayList<>();
        // Every view matched by views() is walked up from its own position.
        for (View v : views(a.getWindow().getDecorView(), label, new ArrayList<>())) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            // A match outside any list reaches the window root, whose parent is not a
            // RecyclerView, and is dropped.
            if (v.getParent() instanceof RecyclerView) out.add(v);
        }
        return out;
    }

    /** The popup showing a view with this id. */
    private static Dialog popup(int id) {
        // Only the most recent dialog is checked, so an older popup still showing underneath is
        // never returned.
        AppHarness.waitUntil("a popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText(int id) {
        // Concatenates every text in the popup's window.
        return AppHarness.texts(popup(id).getWindow().getDecorView());
    }

    private static String screen(Activity a) {
        // Concatenates every text on the activity's window.
        return AppHarness.texts(a.getWindow().getDecorView());
    }
}

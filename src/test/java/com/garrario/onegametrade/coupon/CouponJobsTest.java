/*
 * End-to-end Robolectric tests that start the app from its launcher through AppHarness and drive
 * the coupon, points-exchange, gift-code, prop and favourite flows by clicking real views. They
 * assert on toasts, popup texts, list contents and the integral cached by MMkvUtils. Each test
 * first seeds the BackendServer (a user's points, the coupon popup flag, its clock), then waits
 * with AppHarness.waitUntil, because replies arrive from background threads and are delivered on
 * the main looper. The private helpers at the end find tabs, rows, popups in the latest dialog and
 * views by exact text. login expects the previous click to have just started LoginActivity.
 */
package com.garrario.onegametrade.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrario.onegametrade.AppHarness;
import com.garrario.onegametrade.AppTest;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.activity.CardCencerActivity;
import com.garrario.onegametrade.game.activity.FreeCouponActivity;
import com.garrario.onegametrade.game.activity.GameCouponActivity;
import com.garrario.onegametrade.game.activity.GameFlListActivity;
import com.garrario.onegametrade.game.activity.GamePropsActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.game.pop.CardPop;
import com.garrario.onegametrade.game.pop.NoAccountPop;
import com.garrario.onegametrade.game.pop.ReceiveGameAccountSuccessPop;
import com.garrario.onegametrade.game.pop.UserNumgetErrPop;
import com.garrario.onegametrade.home.coupon.CouponMainPop;
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.kefu.JavaScriptInterface;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.me.NewMineFragment;
import com.garrario.onegametrade.me.activity.MyCardActivity;
import com.garrario.onegametrade.me.activity.MyCollcetionActivity;
import com.garrario.onegametrade.me.activity.MyCouponActivity;
import com.garrario.onegametrade.me.adapter.MyCouponAdapter;
import com.garrario.onegametrade.me.pop.CancelCollectionPop;
import com.garrario.onegametrade.task.activity.NewTaskActivity;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.garrario.onegametrade.utils.MMkvUtils;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coupons, cards, points exchange and the user's coupons, cards and favourites, run from the launcher. */
public class CouponJobsTest extends AppTest {

    // ---- 1. coupon tab ----

    @Test
    public void couponTabExchangesPointsForACouponAfterLogin() {
        // The tab's coupons are labelled "100积分兑换", so exchanging the first one with 1000 points
        // should leave 1000 − 100 = 900 in the cached user centre, which the last line waits for.
        AppHarness.server().setPoints("test01", 1000);
        RecyclerView coupons = couponTab(AppHarness.startToMain()).findViewById(R.id.recyclerView_coupon);
        // The first tap while logged out starts the login screen, which login() follows. The same
        // row is then tapped again as a logged-in user.
        item(coupons, 0, R.id.tv_next).performClick();
        login("test01");
        item(coupons, 0, R.id.tv_next).performClick();
        // choose selects the row whose text contains this account and confirms with the exchange
        // button. The success popup must echo the same account.
        choose(popup(SelecteAccountPop.class), "[S1]xx_fl_0001", R.id.tv_exchange);
        assertEquals("[S1]xx_fl_0001", text(popup(CouponExchangeSuccessPop.class).findViewById(R.id.tv_account)));
        AppHarness.waitUntil("points refreshed", () -> "900".equals(MMkvUtils.getUserCenter().getIntegral()));
    }

    @Test
    public void exchangeIsRefusedForAnotherGamesAccountOrWhenTheServerSeesTooFewPoints() {
        // exchange() always picks xx_fl_0001, so the expected refusal for the second coupon (index
        // 1) is the account one, not a points one.
        AppHarness.server().setPoints("test01", 500);
        RecyclerView coupons = couponTab(AppHarness.startToMain()).findViewById(R.id.recyclerView_coupon);
        item(coupons, 1, R.id.tv_next).performClick();
        login("test01");
        exchange(coupons, 1);
        assertEquals("该账号不适用于此代金券", toast());
        // Only the server's balance drops to 50. The app's balance cached at login is not
        // refreshed before this exchange, so the "积分不足" toast reflects the server's reply.
        AppHarness.server().setPoints("test01", 50);
        exchange(coupons, 0);
        assertEquals("积分不足", toast());
    }

    @Test
    public void userWithoutPointsEarnsThemByTasksThenIsOfferedGamesForLackOfAnAccount() {
        // test02 has 0 points, so the tap after login shows UserNumgetErrPop, and its button leads
        // to the task screen.
        AppHarness.server().setPoints("test02", 0);
        RecyclerView coupons = couponTab(AppHarness.startToMain()).findViewById(R.id.recyclerView_coupon);
        item(coupons, 0, R.id.tv_next).performClick();
        login("test02");
        item(coupons, 0, R.id.tv_next).performClick();
        popup(UserNumgetErrPop.class).findViewById(R.id.tv_toget_jf).performClick();
        NewTaskActivity tasks = AppHarness.follow(NewTaskActivity.class);
        // The server balance is raised before the sign-in tap so that its reply carries more than
        // 500. The wait parses the cached integral, so that string must be numeric.
        AppHarness.server().setPoints("test02", 500);
        tasks.findViewById(R.id.tv_sign).performClick();
        AppHarness.waitUntil("points after sign-in", () -> Integer.parseInt(MMkvUtils.getUserCenter().getIntegral()) > 500);
        // Back from the tasks, the coupon tab is still in place. With points available, the
        // missing game account now shows SelecteNoAccountPop, which lists games to take one from.
        tasks.findViewById(R.id.iv_back1).performClick();
        item(coupons, 0, R.id.tv_next).performClick();
        assertTrue(AppHarness.texts(popup(SelecteNoAccountPop.class)).contains("仙侠奇缘"));
    }

    @Test
    public void searchNarrowsPlatformCouponsToOneGame() {
        // The platform coupons are in recyclerView_search. Each setText drives the search, and the
        // waits read the visible texts as the list changes; "暂无内容" is the empty-list text.
        View tab = couponTab(AppHarness.startToMain());
        RecyclerView list = tab.findViewById(R.id.recyclerView_search);
        AppHarness.waitUntil("platform coupons", () -> AppHarness.texts(list).contains("卡牌三国"));
        EditText search = tab.findViewById(R.id.et_search);
        search.setText("无此游戏");
        AppHarness.waitUntil("empty search", () -> AppHarness.texts(list).contains("暂无内容"));
        search.setText("卡牌");
        AppHarness.waitUntil("search results", () -> AppHarness.texts(list).contains("卡牌三国"));
        // Tapping the matching game writes its name into the search box and narrows the list to
        // that game's coupons. The wait wants an "8" to appear and the other game to be gone.
        row(list, 0).performClick();
        AppHarness.waitUntil("that game's coupons", () -> AppHarness.texts(list).contains("8") && !AppHarness.texts(list).contains("仙侠奇缘"));
        assertEquals("卡牌三国", search.getText().toString());
        // iv_delete clears the filter, so every platform coupon shows again.
        tab.findViewById(R.id.iv_delete).performClick();
        AppHarness.waitUntil("all platform coupons", () -> AppHarness.texts(list).contains("仙侠奇缘"));
    }

    // ---- 2. platform coupons, today's coupons, home popup ----

    @Test
    public void platformCouponOfAGameIsClaimedForAnAccountAndShowsInMyCouponsUntilItExpires() {
        // gameCoupons logs test01 in from the Mine tab, then opens the coupon page of the first
        // platform-coupon game.
        GameCouponActivity page = gameCoupons(loggedIn("test01"));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        item(list, 0, R.id.tv_state).performClick();
        choose(popup(CouponSelecteAccount2Pop.class), "xx_fl_0001", R.id.tv_confirm);
        // The row's state text changes once the claim reply arrives; the toast is read only after
        // that.
        AppHarness.waitUntil("claimed", () -> "已领取".equals(text(item(list, 0, R.id.tv_state))));
        assertEquals("领取成功", toast());
        page.findViewById(R.id.tv_right).performClick();
        // The coupon list is recreated as after a configuration change, so the new instance must
        // load again. listed reads the adapter data rather than the views, so rows that are not
        // laid out still count.
        MyCouponActivity mine = AppHarness.recreate(AppHarness.follow(MyCouponActivity.class));
        RecyclerView rows = mine.findViewById(R.id.recyclerView);
        Predicate<String> listed = name -> ((MyCouponAdapter) rows.getAdapter()).getData().stream().anyMatch(c -> name.equals(c.getCoupon_name()));
        AppHarness.waitUntil("my coupons", () -> listed.test("仙侠奇缘5元代金券") && AppHarness.texts(rows).contains("[官方服]xx_fl_0001"));
        // a week later the 7-day coupon has run out
        AppHarness.server().advanceTime(8 * 86400);
        // Advancing the server clock by 8 × 86400 = 691200 seconds passes the 7-day expiry. The
        // pull-to-refresh then reloads the list, and the coupon must leave the adapter data.
        refresh(mine.findViewById(R.id.refreshLayout));
        AppHarness.waitUntil("expired coupon gone", () -> !listed.test("仙侠奇缘5元代金券"));
    }

    @Test
    public void couponOrGiftCodeWithoutAnAccountLeadsToTheAccountLists() {
        // test02 has no account for this game, so the claim shows NoAccountPop. The test then
        // closes the popup and finishes the coupon page to get back to the game's details.
        GameCouponActivity page = gameCoupons(loggedIn("test02"));
        item(page.findViewById(R.id.recyclerView), 0, R.id.tv_state).performClick();
        popup(NoAccountPop.class).findViewById(R.id.iv_close).performClick();
        page.finish();
        // findFirst().get() throws NoSuchElementException if no NewGameDetailsActivity was opened,
        // so the test fails at this step.
        AppHarness.opened.stream().filter(a -> a instanceof NewGameDetailsActivity).findFirst().get().findViewById(R.id.ll_porps).performClick();
        RecyclerView cards = AppHarness.follow(GamePropsActivity.class).findViewById(R.id.recyclerView);
        AppHarness.waitUntil("props", () -> AppHarness.texts(cards).contains("新手礼包"));
        item(cards, 0, R.id.tv_confirm).performClick();
        // The customer-service button of NoAccountPop must lead to GameFlListActivity; otherwise
        // follow times out.
        popup(NoAccountPop.class).findViewById(R.id.tv_kefu).performClick();
        AppHarness.follow(GameFlListActivity.class);
    }

    @Test
    public void welfareCardFromAnH5PageShowsTodaysCouponsAndIsGivenOnce() {
        // The path goes Mine tab → integral → task list → third task (index 2) → H5Activity.
        MainActivity main = loggedIn("test01");
        mine(main).findViewById(R.id.ll_integral).performClick();
        RecyclerView tasks = AppHarness.follow(NewTaskActivity.class).findViewById(R.id.task_recycleView);
        AppHarness.waitUntil("tasks", () -> AppHarness.texts(tasks).contains("邀请好友"));
        item(tasks, 2, R.id.tv_state).performClick();
        H5Activity h5 = AppHarness.follow(H5Activity.class);
        // the page calls the app's JavaScript bridge
        JavaScriptInterface page = (JavaScriptInterface) shadowOf((WebView) h5.findViewById(R.id.webView)).getJavascriptInterface("sdkcall");
        // The bridge object is taken from the WebView shadow under the name "sdkcall" and called
        // directly, as the page's script would call it. lingquan carries a page_type and the
        // game's cid, 201.
        String lingquan = "{\"page_type\":\"lingquan\",\"param\":{\"cid\":\"201\"}}";
        page.JumpAppAction(lingquan);
        popup(CouponSelecteAccount2Pop.class).findViewById(R.id.tv_confirm).performClick();
        // The confirmed welfare card opens today's coupons, which must hold exactly 2 items, the
        // welfare card among them.
        RecyclerView coupons = AppHarness.follow(CouponEveryDayShowActivity.class).findViewById(R.id.recyclerView_coupon);
        AppHarness.waitUntil("today's coupons", () -> AppHarness.texts(coupons).contains("[云朵]福利卡券") && coupons.getAdapter().getItemCount() == 2);
        item(coupons, 0, R.id.tv_to_use).performClick();
        // The use button passes the same cid, 201, to the game details.
        assertEquals("201", AppHarness.follow(NewGameDetailsActivity.class).getIntent().getStringExtra("cid"));
        // A second claim of the same card must produce the refusal toast instead.
        page.JumpAppAction(lingquan);
        popup(CouponSelecteAccount2Pop.class).findViewById(R.id.tv_confirm).performClick();
        AppHarness.waitUntil("refusal", () -> "您已领取过福利卡".equals(toast()));
        // the home coupon jump now shows today's coupons instead of the popup
        page.JumpAppAction("{\"page_type\":\"conponcard\"}");
        // Once the card is held, the "conponcard" jump opens today's coupons directly, still with
        // 2 items.
        RecyclerView again = AppHarness.follow(CouponEveryDayShowActivity.class).findViewById(R.id.recyclerView_coupon);
        assertEquals(2, again.getAdapter().getItemCount());
    }

    @Test
    public void homeCouponPopupShowsOnceADayAndLeadsToTheFreeCoupons() {
        // The server is shared by the whole JVM, so the flag is switched off in finally even when
        // an assert fails.
        AppHarness.server().setCouponPopup(true);
        try {
            // freeCoupons goes through the popup on the first start. closeAll destroys every
            // screen, so the second launch starts the screens fresh in the same process.
            freeCoupons("test02");
            AppHarness.closeAll();
            // started again the same day (consent already given): no popup
            AppHarness.launch();
            AppHarness.follow(MainActivity.class);
            // settle lets startup requests finish before the latest dialog is inspected.
            AppHarness.settle();
            Dialog d = ShadowDialog.getLatestDialog();
            // Passes if the last dialog is closed or contains no CouponMainPop.
            assertFalse(d.isShowing() && find(d.getWindow().getDecorView(), CouponMainPop.class::isInstance) != null);
        } finally {
            AppHarness.server().setCouponPopup(false);
        }
    }

    // ---- 3. cards, gift codes, free coupons, props ----

    @Test
    public void giftCodeFromTheCardCentreIsClaimedForAnAccountAndKeptInMyProps() {
        // The props section of the coupon tab and its "more" button lead to the card centre, and
        // from there to a game's details.
        View tab = couponTab(AppHarness.startToMain());
        AppHarness.waitUntil("props games", () -> AppHarness.texts(tab.findViewById(R.id.recyclerView_props)).contains("卡牌三国"));
        tab.findViewById(R.id.tv_props_more).performClick();
        RecyclerView games = AppHarness.follow(CardCencerActivity.class).findViewById(R.id.recyclerView);
        AppHarness.waitUntil("card games", () -> AppHarness.texts(games).contains("卡牌三国"));
        row(games, 0).performClick();
        NewGameDetailsActivity details = AppHarness.follow(NewGameDetailsActivity.class);
        // recyclerView_conpon can be absent until the details have loaded, so the wait checks for
        // null before reading its texts.
        AppHarness.waitUntil("the game's gift codes", () -> details.findViewById(R.id.recyclerView_conpon) != null
                && AppHarness.texts(details.findViewById(R.id.recyclerView_conpon)).contains("新手礼包"));
        RecyclerView cards = details.findViewById(R.id.recyclerView_conpon);
        // Logged out, the tap starts login. After login, the same tap opens the account picker,
        // and confirming it shows CardPop with the code.
        row(cards, 0).performClick();
        login("test01");
        row(cards, 0).performClick();
        popup(CouponSelecteAccount2Pop.class).findViewById(R.id.tv_confirm).performClick();
        String code = text(popup(CardPop.class).findViewById(R.id.tv_card));
        // The code itself is the assert message, so a failure shows what was given.
        assertTrue(code, code.startsWith("XXNEW"));
        // On this page tv_pay leads to MyCardActivity, which must list the same code.
        details.findViewById(R.id.tv_pay).performClick();
        MyCardActivity mine = AppHarness.follow(MyCardActivity.class);
        AppHarness.waitUntil("my props", () -> AppHarness.texts(mine.findViewById(R.id.recyclerView)).contains(code));
    }

    @Test
    public void gamePropsNeedTheirPointsAndAreGivenOnceEach() {
        // With 0 points the second prop (index 1) is refused. After the balance is raised to 1000
        // it yields an "XXVIP" code, and a third claim is refused as already given.
        AppHarness.server().setPoints("test01", 0);
        RecyclerView cards = gameProps(loggedIn("test01")).findViewById(R.id.recyclerView);
        AppHarness.waitUntil("props", () -> AppHarness.texts(cards).contains("豪华礼包"));
        claimCard(cards, 1);
        assertEquals("积分不足", toast());
        AppHarness.server().setPoints("test01", 1000);
        claimCard(cards, 1);
        assertTrue(text(popup(CardPop.class).findViewById(R.id.tv_card)).startsWith("XXVIP"));
        claimCard(cards, 1);
        assertEquals("您已领取过该礼包", toast());
    }

    @Test
    public void freeCouponNeedsAnAccountOfItsGame() {
        // The flag is reset in finally because the server outlives this test.
        AppHarness.server().setCouponPopup(true);
        try {
            RecyclerView list = freeCoupons("test01");
            // The account test01 confirms here does not fit this game, so the server's refusal
            // toast is expected.
            item(list, 0, R.id.tv_state).performClick();
            popup(CouponSelecteAccount2Pop.class).findViewById(R.id.tv_confirm).performClick();
            AppHarness.waitUntil("refusal", () -> "该账号不适用于此代金券".equals(toast()));
            // the user takes that game's free account from the home page, then comes back
            MainActivity main = (MainActivity) AppHarness.opened.stream().filter(a -> a instanceof MainActivity).findFirst().get();
            // The home list still lives in the MainActivity found among the opened screens. rowOf
            // climbs from the text to the list row.
            rowOf(main.getWindow().getDecorView(), "梦幻西游记 福利号").performClick();
            NewGameDetailsActivity details = AppHarness.follow(NewGameDetailsActivity.class);
            waitForDetails(details, R.id.tv_pay, "免费领号");
            details.findViewById(R.id.tv_pay).performClick();
            // The free-coupon RecyclerView from freeCoupons still belongs to the open
            // FreeCouponActivity, so it is tapped again directly. This time the picker has an
            // account of that game.
            popup(ReceiveGameAccountSuccessPop.class).findViewById(R.id.tv_close).performClick();
            item(list, 0, R.id.tv_state).performClick();
            choose(popup(CouponSelecteAccount2Pop.class), "梦幻西游记", R.id.tv_confirm);
            AppHarness.waitUntil("claimed", () -> "已领取".equals(text(item(list, 0, R.id.tv_state))));
            assertEquals("领取成功", toast());
        } finally {
            AppHarness.server().setCouponPopup(false);
        }
    }

    // ---- 5. favourites ----

    @Test
    public void favouriteFromAGamePageIsListedInMyFavouritesUntilRemoved() {
        // tab_main_page_1 shows the home list that holds this game's row.
        MainActivity main = loggedIn("test01");
        main.findViewById(R.id.tab_main_page_1).performClick();
        rowOf(main.getWindow().getDecorView(), "卡牌三国 福利号 首充返利").performClick();
        NewGameDetailsActivity details = AppHarness.follow(NewGameDetailsActivity.class);
        TextView star = details.findViewById(R.id.tv_collection);
        waitForDetails(details, R.id.tv_collection, "收藏");
        // the whole label shows under its icon
        assertTrue(star.getHeight() >= star.getCompoundPaddingTop() + star.getLineHeight() + star.getCompoundPaddingBottom());
        // The star's label changes once the collect reply arrives.
        star.performClick();
        AppHarness.waitUntil("collected", () -> "已收藏".equals(text(star)));
        // Finishing the details leaves MainActivity on top, so the Mine tab's favourites entry can
        // be used.
        details.finish();
        mine(main).findViewById(R.id.ll_collection).performClick();
        View screen = AppHarness.follow(MyCollcetionActivity.class).getWindow().getDecorView();
        AppHarness.waitUntil("my favourites", () -> AppHarness.texts(screen).contains("卡牌三国 福利号 首充返利"));
        // The RecyclerView is kept before the row is removed, so the empty-list text can still be
        // read from it afterwards.
        View list = (View) rowOf(screen, "卡牌三国 福利号 首充返利").getParent();
        // A long click on the row opens CancelCollectionPop.
        rowOf(screen, "卡牌三国 福利号 首充返利").performLongClick();
        popup(CancelCollectionPop.class).findViewById(R.id.tv_confirm).performClick();
        AppHarness.waitUntil("removed", () -> "取消收藏成功".equals(toast()) && AppHarness.texts(list).contains("暂无内容"));
    }

    // ---- helpers ----

    /** The coupon tab, opened by its button, once its points coupons have loaded. */
    private static View couponTab(MainActivity main) {
        // tab_main_page_4 switches to the coupon tab. The returned view is usable only after its
        // points coupons have loaded.
        main.findViewById(R.id.tab_main_page_4).performClick();
        View tab = tab(main, NewCouponCenterFragment.class);
        AppHarness.waitUntil("points coupons", () -> AppHarness.texts(tab).contains("100积分兑换"));
        return tab;
    }

    /**
     * Takes the first fragment of that class in the activity's fragment manager. get() throws
     * NoSuchElementException if none has been added yet, so the tab must be selected first.
     */
    private static View tab(MainActivity main, Class<?> cls) {
        return ((Fragment) main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get()).getView();
    }

    private static View mine(MainActivity main) {
        // settle lets the tab switch and its loads run before the fragment's view is read.
        main.findViewById(R.id.tab_main_page_3).performClick();
        AppHarness.settle();
        return tab(main, NewMineFragment.class);
    }

    /** The app started and logged in from the Mine tab's header. */
    private static MainActivity loggedIn(String user) {
        MainActivity main = AppHarness.startToMain();
        // The header of a logged-out user starts the login screen that login() then follows.
        mine(main).findViewById(R.id.ll_userinfo).performClick();
        login(user);
        return main;
    }

    /** The home popup (turned on) taken logged out, login, taken again: the free coupons it leads to. */
    private static RecyclerView freeCoupons(String user) {
        // The popup shows only while the server flag is on. Logged out, its button starts login;
        // logged in, the same button opens FreeCouponActivity.
        AppHarness.startToMain();
        popup(CouponMainPop.class).findViewById(R.id.iv_lq).performClick();
        login(user);
        popup(CouponMainPop.class).findViewById(R.id.iv_lq).performClick();
        RecyclerView list = AppHarness.follow(FreeCouponActivity.class).findViewById(R.id.recyclerView);
        AppHarness.waitUntil("free coupons", () -> AppHarness.texts(list).contains("梦幻西游记"));
        return list;
    }

    /** From the coupon tab's platform coupons to the first game's page. */
    private static NewGameDetailsActivity firstCouponGame(MainActivity main) {
        // Waits for the platform coupons before tapping row 0, which is expected to be "仙侠奇缘".
        RecyclerView plat = couponTab(main).findViewById(R.id.recyclerView_search);
        AppHarness.waitUntil("platform coupons", () -> AppHarness.texts(plat).contains("仙侠奇缘"));
        row(plat, 0).performClick();
        NewGameDetailsActivity details = AppHarness.follow(NewGameDetailsActivity.class);
        // ll_gift_certificates is null until the details layout is in place.
        AppHarness.waitUntil("details", () -> details.findViewById(R.id.ll_gift_certificates) != null);
        return details;
    }

    private static GameCouponActivity gameCoupons(MainActivity main) {
        firstCouponGame(main).findViewById(R.id.ll_gift_certificates).performClick();
        GameCouponActivity page = AppHarness.follow(GameCouponActivity.class);
        AppHarness.waitUntil("the game's coupons", () -> AppHarness.texts(page.findViewById(R.id.recyclerView)).contains("10元代金券"));
        return page;
    }

    private static GamePropsActivity gameProps(MainActivity main) {
        firstCouponGame(main).findViewById(R.id.ll_porps).performClick();
        return AppHarness.follow(GamePropsActivity.class);
    }

    private static void exchange(RecyclerView coupons, int pos) {
        // The toast count is taken before the tap, so an older toast cannot end the wait. The
        // caller then reads the latest toast.
        int toasts = ShadowToast.shownToastCount();
        item(coupons, pos, R.id.tv_next).performClick();
        choose(popup(SelecteAccountPop.class), "xx_fl_0001", R.id.tv_exchange);
        AppHarness.waitUntil("a reply", () -> ShadowToast.shownToastCount() > toasts);
    }

    private static void claimCard(RecyclerView cards, int pos) {
        // A success shows CardPop and no toast, so either a new toast or a CardPop in the latest
        // dialog ends the wait.
        int toasts = ShadowToast.shownToastCount();
        item(cards, pos, R.id.tv_confirm).performClick();
        popup(CouponSelecteAccount2Pop.class).findViewById(R.id.tv_confirm).performClick();
        AppHarness.waitUntil("a reply", () -> ShadowToast.shownToastCount() > toasts
                || find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CardPop.class::isInstance) != null);
    }

    /** In an account popup, selects the row of that account, then confirms. */
    private static void choose(View pop, String account, int confirm) {
        RecyclerView rows = pop.findViewById(R.id.recyclerView);
        // Waits until the popup's list has laid out at least one row. Then it scrolls to each
        // position so row() can find its holder, and clicks every row whose text contains the
        // account; "xx_fl_0001" therefore also matches "[S1]xx_fl_0001".
        AppHarness.waitUntil("accounts", () -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            View row = row(rows, i);
            if (AppHarness.texts(row).contains(account)) row.performClick();
        }
        // The confirm button is clicked even if no row matched.
        pop.findViewById(confirm).performClick();
    }

    public static View item(RecyclerView rv, int pos, int id) {
        return row(rv, pos).findViewById(id);
    }

    private static View row(RecyclerView rv, int pos) {
        // The holder for a position is null until the RecyclerView has bound and laid it out,
        // hence the wait.
        AppHarness.waitUntil("row " + pos, () -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Logs in on the login screen the app just opened. */
    public static void login(String user) {
        // follow opens every screen the app has started until LoginActivity appears. Every test
        // user gets the same fixed password.
        LoginActivity login = AppHarness.follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(user);
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        // The login button is found as the clickable view whose whole text is "登录", not by id.
        find(login.getWindow().getDecorView(), v -> v.hasOnClickListeners() && hasText(v, "登录")).performClick();
        // Returns once the login screen is finishing, which the app triggers after the login.
        AppHarness.waitUntil("login", login::isFinishing);
    }

    /** The pull-to-refresh gesture: SwipeRefreshLayout hands it to the listener the screen set. */
    public static void refresh(SwipeRefreshLayout layout) {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
        // skipping the gesture and spinner. If the field is missing the test fails with an
        // AssertionError.
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The popup of that class in the dialog showing last. */
    public static <T extends View> T popup(Class<T> cls) {
        // hit carries the found view out of the lambda. The wait ends only when the latest dialog
        // is showing and its decor view contains a view of that class.
        Object[] hit = new Object[1];
        AppHarness.waitUntil(cls.getSimpleName(), () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (hit[0] = find(d.getWindow().getDecorView(), cls::isInstance)) != null;
        });
        return cls.cast(hit[0]);
    }

    /** The list row showing that text. */
    private static View rowOf(View root, String text) {
        // find returns the first TextView, depth-first, whose whole text equals the text. The loop
        // then climbs to the ancestor whose parent is a RecyclerView, which is the row.
        View v = find(root, x -> hasText(x, text));
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static boolean hasText(View v, String text) {
        return v instanceof TextView && text.equals(text(v));
    }

    private static View find(View v, Predicate<View> p) {
        // Depth-first, with the parent tested before its children; returns null when nothing
        // matches.
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), p);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static String text(View v) {
        // Casts to TextView, so any other view throws ClassCastException.
        return ((TextView) v).getText().toString();
    }

    private static String toast() {
        // With no toast shown, String.valueOf gives "null", so equality checks against real
        // messages simply fail.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}

package com.garrario.onegametrade.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.AppHarness;
import com.garrario.onegametrade.AppTest;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.activity.CardCencerActivity;
import com.garrario.onegametrade.game.activity.FreeCouponActivity;
import com.garrario.onegametrade.game.activity.GameCouponActivity;
import com.garrario.onegametrade.game.activity.GameFlListActivity;
import com.garrario.onegametrade.game.activity.GamePropsActivity;
import com.garrario.onegametrade.game.pop.CardPop;
import com.garrario.onegametrade.game.pop.NoAccountPop;
import com.garrario.onegametrade.game.pop.ReceiveGameAccountSuccessPop;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.game.pop.UserNumgetErrPop;
import com.garrario.onegametrade.home.coupon.CouponMainPop;
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.kefu.JavaScriptInterface;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.me.NewMineFragment;
import com.garrario.onegametrade.me.activity.MyCardActivity;
import com.garrario.onegametrade.me.activity.MyCouponActivity;
import com.garrario.onegametrade.task.activity.NewTaskActivity;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop;
import com.garrario.onegametrade.utils.MMkvUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CouponJobsTest extends AppTest {

    @Test
    public void couponTabExchangesPointsForACouponAfterLogin() {
        AppHarness.server().setPoints("test01", 1000);
        View tab = couponTab(AppHarness.startToMain());
        RecyclerView coupons = tab.findViewById(R.id.recyclerView_coupon);
        item(coupons, 0, R.id.tv_next).performClick();
        login("test01");
        item(coupons, 0, R.id.tv_next).performClick();
        SelecteAccountPop pick = popup(SelecteAccountPop.class);
        assertTrue(AppHarness.texts(pick).contains("[S1]xx_fl_0001"));
        pick.findViewById(R.id.tv_exchange).performClick();
        CouponExchangeSuccessPop done = popup(CouponExchangeSuccessPop.class);
        assertEquals("[S1]xx_fl_0001", ((TextView) done.findViewById(R.id.tv_account)).getText().toString());
        AppHarness.waitUntil("points refreshed", () -> "900".equals(MMkvUtils.getUserCenter().getIntegral()));
    }

    @Test
    public void exchangeIsRefusedForAnotherGamesAccountOrWhenTheServerSeesTooFewPoints() {
        AppHarness.server().setPoints("test01", 500);
        RecyclerView coupons = couponTab(AppHarness.startToMain()).findViewById(R.id.recyclerView_coupon);
        item(coupons, 1, R.id.tv_next).performClick();
        login("test01");
        exchange(coupons, 1);
        assertEquals("该账号不适用于此代金券", ShadowToast.getTextOfLatestToast());
        AppHarness.server().setPoints("test01", 50);
        exchange(coupons, 0);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userWithoutPointsEarnsThemByTasksThenIsOfferedGamesForLackOfAnAccount() {
        AppHarness.server().setPoints("test02", 0);
        RecyclerView coupons = couponTab(AppHarness.startToMain()).findViewById(R.id.recyclerView_coupon);
        item(coupons, 0, R.id.tv_next).performClick();
        login("test02");
        item(coupons, 0, R.id.tv_next).performClick();
        popup(UserNumgetErrPop.class).findViewById(R.id.tv_toget_jf).performClick();
        NewTaskActivity tasks = AppHarness.follow(NewTaskActivity.class);
        AppHarness.server().setPoints("test02", 500);
        tasks.findViewById(R.id.tv_sign).performClick();
        AppHarness.waitUntil("points after sign-in", () -> Integer.parseInt(MMkvUtils.getUserCenter().getIntegral()) > 500);
        tasks.findViewById(R.id.iv_back1).performClick();
        item(coupons, 0, R.id.tv_next).performClick();
        assertTrue(AppHarness.texts(popup(SelecteNoAccountPop.class)).contains("仙侠奇缘"));
    }

    @Test
    public void searchNarrowsPlatformCouponsToOneGame() {
        View tab = couponTab(AppHarness.startToMain());
        RecyclerView list = tab.findViewById(R.id.recyclerView_search);
        AppHarness.waitUntil("platform coupons", () -> AppHarness.texts(list).contains("卡牌三国"));
        EditText search = tab.findViewById(R.id.et_search);
        search.setText("无此游戏");
        AppHarness.waitUntil("empty search", () -> AppHarness.texts(list).contains("暂无内容"));
        search.setText("卡牌");
        AppHarness.waitUntil("search results", () -> AppHarness.texts(list).contains("卡牌三国"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHarness.waitUntil("that game's coupons", () -> AppHarness.texts(list).contains("8") && !AppHarness.texts(list).contains("仙侠奇缘"));
        assertEquals("卡牌三国", search.getText().toString());
        tab.findViewById(R.id.iv_delete).performClick();
        AppHarness.waitUntil("all platform coupons", () -> AppHarness.texts(list).contains("仙侠奇缘"));
    }

    @Test
    public void platformCouponOfAGameIsClaimedForAnAccountAndShowsInMyCoupons() {
        MainActivity main = AppHarness.startToMain();
        loginFromMine(main, "test01");
        RecyclerView plat = couponTab(main).findViewById(R.id.recyclerView_search);
        AppHarness.waitUntil("platform coupons", () -> AppHarness.texts(plat).contains("仙侠奇缘"));
        plat.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewGameDetailsActivity details = AppHarness.follow(NewGameDetailsActivity.class);
        AppHarness.waitUntil("details", () -> details.findViewById(R.id.ll_gift_certificates) != null);
        details.findViewById(R.id.ll_gift_certificates).performClick();
        GameCouponActivity page = AppHarness.follow(GameCouponActivity.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppHarness.waitUntil("the game's coupons", () -> AppHarness.texts(list).contains("10元代金券"));
        item(list, 0, R.id.tv_state).performClick();
        popup(CouponSelecteAccount2Pop.class).findViewById(R.id.tv_confirm).performClick();
        AppHarness.waitUntil("claimed", () -> "已领取".equals(((TextView) item(list, 0, R.id.tv_state)).getText().toString()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.tv_right).performClick();
        MyCouponActivity mine = AppHarness.follow(MyCouponActivity.class);
        AppHarness.waitUntil("my coupons", () -> AppHarness.texts(mine.getWindow().getDecorView()).contains("[官方服]xx_fl_0001"));
    }

    @Test
    public void couponOrGiftCodeWithoutAnAccountLeadsToTheAccountLists() {
        MainActivity main = AppHarness.startToMain();
        loginFromMine(main, "test02");
        GameCouponActivity page = gameCoupons(main);
        item(page.findViewById(R.id.recyclerView), 0, R.id.tv_state).performClick();
        popup(NoAccountPop.class).findViewById(R.id.iv_close).performClick();
        page.finish();
        // the same for a gift code of the game
        AppHarness.opened.stream().filter(a -> a instanceof NewGameDetailsActivity).findFirst().get().findViewById(R.id.ll_porps).performClick();
        RecyclerView cards = AppHarness.follow(GamePropsActivity.class).findViewById(R.id.recyclerView);
        AppHarness.waitUntil("props", () -> AppHarness.texts(cards).contains("新手礼包"));
        item(cards, 0, R.id.tv_confirm).performClick();
        popup(NoAccountPop.class).findViewById(R.id.tv_kefu).performClick();
        AppHarness.follow(GameFlListActivity.class);
    }

    @Test
    public void welfareCardFromAnH5PageShowsTodaysCouponsOnlyOnce() {
        MainActivity main = AppHarness.startToMain();
        loginFromMine(main, "test01");
        ((Fragment) fragment(main, NewMineFragment.class)).getView().findViewById(R.id.ll_integral).performClick();
        NewTaskActivity tasks = AppHarness.follow(NewTaskActivity.class);
        RecyclerView list = tasks.findViewById(R.id.task_recycleView);
        AppHarness.waitUntil("tasks", () -> AppHarness.texts(list).contains("邀请好友"));
        item(list, 2, R.id.tv_state).performClick();
        H5Activity h5 = AppHarness.follow(H5Activity.class);
        JavaScriptInterface page = (JavaScriptInterface) shadowOf((WebView) h5.findViewById(R.id.webView)).getJavascriptInterface("sdkcall");
        page.JumpAppAction("{\"page_type\":\"lingquan\",\"param\":{\"cid\":\"201\"}}");
        popup(CouponSelecteAccount2Pop.class).findViewById(R.id.tv_confirm).performClick();
        CouponEveryDayShowActivity today = AppHarness.follow(CouponEveryDayShowActivity.class);
        RecyclerView coupons = today.findViewById(R.id.recyclerView_coupon);
        AppHarness.waitUntil("today's coupons", () -> AppHarness.texts(coupons).contains("[云朵]福利卡券") && coupons.getAdapter().getItemCount() == 2);
        item(coupons, 0, R.id.tv_to_use).performClick();
        assertEquals("201", AppHarness.follow(NewGameDetailsActivity.class).getIntent().getStringExtra("cid"));
        // a second claim is refused; the home coupon jump now shows today's coupons again
        page.JumpAppAction("{\"page_type\":\"lingquan\",\"param\":{\"cid\":\"201\"}}");
        popup(CouponSelecteAccount2Pop.class).findViewById(R.id.tv_confirm).performClick();
        AppHarness.waitUntil("refusal", () -> "您已领取过福利卡".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        page.JumpAppAction("{\"page_type\":\"conponcard\"}");
        CouponEveryDayShowActivity again = AppHarness.follow(CouponEveryDayShowActivity.class);
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.recyclerView_coupon)).getAdapter().getItemCount());
    }

    @Test
    public void giftCodeFromTheCardCentreIsClaimedForAnAccountAndKeptInMyProps() {
        View tab = couponTab(AppHarness.startToMain());
        RecyclerView props = tab.findViewById(R.id.recyclerView_props);
        tab.findViewById(R.id.tv_props_more).performClick();
        CardCencerActivity centre = AppHarness.follow(CardCencerActivity.class);
        RecyclerView games = centre.findViewById(R.id.recyclerView);
        AppHarness.waitUntil("card games", () -> AppHarness.texts(games).contains("卡牌三国"));
        item(games, 0, R.id.tv_gamename);
        games.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewGameDetailsActivity details = AppHarness.follow(NewGameDetailsActivity.class);
        AppHarness.waitUntil("the game's gift codes", () -> details.findViewById(R.id.recyclerView_conpon) != null
                && AppHarness.texts(details.findViewById(R.id.recyclerView_conpon)).contains("新手礼包"));
        RecyclerView cards = details.findViewById(R.id.recyclerView_conpon);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        login("test01");
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        popup(CouponSelecteAccount2Pop.class).findViewById(R.id.tv_confirm).performClick();
        String code = ((TextView) popup(CardPop.class).findViewById(R.id.tv_card)).getText().toString();
        assertTrue(code, code.startsWith("XXNEW"));
        details.findViewById(R.id.tv_pay).performClick();
        MyCardActivity mine = AppHarness.follow(MyCardActivity.class);
        AppHarness.waitUntil("my props", () -> AppHarness.texts(mine.getWindow().getDecorView()).contains(code));
    }

    @Test
    public void gamePropsNeedPointsAPhoneAndOneClaimEach() {
        AppHarness.server().setPoints("test01", 0);
        MainActivity main = AppHarness.startToMain();
        loginFromMine(main, "test01");
        GamePropsActivity props = gameProps(main);
        RecyclerView cards = props.findViewById(R.id.recyclerView);
        AppHarness.waitUntil("props", () -> AppHarness.texts(cards).contains("豪华礼包"));
        claimCard(cards, 1);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        AppHarness.server().setPoints("test01", 1000);
        claimCard(cards, 1);
        assertTrue(((TextView) popup(CardPop.class).findViewById(R.id.tv_card)).getText().toString().startsWith("XXVIP"));
        claimCard(cards, 1);
        assertEquals("您已领取过该礼包", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeCouponPopupShowsOnceADayAndLeadsToTheFreeCoupons() {
        AppHarness.server().setCouponPopup(true);
        try {
            AppHarness.startToMain();
            popup(CouponMainPop.class).findViewById(R.id.iv_lq).performClick();
            login("test02");
            popup(CouponMainPop.class).findViewById(R.id.iv_lq).performClick();
            FreeCouponActivity free = AppHarness.follow(FreeCouponActivity.class);
            AppHarness.waitUntil("free coupons", () -> AppHarness.texts(free.findViewById(R.id.recyclerView)).contains("梦幻西游记"));
            AppHarness.closeAll();
            // started again the same day (consent already given): no popup
            AppHarness.launch();
            AppHarness.follow(MainActivity.class);
            AppHarness.settle();
            Dialog d = ShadowDialog.getLatestDialog();
            assertFalse(d.isShowing() && find(d.getWindow().getDecorView(), CouponMainPop.class) != null);
        } finally {
            AppHarness.server().setCouponPopup(false);
        }
    }

    @Test
    public void freeCouponNeedsAnAccountOfItsGame() {
        AppHarness.server().setCouponPopup(true);
        try {
            MainActivity main = AppHarness.startToMain();
            popup(CouponMainPop.class).findViewById(R.id.iv_lq).performClick();
            login("test01");
            popup(CouponMainPop.class).findViewById(R.id.iv_lq).performClick();
            FreeCouponActivity free = AppHarness.follow(FreeCouponActivity.class);
            RecyclerView list = free.findViewById(R.id.recyclerView);
            AppHarness.waitUntil("free coupons", () -> AppHarness.texts(list).contains("梦幻西游记"));
            item(list, 0, R.id.tv_state).performClick();
            popup(CouponSelecteAccount2Pop.class).findViewById(R.id.tv_confirm).performClick();
            AppHarness.waitUntil("refusal", () -> "该账号不适用于此代金券".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // the user takes that game's free account from the home page, then comes back
            rowOf(main.getWindow().getDecorView(), "梦幻西游记 福利号").performClick();
            NewGameDetailsActivity details = AppHarness.follow(NewGameDetailsActivity.class);
            AppHarness.waitUntil("details", () -> "免费领号".contentEquals(((TextView) details.findViewById(R.id.tv_pay)).getText()));
            details.findViewById(R.id.tv_pay).performClick();
            popup(ReceiveGameAccountSuccessPop.class).findViewById(R.id.tv_close).performClick();
            item(list, 0, R.id.tv_state).performClick();
            CouponSelecteAccount2Pop pick = popup(CouponSelecteAccount2Pop.class);
            RecyclerView accounts = pick.findViewById(R.id.recyclerView);
            AppHarness.waitUntil("two accounts", () -> accounts.getAdapter().getItemCount() == 2);
            assertTrue(AppHarness.texts(accounts.findViewHolderForAdapterPosition(0).itemView).contains("梦幻西游记"));
            pick.findViewById(R.id.tv_confirm).performClick();
            AppHarness.waitUntil("claimed", () -> "已领取".contentEquals(((TextView) item(list, 0, R.id.tv_state)).getText()));
            assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        } finally {
            AppHarness.server().setCouponPopup(false);
        }
    }

    // ---- helpers ----

    /** The coupon tab, opened by its button, once its points coupons have loaded. */
    private static View couponTab(MainActivity main) {
        main.findViewById(R.id.tab_main_page_4).performClick();
        Fragment f = main.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof NewCouponCenterFragment).findFirst().get();
        AppHarness.waitUntil("points coupons", () -> AppHarness.texts(f.getView()).contains("100积分兑换"));
        return f.getView();
    }

    private static void exchange(RecyclerView coupons, int pos) {
        int toasts = ShadowToast.shownToastCount();
        item(coupons, pos, R.id.tv_next).performClick();
        popup(SelecteAccountPop.class).findViewById(R.id.tv_exchange).performClick();
        AppHarness.waitUntil("a reply", () -> ShadowToast.shownToastCount() > toasts);
    }

    private static View item(RecyclerView rv, int pos, int id) {
        AppHarness.waitUntil("row " + pos, () -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    /** From the coupon tab's platform coupons to the first game's coupon page. */
    private static GameCouponActivity gameCoupons(MainActivity main) {
        NewGameDetailsActivity details = firstCouponGame(main);
        details.findViewById(R.id.ll_gift_certificates).performClick();
        GameCouponActivity page = AppHarness.follow(GameCouponActivity.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppHarness.waitUntil("the game's coupons", () -> AppHarness.texts(list).contains("10元代金券"));
        return page;
    }

    private static GamePropsActivity gameProps(MainActivity main) {
        firstCouponGame(main).findViewById(R.id.ll_porps).performClick();
        return AppHarness.follow(GamePropsActivity.class);
    }

    private static NewGameDetailsActivity firstCouponGame(MainActivity main) {
        RecyclerView plat = couponTab(main).findViewById(R.id.recyclerView_search);
        AppHarness.waitUntil("platform coupons", () -> AppHarness.texts(plat).contains("仙侠奇缘"));
        plat.findViewHolderForAdapterPosition(0).itemView.performClick();
        NewGameDetailsActivity details = AppHarness.follow(NewGameDetailsActivity.class);
        AppHarness.waitUntil("details", () -> details.findViewById(R.id.ll_gift_certificates) != null);
        return details;
    }

    private static void claimCard(RecyclerView cards, int pos) {
        int toasts = ShadowToast.shownToastCount();
        item(cards, pos, R.id.tv_confirm).performClick();
        popup(CouponSelecteAccount2Pop.class).findViewById(R.id.tv_confirm).performClick();
        AppHarness.waitUntil("a reply", () -> ShadowToast.shownToastCount() > toasts || ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CardPop.class) != null);
    }

    /** The list row showing that text. */
    private static View rowOf(View root, String text) {
        View v = find(root, TextView.class, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static View find(View v, Class<?> cls, String text) {
        if (cls.isInstance(v) && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static Object fragment(MainActivity main, Class<?> cls) {
        return main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get();
    }

    private static void loginFromMine(MainActivity main, String user) {
        main.findViewById(R.id.tab_main_page_3).performClick();
        AppHarness.settle();
        Fragment mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof NewMineFragment).findFirst().get();
        mine.getView().findViewById(R.id.ll_userinfo).performClick();
        login(user);
    }

    /** Logs in on the login screen the app just opened. */
    static void login(String user) {
        LoginActivity login = AppHarness.follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(user);
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        byText(login.getWindow().getDecorView(), "登录").performClick();
        AppHarness.waitUntil("login", login::isFinishing);
    }

    static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = byText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The popup of that class in the dialog showing last. */
    static <T extends View> T popup(Class<T> cls) {
        Object[] hit = new Object[1];
        AppHarness.waitUntil(cls.getSimpleName(), () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (hit[0] = find(d.getWindow().getDecorView(), cls)) != null;
        });
        return cls.cast(hit[0]);
    }

    private static View find(View v, Class<?> cls) {
        if (cls.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), cls);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}

/*
 * Robolectric tests of browsing without buying: the home tab's sections, the jump actions sent by
 * banners and web pages, search with its history, the genre tab's filters, the welfare, discount,
 * ready-made and first-charge lists, the details screen and favourites. Most checks click and then
 * read the next started Intent through next() without opening the screen. Checks that end on goods
 * call details(), which reports the lookup key and id, such as cid 201. Lists are clicked by
 * calling the item click listener the app set on each adapter, and banners through their listener
 * read by reflection. Screens are opened with AppHarness.open only when their content matters.
 */
package com.garrario.onegametrade.home;

import static com.garrario.onegametrade.AppHarness.texts;
import static com.garrario.onegametrade.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.garrario.onegametrade.AppHarness;
import com.garrario.onegametrade.AppTest;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.NewCouponCenterActivity;
import com.garrario.onegametrade.event.LiveDataBus;
import com.garrario.onegametrade.game.GameListFragment;
import com.garrario.onegametrade.game.activity.*;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.home.adapter.NewHomeAdapter;
import com.garrario.onegametrade.home.adapter.SearchResult2Adapter;
import com.garrario.onegametrade.home.bean.GameListBean;
import com.garrario.onegametrade.home.help.NewAccountHelp;
import com.garrario.onegametrade.home.help.NewHotHelp;
import com.garrario.onegametrade.home.help.NewNavigationHelp;
import com.garrario.onegametrade.imageselector.Constants;
import com.garrario.onegametrade.imageselector.PreviewActivity;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.garrario.onegametrade.kefu.H5Activity;
import com.garrario.onegametrade.login.activity.LoginActivity;
import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.me.activity.MyCollcetionActivity;
import com.garrario.onegametrade.me.activity.ServiceActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class BrowseJobsTest extends AppTest {

    @Test
    public void homeShowsItsSectionsAndOpensTheirScreens() {
        // Most tests here run without a login, so taps that need a user lead to LoginActivity.
        View home = home(AppHarness.startToMain());
        for (String s : new String[]{"平台累计成交", "领券中心", "签到赚积分", "道具中心", "仙侠奇缘 福利号 送648元宝", "更多福利号 >"}) {
            assertTrue(s, texts(home).contains(s));
        }
        BaseQuickAdapter<?, ?> games = adapter(home, NewHomeAdapter.class);
        // The first page holds 4 games. Loading more ends without adding any, so the count stays
        // at 4.
        assertEquals(4, games.getData().size());
        loadsToTheEnd(games);
        assertEquals(4, games.getData().size());
        click(games, 0);
        // The first new game opens the game's account list, titled by the game name.
        assertEquals("梦幻西游记", next(NewGameAccountActivity.class).getStringExtra("intentTitle"));
        home.findViewById(R.id.ll_search).performClick();
        next(SearchActivity.class);

        // These screens are listed in the order of the navigation grid's first five positions.
        Class<?>[] navScreens = {GameFlListActivity.class, GameZkListActivity.class, GameKjListActivity.class, GameScListActivity.class,
                NewCouponCenterActivity.class};
        for (int i = 0; i < navScreens.length; i++) {
            click(adapter(home, NewNavigationHelp.Adapter.class), i);
            next(navScreens[i]);
        }
        // Hot item 0 goes to login for a user who is not signed in, while item 1 opens the card
        // centre.
        click(adapter(home, NewHotHelp.Adapter.class), 0);
        next(LoginActivity.class);
        click(adapter(home, NewHotHelp.Adapter.class), 1);
        next(CardCencerActivity.class);
        // Banner 0, item 0 opens unid 301. Banner 1 opens cid 201 at item 0 and zone 2 at item 1.
        // Banner 2 opens a web page.
        bannerClick(home, 0, 0);
        assertEquals("unid 301", details());
        bannerClick(home, 1, 0);
        assertEquals("cid 201", details());
        bannerClick(home, 1, 1);
        assertEquals("2", next(GameSpecialActivity.class).getStringExtra("container_id"));
        bannerClick(home, 2, 0);
        assertTrue(next(H5Activity.class).getStringExtra("url").endsWith("h5/activity"));

        BaseQuickAdapter<?, ?> accounts = adapter(home, NewAccountHelp.Adapter.class);
        // After tv_zk is tapped, the first row of the account section opens cid 203.
        home.findViewById(R.id.tv_zk).performClick();
        click(accounts, 0);
        assertEquals("cid 203", details());
        home.findViewById(R.id.tv_more).performClick();
        next(GameZkListActivity.class);
        View floating = home.findViewById(R.id.iv_suspension);
        // The floating view is shown on home, and tapping it asks for a login.
        assertEquals(View.VISIBLE, floating.getVisibility());
        floating.performClick();
        next(LoginActivity.class);
    }

    @Test
    public void jumpActionsOpenTheirScreensAndIgnoreWhatTheyCannotUse() {
        // Only this one handler is exercised, bound to an opened main screen.
        AppJumpAction jump = new AppJumpAction(AppHarness.open(MainActivity.class));
        // Each jump is a JSON string with page_type and, optionally, param. hsinfo reads unid and
        // gameinfo reads cid.
        jump.jumpAction(page("hsinfo", "{\"unid\":\"302\"}"));
        assertEquals("unid 302", details());
        jump.jumpAction(page("gameinfo", "{\"cid\":\"203\"}"));
        assertEquals("cid 203", details());
        jump.jumpAction(page("url", "{\"target_url\":\"https://example.test/a\"}"));
        assertEquals("https://example.test/a", next(H5Activity.class).getStringExtra("url"));
        // These types need no param and each opens its screen.
        String[] types = {"conponurl", "new_game_list", "free_coupon_center", "kefu"};
        Class<?>[] screens = {H5Activity.class, NewGameListActivity.class, FreeCouponActivity.class, ServiceActivity.class};
        for (int i = 0; i < types.length; i++) {
            jump.jumpAction(page(types[i], null));
            next(screens[i]);
        }
        List<Object> posted = new ArrayList<>();
        // Records every value posted on the three bus keys that the next jumps use.
        for (String key : new String[]{"main_coupon_show", "h5_show_lh_pop", "h5_to_zhuan_jf"}) {
            LiveDataBus.get().with(key).observeForever(posted::add);
        }
        jump.jumpAction(page("conponcard", null));
        jump.jumpAction(page("lingquan", "{\"cid\":\"201\"}"));
        jump.jumpAction(page("zuanjifen", "{\"cid\":\"7\"}"));
        // The share jump shows a dialog instead of starting a screen.
        jump.jumpAction(page("share", "{\"title\":\"t\",\"url\":\"https://example.test/s\"}"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Payloads that must do nothing: a type that does not jump, types without usable params,
        // an unknown type, a missing page_type, and text that is not JSON.
        for (String ignored : new String[]{page("no_jump", null), page("flinfo", null), page("lingquan", null), page("unknown", null),
                "{\"param\":{}}", "not json"}) {
            jump.jumpAction(ignored);
        }
        AppHarness.settle();
        // Exactly three values in the order of the jumps: "" from conponcard, then the cids 201
        // and 7. None of the ignored payloads posted anything.
        assertEquals(List.of("", "201", "7"), posted);
        // No screen was started after the ones consumed above.
        assertNull(Shadows.shadowOf(AppHarness.app()).getNextStartedActivity());
    }

    @Test
    public void searchFindsGamesByTypedWordsAndOpensTheirGoods() {
        home(AppHarness.startToMain()).findViewById(R.id.ll_search).performClick();
        SearchActivity s = AppHarness.follow(SearchActivity.class);
        waitUntil("hot searches", () -> list(s, R.id.hot_recyclerView).getData().size() == 2);
        ((EditText) s.findViewById(R.id.et_search)).setText("仙侠");
        RecyclerView results = s.findViewById(R.id.search_recyclerView);
        BaseQuickAdapter<?, ?> games = list(s, R.id.search_recyclerView);
        waitUntil("games for the words typed", () -> games.getData().size() == 1);
        click(games, 0);
        // Choosing a game replaces the results adapter with the adapter for that game's goods.
        waitUntil("the game's goods", () -> results.getAdapter() instanceof SearchResult2Adapter);
        // History records the chosen game's name, not the words typed.
        assertEquals("仙侠奇缘\n", texts(s.findViewById(R.id.history)));
        BaseQuickAdapter<?, ?> goods = list(s, R.id.search_recyclerView);
        // The game's goods in list order, each checked by the details screen it opens.
        String[] expected = {"cid 201", "cid 203", "unid 301"};
        assertEquals(expected.length, goods.getData().size());
        for (int i = 0; i < expected.length; i++) {
            click(goods, i);
            assertEquals(expected[i], details());
        }
    }

    @Test
    public void searchRefusesAnEmptyQueryKeepsOneEntryPerWordAndClearsItsHistory() {
        SearchActivity s = AppHarness.open(SearchActivity.class);
        EditText box = s.findViewById(R.id.et_search);
        // Both empty text and spaces alone count as an empty query.
        for (String blank : new String[]{"", "   "}) {
            box.setText(blank);
            s.onSearch(null);
            assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
            // Reset so that the next check cannot pass on this toast.
            ShadowToast.reset();
        }
        assertEquals(View.VISIBLE, s.findViewById(R.id.lin_his_empty).getVisibility());
        // Trace: 卡牌 gives [卡牌], 传奇 gives [传奇, 卡牌], and 卡牌 again moves to the top, giving [卡牌, 传奇].
        // Appending at the end would not match the later 仙侠奇缘-first order.
        for (String word : new String[]{"卡牌", "传奇", "卡牌"}) {
            box.setText(word);
            s.onSearch(null);
        }
        assertEquals("卡牌\n传奇\n", texts(s.findViewById(R.id.history)));
        waitUntil("hot searches", () -> list(s, R.id.hot_recyclerView).getData().size() == 2);
        // A hot search fills the box and is added at the top of the history.
        click(list(s, R.id.hot_recyclerView), 0);
        assertEquals("仙侠奇缘", box.getText().toString());
        assertEquals("仙侠奇缘\n卡牌\n传奇\n", texts(s.findViewById(R.id.history)));
        s.findViewById(R.id.iv_his_clean).performClick();
        // The clear button asks for confirmation, and 确定 empties the history.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(View.VISIBLE, s.findViewById(R.id.lin_his_empty).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.iv_his_clean).getVisibility());
        // Back with text in the box clears the box and keeps the screen open.
        s.onBackPressed();
        assertEquals("", box.getText().toString());
        assertFalse(s.isFinishing());
    }

    @Test
    public void genreTabFiltersGoodsIntoAListThatLoadsMore() {
        MainActivity main = AppHarness.startToMain();
        main.findViewById(R.id.tab_main_page_2).performClick();
        AppHarness.settle();
        View tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GameListFragment).findFirst().get().getView();
        // Three filter lists: type, genre and first letter. The chosen values reach the list
        // screen as Intent extras.
        BaseQuickAdapter<?, ?> types = listIn(tab, R.id.recyclerView_type), genres = listIn(tab, R.id.recyclerView_genre);
        waitUntil("the genres", () -> genres.getData().size() == 5);
        click(genres, 4);
        click(listIn(tab, R.id.recyclerView_letter), 24);
        Intent search = search(tab);
        // Genre position 4 sends genre_id 4, letter position 24 sends X, and the default type is
        // 3.
        assertEquals("3/4/X", filters(search));
        GameGenreListActivity found = AppHarness.open(search);
        waitUntil("the goods found", () -> list(found, R.id.recyclerView).getData().size() == 1);
        // One matching item, and loading more adds nothing.
        loadsToTheEnd(list(found, R.id.recyclerView));
        click(list(found, R.id.recyclerView), 0);
        assertEquals("cid 201", details());

        click(types, 1);
        // Reset puts type back to 3 and clears genre and letter, even after a type tap.
        tab.findViewById(R.id.tv_reset).performClick();
        assertEquals("3//", filters(search(tab)));
        click(types, 1);
        search = search(tab);
        // Type position 1 sends 4, and position 2 further down sends 5.
        assertEquals("4//", filters(search));
        GameGenreListActivity ready = AppHarness.open(search);
        waitUntil("the ready-made accounts", () -> list(ready, R.id.recyclerView).getData().size() == 3);
        click(list(ready, R.id.recyclerView), 0);
        assertEquals("unid 301", details());
        click(types, 2);
        click(genres, 2);
        search = search(tab);
        assertEquals("5/2/", filters(search));
        GameGenreListActivity none = AppHarness.open(search);
        // A filter with no goods shows the 暂无内容 empty text.
        waitUntil("the empty list", () -> texts(none.getWindow().getDecorView()).contains("暂无内容"));
    }

    @Test
    public void welfareListOpensItsHotGoodsZonesAndGenres() {
        click(adapter(home(AppHarness.startToMain()), NewNavigationHelp.Adapter.class), 0);
        GameFlListActivity fl = AppHarness.follow(GameFlListActivity.class);
        // Waits for both the genre and hot lists, since they can arrive separately.
        waitUntil("the welfare index and genres", () -> list(fl, R.id.recyclerView_genre).getData().size() == 4
                && list(fl, R.id.recyclerView_hot).getData().size() == 2);
        assertEquals(2, list(fl, R.id.recyclerView_search).getData().size());
        click(list(fl, R.id.recyclerView_hot), 1);
        assertEquals("cid 202", details());
        // A welfare zone opens GameHjListActivity with its own three items.
        click(list(fl, R.id.recyclerView_welfare), 0);
        GameHjListActivity zone = AppHarness.follow(GameHjListActivity.class);
        waitUntil("the zone", () -> list(zone, R.id.recyclerView).getData().size() == 3);
        assertTrue(texts(zone.getWindow().getDecorView()).contains("热门福利"));
        click(list(zone, R.id.recyclerView), 2);
        assertEquals("cid 205", details());
        // A genre opens the same activity class titled with the genre, but its items sit in
        // recyclerView_refresh and not in recyclerView.
        click(list(fl, R.id.recyclerView_genre), 3);
        GameHjListActivity genre = AppHarness.follow(GameHjListActivity.class);
        assertEquals("仙侠", title(genre));
        waitUntil("the genre's welfare goods", () -> list(genre, R.id.recyclerView_refresh).getData().size() == 1);
        loadsToTheEnd(list(genre, R.id.recyclerView_refresh));
        click(list(genre, R.id.recyclerView_refresh), 0);
        assertEquals("cid 201", details());
    }

    @Test
    public void discountListsFilterByDiscountAndByGenre() {
        click(adapter(home(AppHarness.startToMain()), NewNavigationHelp.Adapter.class), 1);
        GameZkListActivity zk = AppHarness.follow(GameZkListActivity.class);
        waitUntil("the discount index", () -> list(zk, R.id.recyclerView_menu).getData().size() == 2
                && list(zk, R.id.recyclerView_genre).getData().size() == 4);
        click(list(zk, R.id.recyclerView_four), 0);
        assertEquals("cid 204", details());
        click(list(zk, R.id.recyclerView_five), 0);
        assertEquals("cid 203", details());
        // Discount menu item 0 opens the list titled 4.5折及以下, with a single item.
        click(list(zk, R.id.recyclerView_menu), 0);
        GameZkDetailActivity byDiscount = AppHarness.follow(GameZkDetailActivity.class);
        assertEquals("4.5折及以下", title(byDiscount));
        waitUntil("goods at 4.5 or less", () -> list(byDiscount, R.id.recyclerView).getData().size() == 1);
        loadsToTheEnd(list(byDiscount, R.id.recyclerView));
        click(list(byDiscount, R.id.recyclerView), 0);
        assertEquals("cid 204", details());
        // Genre position 3 opens the same discount detail screen, filtered by genre instead.
        click(list(zk, R.id.recyclerView_genre), 3);
        GameZkDetailActivity byGenre = AppHarness.follow(GameZkDetailActivity.class);
        waitUntil("the genre's discount goods", () -> list(byGenre, R.id.recyclerView).getData().size() == 1);
        click(list(byGenre, R.id.recyclerView), 0);
        assertEquals("cid 203", details());
    }

    @Test
    public void readyMadeFirstChargeZoneAndNewGameListsOpenTheirGoods() {
        View home = home(AppHarness.startToMain());
        click(adapter(home, NewNavigationHelp.Adapter.class), 2);
        GameKjListActivity kj = AppHarness.follow(GameKjListActivity.class);
        // Each sort tab puts a different account first: 301, 302 and 303.
        int[] sorts = {R.id.tv_new, R.id.tv_most, R.id.tv_his};
        String[] firsts = {"unid 301", "unid 302", "unid 303"};
        for (int i = 0; i < sorts.length; i++) {
            kj.findViewById(sorts[i]).performClick();
            // The list already holds 3 rows from the previous sort, so the size wait alone cannot
            // show that the new order has arrived; settling comes first.
            AppHarness.settle();
            waitUntil("the accounts", () -> list(kj, R.id.recyclerView).getData().size() == 3);
            click(list(kj, R.id.recyclerView), 0);
            assertEquals(firsts[i], details());
        }
        click(adapter(home, NewNavigationHelp.Adapter.class), 3);
        GameScListActivity sc = AppHarness.follow(GameScListActivity.class);
        waitUntil("the games with first-charge accounts", () -> list(sc, R.id.recyclerView).getData().size() == 3);
        // Game position 1 is 卡牌三国, and its one first-charge listing opens scid 402.
        click(list(sc, R.id.recyclerView), 1);
        ScListActivity listings = AppHarness.follow(ScListActivity.class);
        assertEquals("卡牌三国", title(listings));
        waitUntil("the game's first-charge accounts", () -> list(listings, R.id.recyclerView).getData().size() == 1);
        click(list(listings, R.id.recyclerView), 0);
        assertEquals("scid 402", details());

        // The zone reached from banner 1, item 1, lists three new games.
        bannerClick(home, 1, 1);
        GameSpecialActivity zone = AppHarness.follow(GameSpecialActivity.class);
        waitUntil("the zone", () -> list(zone, R.id.recyclerView).getData().size() == 3);
        assertTrue(texts(zone.getWindow().getDecorView()).contains("新上架的游戏"));
        click(list(zone, R.id.recyclerView), 1);
        assertEquals("cid 204", details());

        NewGameListActivity newGames = AppHarness.open(NewGameListActivity.class);
        BaseQuickAdapter<?, ?> latest = list(newGames, R.id.recyclerView);
        waitUntil("the new games", () -> latest.getData().size() == 4);
        AppHarness.settle();
        loadsToTheEnd(latest);
        int xianxia = 0;
        while (!"仙侠奇缘".equals(((GameListBean.GameBean) latest.getData().get(xianxia)).getGamename())) xianxia++;
        click(latest, xianxia);
        NewGameAccountActivity game = AppHarness.follow(NewGameAccountActivity.class);
        assertEquals("仙侠奇缘", title(game));
        waitUntil("the game's goods", () -> list(game, R.id.recyclerView).getData().size() == 3);
        click(list(game, R.id.recyclerView), 2);
        assertEquals("unid 301", details());
    }

    @Test
    public void detailsShowInfoPicturesVideoMoreGoodsCouponsAndGiftCards() {
        NewGameDetailsActivity d = welfareDetails(AppHarness.startToMain());
        for (String s : new String[]{"仙侠奇缘 福利号 送648元宝", "游戏福利，上线即领取", "安卓-官方服", "全区全服", "新号送648元宝", "免费领号", "收藏"}) {
            assertTrue(s, texts(d.getWindow().getDecorView()).contains(s));
        }
        d.findViewById(R.id.tv_game_content).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("仙侠奇缘是一款3D仙侠角色扮演手游。"));

        // Three banner items. The first shows the video player, the others are pictures.
        BaseQuickAdapter<?, ?> banner = list(d, R.id.recyclerView_banner);
        assertEquals(3, banner.getData().size());
        List<StandardGSYVideoPlayer> players = new ArrayList<>();
        collect(d.getWindow().getDecorView(), StandardGSYVideoPlayer.class, players);
        ViewGroup player = players.get(0);
        assertEquals(View.VISIBLE, player.getChildAt(0).getVisibility());
        // Tapping the player's fourth child hides its first child.
        player.getChildAt(3).performClick();
        assertEquals(View.GONE, player.getChildAt(0).getVisibility());
        click(banner, 2);
        Intent preview = next(PreviewActivity.class);
        // Banner item 2 opens the picture preview at position 1, which shows 2/2, so the preview
        // counts only the two pictures.
        assertEquals(1, preview.getIntExtra(Constants.POSITION, -1));
        assertTrue(texts(AppHarness.open(preview).getWindow().getDecorView()).contains("2/2"));

        assertEquals(2, list(d, R.id.recyclerView_more).getData().size());
        click(list(d, R.id.recyclerView_more), 0);
        assertEquals("cid 202", details());
        // The coupon and gift-card entries each open a screen listing two entries for this game.
        d.findViewById(R.id.ll_gift_certificates).performClick();
        GameCouponActivity coupons = AppHarness.follow(GameCouponActivity.class);
        waitUntil("the game's coupons", () -> list(coupons, R.id.recyclerView).getData().size() == 2);
        d.findViewById(R.id.ll_porps).performClick();
        GamePropsActivity props = AppHarness.follow(GamePropsActivity.class);
        waitUntil("the game's gift cards", () -> list(props, R.id.recyclerView).getData().size() == 2);
    }

    @Test
    public void favouriteAsksForLoginThenShowsInTheCollectionAndTurnsOff() {
        MainActivity main = AppHarness.startToMain();
        NewGameDetailsActivity d = welfareDetails(main);
        TextView favourite = d.findViewById(R.id.tv_collection);
        // A tap while logged out opens the login screen; after the login, the next tap sets the
        // favourite.
        favourite.performClick();
        LoginActivity login = AppHarness.follow(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("test01");
        ((EditText) login.findViewById(R.id.et_pass)).setText("123456");
        tap(login.getWindow().getDecorView(), "登录");
        waitUntil("the login", login::isFinishing);
        favourite.performClick();
        waitUntil("favourite on", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The label changes from 收藏 to 已收藏 once the server confirms.
        assertEquals("已收藏", favourite.getText().toString());

        main.findViewById(R.id.tab_main_page_3).performClick();
        AppHarness.settle();
        main.findViewById(R.id.ll_collection).performClick();
        MyCollcetionActivity collection = AppHarness.recreate(AppHarness.follow(MyCollcetionActivity.class));
        // The collection's list sits in the screen's first fragment.
        BaseQuickAdapter<?, ?> kept = listIn(collection.getSupportFragmentManager().getFragments().get(0).getView(), R.id.recyclerView);
        waitUntil("the collection", () -> kept.getData().size() == 1);
        click(kept, 0);
        assertEquals("cid 201", details());

        // The same details screen is still open, so tapping again removes the favourite.
        favourite.performClick();
        waitUntil("favourite off", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("收藏", favourite.getText().toString());
        // A freshly opened collection shows the empty text once the favourite is gone.
        View emptied = AppHarness.open(MyCollcetionActivity.class).getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil("the emptied collection", () -> texts(emptied).contains("暂无内容"));
    }

    @Test
    public void detailsButtonFollowsTheKindOfGoods() {
        // Each case gives the lookup key, the id, and the end of the expected button label. A
        // coupon case sends its id as cid together with type coupon.
        String[][] cases = {{"scid", "401", "立即购买"}, {"unid", "301", "消耗100积分 领取"}, {"unid", "302", "免费领号"},
                {"cid", "203", "免费领号"}, {"coupon", "201", "我的道具"}, {"unid", "303", "上架"}};
        List<NewGameDetailsActivity> shown = new ArrayList<>();
        for (String[] c : cases) {
            Intent i = new Intent(AppHarness.app(), NewGameDetailsActivity.class).putExtra(c[0].equals("coupon") ? "cid" : c[0], c[1]);
            NewGameDetailsActivity d = AppHarness.open(c[0].equals("coupon") ? i.putExtra("type", "coupon") : i);
            // Details are loaded once lin_content has children.
            waitUntil(c[1] + " details", () -> ((ViewGroup) d.findViewById(R.id.lin_content)).getChildCount() > 0);
            assertTrue(c[1], ((TextView) d.findViewById(R.id.tv_pay)).getText().toString().endsWith(c[2]));
            shown.add(d);
        }
        // The presale label is a month-day date with hours and minutes, followed by 上架.
        assertTrue(((TextView) shown.get(5).findViewById(R.id.tv_pay)).getText().toString().matches("\\d\\d月\\d\\d日 \\d\\d:\\d\\d上架"));
        waitUntil("the props of the game", () -> list(shown.get(4), R.id.recyclerView_conpon).getData().size() == 2);
        assertTrue(texts(shown.get(3).getWindow().getDecorView()).contains("5.0折"));
        NewGameDetailsActivity missing = AppHarness.open(new Intent(AppHarness.app(), NewGameDetailsActivity.class).putExtra("cid", "999"));
        AppHarness.settle();
        // An unknown cid leaves lin_content empty and shows no error screen.
        assertEquals(0, ((ViewGroup) missing.findViewById(R.id.lin_content)).getChildCount());
    }

    // ---- helpers ----

    /** The home tab's view once its sections and first page of new games are in. */
    private static View home(MainActivity main) {
        // The home view comes from the tab's NewHomeFragment.
        View home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewHomeFragment).findFirst().get().getView();
        // adapter() returns null until the home list exists, so the null check lets the wait keep
        // polling.
        waitUntil("home sections and new games", () -> texts(home).contains("签到赚积分")
                && adapter(home, NewHomeAdapter.class) != null && adapter(home, NewHomeAdapter.class).getData().size() > 0);
        return home;
    }

    /** The details of the first welfare account on the home tab (仙侠奇缘, cid 201), loaded. */
    private static NewGameDetailsActivity welfareDetails(MainActivity main) {
        // The first account in the home account section is the welfare goods cid 201.
        click(adapter(home(main), NewAccountHelp.Adapter.class), 0);
        NewGameDetailsActivity d = AppHarness.follow(NewGameDetailsActivity.class);
        // 仙侠•角色扮演 appears only once the details are filled in.
        waitUntil("the details", () -> texts(d.getWindow().getDecorView()).contains("仙侠•角色扮演"));
        return d;
    }

    /** Confirms the genre tab's choice: the list screen it starts. */
    private static Intent search(View tab) {
        // Confirm starts the genre list screen, and its Intent is returned without opening it.
        tab.findViewById(R.id.tv_confirm).performClick();
        return next(GameGenreListActivity.class);
    }

    private static String filters(Intent i) {
        // String concatenation prints a missing extra as null, so 3// means genre_id and initials
        // were sent as empty strings.
        return i.getStringExtra("type") + "/" + i.getStringExtra("genre_id") + "/" + i.getStringExtra("initials");
    }

    private static String page(String type, String param) {
        // param is inserted as raw JSON, and the key is left out entirely when param is null.
        return "{\"page_type\":\"" + type + "\"" + (param == null ? "" : ",\"param\":" + param) + "}";
    }

    /** The next screen the app started, checked to be of the given class. */
    private static Intent next(Class<?> cls) {
        Intent i = AppHarness.nextStarted();
        // Compares class names, so the wrong screen fails with both names shown.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The key and id the next started details screen was asked for, e.g. "cid 201". */
    private static String details() {
        Intent i = next(NewGameDetailsActivity.class);
        // Keys are tried in the order cid, unid, scid. If none is set the method returns null, and
        // the caller's assertEquals fails.
        for (String key : new String[]{"cid", "unid", "scid"}) {
            if (i.getStringExtra(key) != null) return key + " " + i.getStringExtra(key);
        }
        return null;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    private static void loadsToTheEnd(BaseQuickAdapter<?, ?> a) {
        // Forces a load-more and waits until the adapter reports the end of the list.
        a.getLoadMoreModule().loadMoreToLoading();
        waitUntil("the end of the list", () -> a.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
    }

    /** Runs the item click listener the app set on a list, for the item at position. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void click(BaseQuickAdapter a, int position) {
        // The listener receives the real adapter and position; the view passed is a new one
        // attached to nothing. If the app set no listener, this throws.
        a.getOnItemClickListener().onItemClick(a, new View(AppHarness.app()), position);
    }

    /** Runs the page click listener the app set on the index-th banner of the home tab. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bannerClick(View home, int index, int position) {
        List<Banner> banners = new ArrayList<>();
        // Banners are indexed in the depth-first order collect finds them under home.
        collect(home, Banner.class, banners);
        BannerAdapter a = banners.get(index).getAdapter();
        try {
            // The listener is read from BannerAdapter's private mOnBannerListener field and then
            // called with the page's real data.
            java.lang.reflect.Field f = BannerAdapter.class.getDeclaredField("mOnBannerListener");
            f.setAccessible(true);
            ((OnBannerListener) f.get(a)).OnBannerClick(a.getRealData(position), position);
        } catch (ReflectiveOperationException e) {
            // A renamed or inaccessible field fails the test.
            throw new AssertionError(e);
        }
    }

    private static void tap(View root, String label) {
        List<TextView> all = new ArrayList<>();
        collect(root, TextView.class, all);
        // The first TextView in depth-first order whose text equals label exactly is clicked. If
        // none matches, an AssertionError names the label.
        all.stream().filter(t -> label.contentEquals(t.getText())).findFirst().orElseThrow(() -> new AssertionError(label)).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T> void collect(View v, Class<T> cls, List<? super T> out) {
        // Pre-order walk: root comes first, then each child subtree in child order.
        if (cls.isInstance(v)) out.add((T) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, out);
        }
    }

    /** The adapter the app set on the list with this id. */
    private static BaseQuickAdapter<?, ?> list(Activity a, int id) {
        return listIn(a.getWindow().getDecorView(), id);
    }

    private static BaseQuickAdapter<?, ?> listIn(View root, int id) {
        // Throws if the id is not a RecyclerView or its adapter is not a BaseQuickAdapter.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** The adapter of the first list under root (header views included) whose adapter is of the given class. */
    private static BaseQuickAdapter<?, ?> adapter(View root, Class<?> cls) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(root, RecyclerView.class, lists);
        for (RecyclerView rv : lists) {
            // Lists directly in the tree are checked first.
            if (cls.isInstance(rv.getAdapter())) return (BaseQuickAdapter<?, ?>) rv.getAdapter();
        }
        // The home sections live in header layouts, which this pass searches recursively. Without
        // a match, null is returned.
        for (RecyclerView rv : lists) {
            if (rv.getAdapter() instanceof BaseQuickAdapter && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayout() != null) {
                BaseQuickAdapter<?, ?> a = adapter(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayout(), cls);
                if (a != null) return a;
            }
        }
        return null;
    }
}

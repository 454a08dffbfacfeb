/*
 * Robolectric tests that drive the app from launch through AppHarness and check what the user
 * first sees. The first test reaches MainActivity and waits for home content from the harness
 * server. It then clicks every bottom tab so each tab's fragment gets created, and checks that
 * exactly one of each exists and that home is showing at the end. The second test declines the
 * consent dialog on the splash screen and checks that the app closes without opening another
 * screen.
 */
package com.garrario.onegametrade.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garrario.onegametrade.AppHarness;
import com.garrario.onegametrade.AppTest;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.NewCouponCenterFragment;
import com.garrario.onegametrade.game.GameListFragment;
import com.garrario.onegametrade.home.NewHomeFragment;
import com.garrario.onegametrade.me.NewMineFragment;
import com.garrario.onegametrade.wan.WanFragment;

import androidx.fragment.app.Fragment;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void launcherReachesMainWithItsFiveTabsAndHomeData() {
        MainActivity main = AppHarness.startToMain();
        AppHarness.waitUntil("home data", () -> AppHarness.texts(main.getWindow().getDecorView()).contains("仙侠奇缘"));
        // The click order ends on tab_main_page_1, and the assertions at the end expect home to be
        // visible after this loop, so changing which tab comes last changes what those assertions
        // see.
        int[] tabs = {R.id.tab_main_page_2, R.id.tab_main_page_4, R.id.tab_main_page_3, R.id.tab_main_page_5, R.id.tab_main_page_1};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            // Each click is settled before the next one, so the tab switches run one at a time
            // rather than queueing up.
            AppHarness.settle();
        }
        Class<?>[] expected = {NewHomeFragment.class, GameListFragment.class, NewCouponCenterFragment.class, NewMineFragment.class, WanFragment.class};
        for (Class<?> cls : expected) {
            // A count of exactly one shows that returning to a tab reuses its fragment instead of
            // adding a second instance; the class's simple name is the failure message.
            assertEquals(cls.getSimpleName(), 1, main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).count());
        }
        // The loop above already proved one NewHomeFragment exists, so get() cannot find it
        // missing here.
        Fragment home = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewHomeFragment).findFirst().get();
        assertTrue(home.isVisible());
        assertEquals(View.VISIBLE, home.getView().getVisibility());
    }

    @Test
    public void declinedConsentClosesTheApp() {
        AppHarness.launch();
        SplashActivity splash = AppHarness.follow(SplashActivity.class);
        AppHarness.waitUntil("the consent dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppHarness.settle();
        assertTrue(splash.isFinishing());
        // A null next started activity means no Intent was queued after the decline, so the app
        // never moved on from the splash screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(AppHarness.app()).getNextStartedActivity());
    }
}

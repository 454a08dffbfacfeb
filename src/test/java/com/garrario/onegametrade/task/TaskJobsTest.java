/*
 * Exercises the points task centre, reached from the Mine tab, against the harness server: daily
 * sign-in, claiming task rewards, the coupon-exchange task and the share task. Each test seeds
 * account test01 with points and opens NewTaskActivity through openTasks. It then waits for the
 * task rows and the points label to change as the server's replies arrive. The item, popup, login
 * and refresh helpers are shared with CouponJobsTest, and tasks are addressed by their row
 * position in the server's list.
 */
package com.garrario.onegametrade.task;

import static com.garrario.onegametrade.coupon.CouponJobsTest.item;
import static com.garrario.onegametrade.coupon.CouponJobsTest.popup;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.AppHarness;
import com.garrario.onegametrade.AppTest;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.coupon.CouponJobsTest;
import com.garrario.onegametrade.coupon.NewCouponCenterActivity;
import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.me.NewMineFragment;
import com.garrario.onegametrade.task.activity.NewTaskActivity;
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop;
import com.garrario.onegametrade.task.pop.SelecteAccountPop;
import com.garrario.onegametrade.utils.MMkvUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TaskJobsTest extends AppTest {

    @Test
    public void signInOnceADayAndClaimATaskReward() {
        // The expected labels below follow from this starting balance: sign-in 1000 → 1005, the
        // real-name reward 1005 → 1055, and the next day's sign-in 1055 → 1065.
        AppHarness.server().setPoints("test01", 1000);
        MainActivity main = AppHarness.startToMain();
        NewTaskActivity tasks = openTasks(main, true);
        RecyclerView list = tasks.findViewById(R.id.task_recycleView);
        tasks.findViewById(R.id.tv_sign).performClick();
        AppHarness.waitUntil("signed", () -> "已签到".equals(text(tasks, R.id.tv_sign)) && "1005".equals(text(tasks, R.id.tv_integral)));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // The toast count is recorded so the second click on the already-signed button can be
        // shown to do nothing: no new toast appears.
        int toasts = ShadowToast.shownToastCount();
        tasks.findViewById(R.id.tv_sign).performClick();
        AppHarness.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // real-name task (done at sign-up) pays its reward once
        assertEquals("领取奖励", text(item(list, 0, R.id.tv_state)));
        item(list, 0, R.id.tv_state).performClick();
        AppHarness.waitUntil("rewarded", () -> "已完成".equals(text(item(list, 0, R.id.tv_state))) && "1055".equals(text(tasks, R.id.tv_integral)));
        // the next day, the app started again offers the second day's sign-in
        AppHarness.server().advanceTime(86400);
        // The app is launched again rather than reusing main, so the user centre is fetched anew;
        // sign_status 0 then marks the new day as not yet signed.
        AppHarness.launch();
        MainActivity again = AppHarness.follow(MainActivity.class);
        AppHarness.waitUntil("user centre of the new day", () -> MMkvUtils.getUserCenter().getSign_status() == 0);
        // No login this time, because the session from the first login is still held.
        NewTaskActivity next = openTasks(again, false);
        next.findViewById(R.id.tv_sign).performClick();
        AppHarness.waitUntil("second day signed", () -> "1065".equals(text(next, R.id.tv_integral)));
    }

    @Test
    public void tasksOpenTheirScreensAndTheShareTaskPaysOnce() {
        AppHarness.server().setPoints("test01", 1000);
        NewTaskActivity tasks = openTasks(AppHarness.startToMain(), true);
        RecyclerView list = tasks.findViewById(R.id.task_recycleView);
        // "exchange a coupon by points": its coupon centre, then the reward
        item(list, 4, R.id.tv_state).performClick();
        NewCouponCenterActivity centre = AppHarness.follow(NewCouponCenterActivity.class);
        RecyclerView coupons = centre.findViewById(R.id.recyclerView_coupon);
        AppHarness.waitUntil("points coupons", () -> AppHarness.texts(coupons).contains("100积分兑换"));
        // The first coupon's button opens the account picker, whose exchange button leads to the
        // success popup awaited on the next line.
        item(coupons, 0, R.id.tv_next).performClick();
        popup(SelecteAccountPop.class).findViewById(R.id.tv_exchange).performClick();
        popup(CouponExchangeSuccessPop.class);
        centre.finish();
        // Closing the coupon centre alone is not waited on for a list update; a pull-to-refresh
        // makes the task list read its state from the server again.
        CouponJobsTest.refresh(tasks.findViewById(R.id.refreshLayout));
        AppHarness.waitUntil("task done", () -> "领取奖励".equals(text(item(list, 4, R.id.tv_state))));
        // share: the system share sheet, then the reward
        item(list, 8, R.id.tv_state).performClick();
        // Tapping the share task starts the system share Intent, which carries the share link as
        // plain text.
        Intent share = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://www.share-site.example/", share.getStringExtra(Intent.EXTRA_TEXT));
        // The share counts as done once the share Intent has started, without any choice being
        // made in the share sheet.
        AppHarness.waitUntil("share counted", () -> "领取奖励".equals(text(item(list, 8, R.id.tv_state))));
        // A second tap on the same row now claims the reward instead of sharing again.
        item(list, 8, R.id.tv_state).performClick();
        AppHarness.waitUntil("share rewarded", () -> "已完成".equals(text(item(list, 8, R.id.tv_state))));
    }

    /** Mine's points row; logged out it leads to the login screen first. */
    private static NewTaskActivity openTasks(MainActivity main, boolean login) {
        // After this tab click a NewMineFragment must exist, or get() below throws.
        main.findViewById(R.id.tab_main_page_3).performClick();
        AppHarness.settle();
        Fragment mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof NewMineFragment).findFirst().get();
        // Logged out, the first tap on the points row leads to login, and CouponJobsTest.login
        // signs in as test01; the tap after that opens the task screen.
        if (login) {
            mine.getView().findViewById(R.id.ll_integral).performClick();
            CouponJobsTest.login("test01");
        }
        mine.getView().findViewById(R.id.ll_integral).performClick();
        NewTaskActivity tasks = AppHarness.follow(NewTaskActivity.class);
        RecyclerView list = tasks.findViewById(R.id.task_recycleView);
        // The share task's label appearing shows that the server's task list has loaded into the
        // adapter.
        AppHarness.waitUntil("tasks", () -> AppHarness.texts(list).contains("分享给好友"));
        return tasks;
    }

    private static String text(android.view.View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }
}

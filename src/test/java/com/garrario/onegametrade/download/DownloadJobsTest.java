/*
 * Robolectric tests that open game 201's details, tap its download button and follow the app into
 * DownloadActivity. They check the task's state and row buttons, the details' download label and
 * the file on disk. Storage permission is either granted through the shadow application before the
 * tap or left ungranted so the flow goes through PermissionActivity. The helpers read only the
 * first row and first adapter item of a list, so each test handles a single task.
 */
package com.garrario.onegametrade.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.AppHarness;
import com.garrario.onegametrade.AppTest;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.activity.GameDetailsActivity2;
import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.main.PermissionActivity;
import com.garrario.onegametrade.me.activity.ServiceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Game download from the game details (Aria stand-in, game packages from the backend stand-in) and the download list. */
public class DownloadJobsTest extends AppTest {
    /**
     * Granted together, and in the same order as the two grant results passed to
     * onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void gameDownloadFromDetailsShowsProgressPausesResumesInstallsAndDeletes() {
        // Storage is granted first, so the tap starts the download and opens the list without
        // asking.
        GameDetailsActivity2 details = details(true);
        details.findViewById(R.id.lin_download_view).performClick();
        DownloadActivity list = AppHarness.follow(DownloadActivity.class);
        RecyclerView loading = list.findViewById(R.id.recyclerView1);
        // Waits until the first task's state equals 4 and its percent is above 0.
        AppHarness.waitUntil("progress", () -> item(loading).getState() == 4 && item(loading).getPercent() > 0);
        assertEquals("正在下载", label(details));
        assertTrue(AppHarness.texts(row(loading)), AppHarness.texts(row(loading)).contains("仙侠奇缘\n") && text(row(loading), R.id.tv_cancel).equals("暂停"));
        // The path is kept now because the task later moves to the finished list and is then
        // deleted.
        String path = item(loading).getDownloadPath();

        // The first tap pauses (size text "暂停中", button "下载"); the second resumes, and the task
        // runs to completion.
        row(loading).findViewById(R.id.tv_cancel).performClick();
        AppHarness.waitUntil("the pause", () -> "暂停中".equals(text(row(loading), R.id.tv_size)));
        assertEquals("下载", text(row(loading), R.id.tv_cancel));
        row(loading).findViewById(R.id.tv_cancel).performClick();
        RecyclerView done = list.findViewById(R.id.recyclerView2);
        AppHarness.waitUntil("the finished download", () -> done.getAdapter().getItemCount() == 1 && row(done) != null);
        // After completion the downloading adapter still counts 1 item, its empty view.
        assertEquals(1, loading.getAdapter().getItemCount()); // the empty view
        assertTrue(AppHarness.texts(loading).contains("暂无正在下载的任务"));
        assertEquals("安装", text(row(done), R.id.tv_cancel));
        assertEquals("安装", label(details));
        // 256 × 1024 = 262144 bytes, the size the finished package must have on disk.
        assertEquals(256 * 1024, new File(path).length());

        row(done).findViewById(R.id.tv_cancel).performClick();
        // The install button starts an intent with the APK MIME type whose URI ends in the
        // downloaded file's name.
        Intent install = AppHarness.nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(path).getName(), install.getData().getLastPathSegment());

        // Deleting asks for confirmation. Afterwards the file is gone and the details label is
        // back to "下载".
        row(done).findViewById(R.id.iv_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppHarness.waitUntil("the delete", () -> done.getAdapter().getItemCount() == 0);
        assertFalse(new File(path).exists());
        assertEquals("下载", label(details));
    }

    @Test
    public void downloadAsksForStorageThenStartsOnceGranted() {
        // Without the grant, the tap starts PermissionActivity. It stays open until the result
        // callback is called by hand with both permissions granted, then finishes and the download
        // list opens.
        details(false).findViewById(R.id.lin_download_view).performClick();
        PermissionActivity ask = AppHarness.follow(PermissionActivity.class);
        assertFalse(ask.isFinishing());
        shadowOf(AppHarness.app()).grantPermissions(STORAGE);
        ask.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(ask.isFinishing());
        AppHarness.follow(DownloadActivity.class);
    }

    @Test
    public void aRunningDownloadIsNotStartedTwiceAndEditModeDeletesAllSelected() {
        GameDetailsActivity2 details = details(true);
        details.findViewById(R.id.lin_download_view).performClick();
        DownloadActivity list = AppHarness.follow(DownloadActivity.class);
        RecyclerView loading = list.findViewById(R.id.recyclerView1);
        AppHarness.waitUntil("the task", () -> row(loading) != null && item(loading) != null);

        // tapping again while the game downloads opens the list, with no second task
        details.findViewById(R.id.lin_download_view).performClick();
        // nextStarted consumes the started intent without opening it, so only one DownloadActivity
        // exists. The task list still holds one task.
        assertEquals(DownloadActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
        assertEquals(1, DownHelp.INSTANCE.getTaskList(list).size());

        // tv_right enters edit mode: the bottom bar and the selection icon show, and the row's
        // cancel button is gone.
        list.findViewById(R.id.tv_right).performClick();
        AppHarness.settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.lin_bottom).getVisibility());
        assertEquals(View.VISIBLE, row(loading).findViewById(R.id.iv_selecte).getVisibility());
        assertEquals(View.GONE, row(loading).findViewById(R.id.tv_cancel).getVisibility());
        list.findViewById(R.id.tv_all_selecte).performClick();
        assertTrue(item(loading).isSelecte());
        list.findViewById(R.id.tv_all_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Waits until both the helper's task list and the adapter data are empty.
        AppHarness.waitUntil("the delete", () -> DownHelp.INSTANCE.getTaskList(list).isEmpty() && item(loading) == null);
        assertEquals("下载", label(details));
        AppHarness.settle();
        // After settling, no further screen start may be pending.
        assertNull(shadowOf(AppHarness.app()).getNextStartedActivity());
        // the details' customer-service button opens the service screen
        details.findViewById(R.id.iv_kefu).performClick();
        assertEquals(ServiceActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    /** The game details screen of product 201 (仙侠奇缘), storage permission granted or not yet asked for. */
    private static GameDetailsActivity2 details(boolean storageGranted) {
        MainActivity main = AppHarness.startToMain();
        if (storageGranted) shadowOf(AppHarness.app()).grantPermissions(STORAGE);
        // Opens the details through the companion method with cid "201". The wait lasts until the
        // screen's help object has its data.
        GameDetailsActivity2.Companion.toActivityForCid(main, "201");
        GameDetailsActivity2 details = AppHarness.follow(GameDetailsActivity2.class);
        AppHarness.waitUntil("the game details", () -> details.getHelp() != null && details.getHelp().getData() != null);
        return details;
    }

    private static String label(GameDetailsActivity2 details) {
        return ((TextView) details.findViewById(R.id.tv_download)).getText().toString();
    }

    private static MyDownloadEntity item(RecyclerView rv) {
        DownloadingAdapter adapter = (DownloadingAdapter) rv.getAdapter();
        // Returns null when the adapter has no data, so waits can test for the task's absence.
        return adapter.getData().isEmpty() ? null : adapter.getData().get(0);
    }

    private static View row(RecyclerView rv) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
        // Returns null until row 0 has been laid out.
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

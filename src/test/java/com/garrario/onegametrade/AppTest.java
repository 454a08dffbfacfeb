/*
 * Supplies the runner, the cleanup after each test and small helpers that read, type, tap and wait
 * on screens through AppHarness. Helpers that look for text search the visible view tree
 * depth-first and take the first match.
 */
package com.garrario.onegametrade;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** Base of the app's tests: Robolectric, every screen a test opened closed after it, and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Runs after every test, passed or failed, so no screen leaks into the next test.
     */
    @After
    public void closeScreens() {
        AppHarness.closeAll();
    }

    protected static BackendServer server() {
        return AppHarness.server();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for this toast, then clears it so the next wait sees only newer ones. */
    protected static void toast(String expected) {
        // Only the latest toast is compared, so an expected toast that is followed by another one
        // before the check is missed.
        AppHarness.waitUntil("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting after a match means a second call for the same text waits for a new toast.
        ShadowToast.reset();
    }

    /** Waits for the game details' reply (lin_content has children), then for the view with this id to read label. */
    protected static void waitForDetails(Activity details, int id, String label) {
        // Requiring children in lin_content first keeps the wait from passing on a label the
        // layout already shows before the reply arrives.
        AppHarness.waitUntil("the details' " + label, () -> ((ViewGroup) details.findViewById(R.id.lin_content)).getChildCount() > 0
                && label.contentEquals(text(details, id)));
    }

    /** Clicks the visible view showing exactly this text. */
    protected static void tap(Activity a, String label) {
        List<View> hits = views(a.getWindow().getDecorView(), label, new ArrayList<>());
        // The label doubles as the failure message when nothing matches.
        assertFalse(label, hits.isEmpty());
        hits.get(0).performClick();
    }

    /** The visible text views (not fields) showing exactly this text. */
    protected static List<View> views(View v, String label, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        // EditText is excluded so that typed text is never tapped as if it were a label.
        if (v instanceof TextView && !(v instanceof EditText) && label.contentEquals(((TextView) v).getText())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), label, out);
        }
        return out;
    }
}

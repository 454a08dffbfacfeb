package com.garrario.onegametrade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.app.Dialog;

import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.main.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

/** Runs the app as a phone would under Robolectric: backend stand-in, launcher, and the screens it starts. */
public final class AppHarness {
    private static BackendServer server;
    public static final List<Activity> opened = new ArrayList<>();
    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    private AppHarness() {
    }

    /** Starts the backend stand-in once per JVM on 127.0.0.1 and points the app's settings at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = new BackendServer();
            try {
                server.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("onegametrade.base_url", server.baseUrl());
            System.setProperty("onegametrade.live_api_url", server.baseUrl() + "live/config");
            System.setProperty("onegametrade.h5_base", server.baseUrl() + "h5/");
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the manifest names as launcher. */
    public static Activity launch() {
        server();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app(), found.get(0).activityInfo.name);
        return open(main);
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            controllers.add(controller);
            T activity = (T) controller.setup().get();
            opened.add(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the launcher through the splash and its consent to MainActivity, as a user starts the app. */
    public static MainActivity startToMain() {
        launch();
        follow(SplashActivity.class);
        waitUntil("the consent dialog or the main screen", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() || shadowOf(app()).peekNextStartedActivity() != null;
        });
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.btn_confirm).performClick();
        }
        return follow(MainActivity.class);
    }

    /** Destroys every screen opened, newest first, so the next test starts clean. */
    public static void closeAll() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        controllers.clear();
        opened.clear();
    }

    /** Recreates an opened screen as the system does after a configuration change, and returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                T fresh = (T) controller.recreate().get();
                opened.add(fresh);
                return fresh;
            }
        }
        throw new AssertionError("not opened: " + activity);
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(new Intent(app(), cls));
    }

    /** Runs the main looper while background work (HTTP on RxJava's threads) finishes, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending work run for a while (for replies that change nothing visible). */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Follows the app's startActivity calls, opening each started screen, until one of the given class is open. */
    public static <T extends Activity> T follow(Class<T> cls) {
        final Object[] hit = new Object[1];
        waitUntil(cls.getSimpleName() + " to start", () -> {
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    continue;
                }
                Activity a = open(next);
                if (cls.isInstance(a)) {
                    hit[0] = a;
                }
            }
            return hit[0] != null;
        });
        return cls.cast(hit[0]);
    }

    /** The intent of the next screen the app asked to start, waiting for it. */
    public static Intent nextStarted() {
        final Intent[] hit = new Intent[1];
        waitUntil("a screen to start", () -> (hit[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return hit[0];
    }

    /** All text shown under a view, one line per TextView, for reading a screen. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}

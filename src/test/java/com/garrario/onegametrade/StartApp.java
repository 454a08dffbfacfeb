/*
 * Runs the app from its launcher the way startToMain does, but records each step. It prints the
 * text of the consent dialog and of each of the five main tabs, and draws each one into a PNG.
 * Unlike startToMain, it requires the consent dialog to appear and fails at the harness timeout
 * otherwise.
 */
package com.garrario.onegametrade;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garrario.onegametrade.main.MainActivity;
import com.garrario.onegametrade.main.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): the backend stand-in on 127.0.0.1, the manifest's launcher under Robolectric,
 * the splash and its consent, then each main tab printed and saved as target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Tab buttons in the order they are clicked; the index plus one names each output file.
     */
    private static final int[] TABS = {R.id.tab_main_page_1, R.id.tab_main_page_2, R.id.tab_main_page_3, R.id.tab_main_page_4, R.id.tab_main_page_5};

    @Test
    public void start() throws Exception {
        Activity launcher = AppHarness.launch();
        System.out.println("launcher: " + launcher.getClass().getName());
        AppHarness.follow(SplashActivity.class);
        // Only a showing dialog ends this wait; a screen start alone does not.
        AppHarness.waitUntil("the consent dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            System.out.println("consent dialog:\n" + AppHarness.texts(consent.getWindow().getDecorView()));
            save(consent.getWindow().getDecorView(), "start-consent");
            consent.findViewById(R.id.btn_confirm).performClick();
        }
        MainActivity main = AppHarness.follow(MainActivity.class);
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            // Each tab gets a fixed pause before its text is read, because no single condition
            // marks every tab as loaded.
            AppHarness.settle();
            View root = main.getWindow().getDecorView();
            System.out.println("=== tab " + (i + 1) + " ===\n" + AppHarness.texts(root));
            save(root, "start-tab" + (i + 1));
        }
    }

    private static void save(View v, String name) throws Exception {
        // The xhdpi qualifier doubles dp, so a full-screen view is about 720 by 1280 pixels.
        // Math.max keeps an unmeasured view at 1 by 1, since a bitmap cannot have zero size.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory; mkdirs creates the folder the first time.
        File out = new File("target", name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("saved " + out.getPath());
    }
}

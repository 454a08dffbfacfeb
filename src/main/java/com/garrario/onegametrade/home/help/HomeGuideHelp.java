/*
 * Shows a one-time guide overlay that highlights up to three home views in order, using
 * GuideViewFragment. It does nothing if the "homeguide" flag is already stored as true, if
 * firstView is null, or if there is no fragment manager. The first step is always added. The
 * second and third are each added only when their view is non-null, and each is checked on its
 * own. When the overlay is dismissed, it restores immersive mode and stores the flag, so the guide
 * shows once per install unless dismissal never happens.
 */
package com.garrario.onegametrade.home.help;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.StateBarUtils;
import com.garrario.onegametrade.view.guide.GuideViewBundle;
import com.garrario.onegametrade.view.guide.GuideViewFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeGuideHelp {
    private Activity activity;
    private View firstView;
    private View second;
    private View third;

    /**
     * Views not passed to a shorter constructor stay null, and show then leaves out those steps.
     */
    public HomeGuideHelp(Activity activity, View firstView) {
        this.activity = activity;
        this.firstView = firstView;
    }

    public HomeGuideHelp(Activity activity, View firstView, View second) {
        this.activity = activity;
        this.firstView = firstView;
        this.second = second;
    }

    public HomeGuideHelp(Activity activity, View firstView, View second, View third) {
        this.activity = activity;
        this.firstView = firstView;
        this.second = second;
        this.third = third;
    }

    public void show(FragmentManager fragmentManager) {
        if (fragmentManager == null) return;
        // Checked before any inflation, so an already-seen guide costs nothing.
        if (MMkvUtils.decodeBool("homeguide")) return;
        if (firstView == null) return;
        GuideViewFragment guideViewFragment = new GuideViewFragment.Builder().build();
        List<GuideViewBundle> guideViewBundles = new ArrayList<>();

        // The first step keeps the image defined in the step layout, while the later steps swap
        // the R.id.view image for their own.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_home_step, null, false);
        guideViewBundles.add(new GuideViewBundle.Builder()
                .setTargetView(firstView)
                .setHintView(inflate)
                .setDismissOnClicked(true)
                .setHintViewMargin(0, 0, 0, 0)
                .setTransparentSpace(5, 5, 5, 5)
                .setOutlineType(1)
                .setHintViewDirection(3)
                .build());

        if (second != null) {
            View inflate2 = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_home_step, null, false);
            ImageView imgStep2 = inflate2.findViewById(R.id.view);
            imgStep2.setImageResource(R.mipmap.icon_home_step2);
            guideViewBundles.add(new GuideViewBundle.Builder()
                    .setTargetView(second)
                    .setHintView(inflate2)
                    .setDismissOnClicked(true)
                    .setHintViewMargin(0, 0, 0, 0)
                    .setTransparentSpace(5, 5, 5, 5)
                    .setOutlineType(1)
                    .setHintViewDirection(4)
                    .build());
        }
        // Does not depend on second, so a null second view with a non-null third still gives a
        // two-step guide.
        if (third != null) {
            View inflate3 = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_home_step, null, false);
            ImageView imgStep3 = inflate3.findViewById(R.id.view);
            imgStep3.setImageResource(R.mipmap.icon_home_step3);
            guideViewBundles.add(new GuideViewBundle.Builder()
                    .setTargetView(third)
                    .setHintView(inflate3)
                    .setDismissOnClicked(true)
                    .setHintViewMargin(0, 0, 0, 0)
                    .setTransparentSpace(5, 5, 5, 5)
                    .setOutlineType(1)
                    .setHintViewDirection(3)
                    .build());
        }

        guideViewFragment.setGuideViewBundles(guideViewBundles);
        // The overlay cannot be cancelled, so each step is left by clicking it, which every bundle
        // enables with setDismissOnClicked(true).
        guideViewFragment.setCancelable(false);
        // The flag is written only in this callback, so if the overlay is never dismissed, the
        // guide appears again on the next call.
        guideViewFragment.setDismiss(() -> {
            StateBarUtils.setImmersive(activity, true);
            MMkvUtils.encode("homeguide", true);
        });
        guideViewFragment.show(fragmentManager, "hit");
    }

}

/*
 * Shows a one-time, step-by-step guide overlay on up to four views passed in by the caller. show()
 * builds one GuideViewBundle for each non-null target, in the order first, second, third, fourth.
 * It hands the list to a GuideViewFragment and shows it. Only the first view is required. A
 * boolean stored under the key "meguide" through MMkvUtils gates the whole guide: show() returns
 * at once when it is set, and it is set only from the fragment's dismiss callback, so the guide
 * keeps appearing until it has been dismissed once.
 */
package com.garrario.onegametrade.me;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.utils.StateBarUtils;
import com.garrario.onegametrade.view.guide.GuideViewBundle;
import com.garrario.onegametrade.view.guide.GuideViewFragment;

import java.util.ArrayList;
import java.util.List;

public class MeGuideHelp {
    private Activity activity;
    /**
     * Target views for guide steps one to four; only firstView has to be non-null for the guide to
     * appear, and each other null view just drops its step.
     */
    private View firstView,second, third,fourth;

    public MeGuideHelp(Activity activity, View firstView,View second, View third,View fourth) {
        this.activity = activity;
        this.firstView = firstView;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Does nothing when fragmentManager is null, when the guide has already been dismissed once,
     * or when firstView is null; otherwise it builds the steps and shows the guide.
     */
    public void show(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        if (MMkvUtils.decodeBool("meguide")) {
            return;
        }
        if (firstView == null) return;
        GuideViewFragment build = new GuideViewFragment.Builder().build();
        List<GuideViewBundle> guideViewBundles = new ArrayList<>();
        // Each step inflates its own copy of the same hint layout, so no two bundles share one
        // hint view; the first step keeps the image the layout already has, while later steps swap
        // in their own image.
        View view = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_me_step, null, false);
        ImageView iv = view.findViewById(R.id.view);
        // The cast assumes the ImageView sits directly inside a RelativeLayout in that layout, and
        // the edited params are set back on the view so the changed rules apply.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(layoutParams);
        guideViewBundles.add(new GuideViewBundle.Builder()
                .setTargetView(firstView)
                .setHintView(view)
                .setDismissOnClicked(true)
                .setHintViewMargin(0, 0,80, 0)
                .setTransparentSpace(5, 5, 5, 5)
                .setOutlineType(1)
                .setHintViewDirection(4)
                .build());
        if (second!=null){
            view = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_me_step, null, false);
            iv = view.findViewById(R.id.view);
            iv.setImageResource(R.mipmap.icon_me_step2);
            layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
            iv.setLayoutParams(layoutParams);
            guideViewBundles.add(new GuideViewBundle.Builder()
                    .setTargetView(second)
                    .setHintView(view)
                    .setDismissOnClicked(true)
                    .setHintViewMargin(0, 0,80, 0)
                    .setTransparentSpace(5, 5, 5, 5)
                    .setOutlineType(1)
                    .setHintViewDirection(4)
                    .build());
        }
        if (third != null) {
            view = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_me_step, null, false);
            iv = view.findViewById(R.id.view);
            iv.setImageResource(R.mipmap.icon_me_step3);
            layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            // Clears the parent-right rule before adding parent-left, since holding both would pin
            // the image to both edges and stretch it.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iv.setLayoutParams(layoutParams);
            // The third step uses zero hint margins and a different hint direction value from the
            // other three steps.
            guideViewBundles.add(new GuideViewBundle.Builder()
                    .setTargetView(third)
                    .setHintView(view)
                    .setDismissOnClicked(true)
                    .setHintViewMargin(0, 0, 0, 0)
                    .setTransparentSpace(5, 5, 5, 5)
                    .setOutlineType(1)
                    .setHintViewDirection(3)
                    .build());
        }
        if (fourth!=null){
            view = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_me_step, null, false);
            iv = view.findViewById(R.id.view);
            iv.setImageResource(R.mipmap.icon_me_step4);
            layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            // The fourth hint image gives up horizontal centring and aligns to the right edge
            // instead.
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iv.setLayoutParams(layoutParams);
            guideViewBundles.add(new GuideViewBundle.Builder()
                    .setTargetView(fourth)
                    .setHintView(view)
                    .setDismissOnClicked(true)
                    .setHintViewMargin(0, 0, 40, 0)
                    .setTransparentSpace(5, 5, 5, 5)
                    .setOutlineType(1)
                    .setHintViewDirection(4)
                    .build());
        }
        build.setGuideViewBundles(guideViewBundles);
        // The guide can't be cancelled with back or an outside tap, so it is left through clicks
        // on the steps, which dismiss it.
        build.setCancelable(false);
        // On dismissal the immersive status bar is restored and the flag is stored, which makes
        // every later show() call return early.
        build.setDismiss(() -> {
            StateBarUtils.setImmersive(activity,true);
            MMkvUtils.encode("meguide",true);
        });
        // The steps and the dismiss callback are all in place before the fragment is shown under
        // the tag "hit".
        build.show(fragmentManager, "hit");
    }
}

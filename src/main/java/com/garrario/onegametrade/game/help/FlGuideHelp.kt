/*
 * Shows a spotlight guide over one or two target views through GuideViewFragment, gated by the
 * boolean stored under the key "flguide". show builds one GuideViewBundle for each non-null
 * target, each with its own inflated hint view, hands the list to the fragment and shows it. The
 * dismiss callback then stores true under the same key, so later calls skip the guide as long as
 * that stored value reads back.
 */
package com.garrario.onegametrade.game.help

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.garrario.onegametrade.R
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.view.guide.GuideViewBundle
import com.garrario.onegametrade.view.guide.GuideViewFragment

class FlGuideHelp(private val activity: Activity, private val firstView: View?, private val second: View?) {


    fun show(fragmentManager: FragmentManager?) {
        // A null manager leaves nowhere to attach the fragment, so the call returns without
        // reading or writing the flag.
        if (fragmentManager == null) {
            return
        }
        // Both conditions must hold. Without firstView nothing is shown even when second is set,
        // because second is only ever added as an optional later step.
        if (!MMkvUtils.decodeBool("flguide") && firstView != null) {
            val guidePopupWindow = GuideViewFragment.Builder().build()
            val guideViewBundleList: MutableList<GuideViewBundle> = ArrayList<GuideViewBundle>()
            // Inflating with a null parent and attachToRoot false leaves the view unattached, so
            // the guide fragment can place it. Step one keeps the layout's default image.
            val hintViews1 = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_fl_step, null, false)
            val guideViewBundle1: GuideViewBundle = GuideViewBundle.Builder()
                .setTargetView(firstView)
                .setHintView(hintViews1)
                .setDismissOnClicked(true)
                .setHintViewMargin(80, 0, 0, 0)
                .setTransparentSpace(5, 5, 5, 5)
                .setOutlineType(1)
                .setHintViewDirection(3)
                .build()
            guideViewBundleList.add(guideViewBundle1)
            if (second != null) {
                val hintViews2 = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_fl_step, null, false)
                // Step two reuses the same layout and only swaps the image. Each step therefore
                // needs its own inflated instance rather than sharing one view.
                hintViews2.findViewById<ImageView>(R.id.view).setImageResource(R.mipmap.icon_fl_step2)
                val guideViewBundle2: GuideViewBundle = GuideViewBundle.Builder()
                    .setTargetView(second)
                    .setHintView(hintViews2)
                    .setDismissOnClicked(true)
                    .setHintViewMargin(0, 0, 0, 0)
                    .setTransparentSpace(5, 5, 5, 5)
                    .setOutlineType(1)
                    .setHintViewDirection(3)
                    .build()
                guideViewBundleList.add(guideViewBundle2)
            }
            guidePopupWindow.setGuideViewBundles(guideViewBundleList)
            // With cancel turned off, closing is left to the step taps enabled by
            // setDismissOnClicked.
            guidePopupWindow.setCancelable(false)
            guidePopupWindow.setDismiss(object : GuideViewFragment.OnDismissCallBack {
                override fun onDismiss() {
                    // Restores the activity's status bar once the overlay is gone, then records
                    // the flag so the guide is not offered again.
                    StateBarUtils.initStateBar(activity)
                    MMkvUtils.encode("flguide", true)
                }
            })
            guidePopupWindow.show(fragmentManager, "hit")
        }
    }


}

/*
 * Runs the same guide flow as FlGuideHelp, but keyed on "zkguide" and using the zk step layout and
 * the zk step-two image. show checks the manager and the stored flag, builds a bundle for
 * firstView and, if present, for second, and shows them in that order in one GuideViewFragment.
 * The dismiss callback restores the status bar and stores true under "zkguide", so a later show
 * call finds the flag set and does nothing.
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

class ZkGuideHelp(
    private val activity: Activity,
    private val firstView: View?,
    private val second: View?
) {


    fun show(fragmentManager: FragmentManager?) {
        // Returning early here also leaves the flag untouched, so the guide can still appear on a
        // later call that has a manager.
        if (fragmentManager == null) {
            return
        }
        // A missing firstView suppresses the whole guide, even when second is non-null.
        if (!MMkvUtils.decodeBool("zkguide") && firstView != null) {
            val guidePopupWindow = GuideViewFragment.Builder().build()
            val guideViewBundleList: MutableList<GuideViewBundle> = ArrayList<GuideViewBundle>()
            val hintViews1 =
                LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_zk_step, null, false)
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
            // Without a second target the guide has a single step, and closing that step triggers
            // the same dismiss callback.
            if (second != null) {
                val hintViews2 =
                    LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_zk_step, null, false)
                // A separate inflation keeps step two's image change from altering step one's hint
                // view.
                hintViews2.findViewById<ImageView>(R.id.view)
                    .setImageResource(R.mipmap.icon_zk_step2)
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
            guidePopupWindow.setCancelable(false)
            guidePopupWindow.setDismiss(object : GuideViewFragment.OnDismissCallBack {
                override fun onDismiss() {
                    StateBarUtils.initStateBar(activity)
                    // The flag is written only on dismissal, so a guide that is never closed is
                    // shown again on the next call.
                    MMkvUtils.encode("zkguide", true)
                }
            })
            guidePopupWindow.show(fragmentManager, "hit")
        }
    }


}

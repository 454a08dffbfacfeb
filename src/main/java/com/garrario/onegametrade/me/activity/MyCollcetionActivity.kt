/*
 * Shows the signed-in user's collection as three swipeable fragment pages, with a row of three
 * text tabs above them. The companion toActivity sends signed-out users to the login screen
 * instead. initView builds the pages and their labels in matching order and wires each tab to a
 * page index. The pager's scroll callback restyles the tabs so the highlighted tab follows the
 * page in view. Nothing is fetched at activity level.
 */
package com.garrario.onegametrade.me.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.ViewPageAdapter
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.fragment.MyCollectionFragment
import com.garrario.onegametrade.me.presenter.MyCollectionPresenter
import com.garrario.onegametrade.utils.MMkvUtils

class MyCollcetionActivity : BaseTitleActivity<MyCollectionPresenter>() {

    companion object {
        /**
         * Reads the stored login state at call time. When it is false, the login activity is
         * started and this screen is not opened at all.
         */
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, MyCollcetionActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    private var mViewPage:ViewPager? = null
    private var mTvFl:TextView? = null
    private var mTvCp:TextView? = null
    private var mTvZk:TextView? = null

    override fun getPersenter(): MyCollectionPresenter {
        return MyCollectionPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_my_collection
    }

    override fun getTitleName(): String? {

        return "我的收藏"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewPage = findViewById(R.id.viewPage);
        mTvFl = findViewById(R.id.tv_fl)
        mTvCp = findViewById(R.id.tv_cp)
        mTvZk = findViewById(R.id.tv_zk)
        val mFragments: ArrayList<Fragment> = ArrayList()
        val mchannels = ArrayList<String>()

        // Page order fixes the tab indices used below: index 0 gets argument 3, index 1 gets 4 and
        // index 2 gets 5. The labels added next are paired with the pages by the same index.
        mFragments.add(MyCollectionFragment(3))
        mFragments.add(MyCollectionFragment(4))
        mFragments.add(MyCollectionFragment(5))

        mchannels.add("福利号")
        mchannels.add("成品号")
        mchannels.add("折扣号")
        val adapter = ViewPageAdapter(
            supportFragmentManager,
            mFragments,
            mchannels)

        mViewPage?.adapter = adapter
        // With three pages this is 2, so every page stays alive once created and switching tabs
        // does not recreate a fragment.
        mViewPage?.offscreenPageLimit = mFragments.size - 1

        // Each tab only moves the pager to a fixed index. The page listener then does the
        // restyling, so a click and a swipe take the same path.
        mTvFl?.setOnClickListener {
            mViewPage?.currentItem = 0
        }
        mTvCp?.setOnClickListener {
            mViewPage?.currentItem = 1
        }
        mTvZk?.setOnClickListener {
            mViewPage?.currentItem = 2
        }

        mViewPage?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            // position is the leftmost page that is at least partly visible, so the highlight
            // changes when that page changes. Swiping from page 0 towards page 1 keeps tab 0
            // highlighted until page 1 fully settles. Swiping from page 1 back towards page 0
            // switches to tab 0 as soon as the drag starts. Each branch gives one tab the filled
            // style and the other two the plain style.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position==0) {
                    mTvFl?.setBackgroundResource(R.drawable.shape_big_radius_ff9e0f_ff4b13)
                    mTvFl?.setTextColor(Color.parseColor("#FFFFFF"))
                    mTvCp?.setBackgroundResource(R.drawable.shape_ffeae2_big_radius)
                    mTvCp?.setTextColor(Color.parseColor("#FE6631"))
                    mTvZk?.setBackgroundResource(R.drawable.shape_ffeae2_big_radius)
                    mTvZk?.setTextColor(Color.parseColor("#FE6631"))
                } else if (position == 1) {
                    mTvFl?.setBackgroundResource(R.drawable.shape_ffeae2_big_radius)
                    mTvFl?.setTextColor(Color.parseColor("#FE6631"))
                    mTvCp?.setBackgroundResource(R.drawable.shape_big_radius_ff9e0f_ff4b13)
                    mTvCp?.setTextColor(Color.parseColor("#FFFFFF"))
                    mTvZk?.setBackgroundResource(R.drawable.shape_ffeae2_big_radius)
                    mTvZk?.setTextColor(Color.parseColor("#FE6631"))
                } else if (position == 2) {
                    mTvFl?.setBackgroundResource(R.drawable.shape_ffeae2_big_radius)
                    mTvFl?.setTextColor(Color.parseColor("#FE6631"))
                    mTvCp?.setBackgroundResource(R.drawable.shape_ffeae2_big_radius)
                    mTvCp?.setTextColor(Color.parseColor("#FE6631"))
                    mTvZk?.setBackgroundResource(R.drawable.shape_big_radius_ff9e0f_ff4b13)
                    mTvZk?.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }

            override fun onPageSelected(position: Int) {

            }
        })

    }

    override fun initData() {
    }

    /**
     * This activity requests nothing itself, so the load is reported finished at once.
     */
    override fun loadData() {
        loadSuccess()
    }
}

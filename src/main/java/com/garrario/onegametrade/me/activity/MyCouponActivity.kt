/*
 * Shows the signed-in user's coupons in a tab bar and pager that hold a single page. The screen is
 * opened through toActivity, which starts the login screen instead when the user is signed out.
 * The tab bar is linked to the pager before the adapter exists. TabLayout listens for the adapter
 * being set and builds its tabs from the adapter's page titles at that point.
 */
package com.garrario.onegametrade.me.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.ViewPageAdapter
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.fragment.MyCouponFragment
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter
import com.garrario.onegametrade.utils.MMkvUtils

class MyCouponActivity : BaseTitleActivity<MyUsernumPresenter>() {

    companion object {
        fun toActivity(context: Context) {
            // The login state is checked each time this is called. A signed-out user gets the
            // login activity and never reaches this screen.
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, MyCouponActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    private var mTabLayout:TabLayout? = null
    private var mViewPage:ViewPager? = null

    override fun getPersenter(): MyUsernumPresenter {
        return MyUsernumPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_my_coupon
    }

    override fun getTitleName(): String? {

        return "我的礼券"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPage = findViewById(R.id.viewPage);
        mTabLayout?.setupWithViewPager(mViewPage)

        val mFragments: ArrayList<Fragment> = ArrayList()
        val mchannels = ArrayList<String>()

        // The only page gets argument 1. It is paired by index with the single label added next.
        mFragments.add(MyCouponFragment(1))

        mchannels.add("全部")
        val adapter = ViewPageAdapter(
            supportFragmentManager,
            mFragments,
            mchannels)

        mViewPage?.adapter = adapter
        // With one page this evaluates to 0. ViewPager raises any limit below 1 to its default of
        // 1.
        mViewPage?.offscreenPageLimit = mFragments.size - 1
    }

    override fun initData() {
    }

    /**
     * Nothing is requested here, so the load is reported finished immediately.
     */
    override fun loadData() {
        loadSuccess()
    }
}

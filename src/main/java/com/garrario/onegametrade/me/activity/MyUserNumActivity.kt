/*
 * Shows the signed-in user's orders in a tab bar and pager that hold one page. Entry goes through
 * toActivity, which opens the login screen instead for signed-out users. The tab bar is attached
 * to the pager first and builds its tabs once the adapter is set, using the adapter's titles. The
 * activity fetches nothing itself, so loadData reports success straight away.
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
import com.garrario.onegametrade.me.fragment.MyAccountFragment
import com.garrario.onegametrade.me.presenter.MyUsernumPresenter
import com.garrario.onegametrade.utils.MMkvUtils

class MyUserNumActivity : BaseTitleActivity<MyUsernumPresenter>() {

    companion object {
        fun toActivity(context: Context) {
            // Evaluated on every call. A false result starts the login activity and skips this
            // screen entirely.
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, MyUserNumActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    private var mTabLayout:TabLayout? = null
    private var mViewPage:ViewPager? = null
    private var position:Int = 0

    override fun getPersenter(): MyUsernumPresenter {
        return MyUsernumPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_my_account
    }

    override fun getTitleName(): String? {

        return "我的订单"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPage = findViewById(R.id.viewPage);
        mTabLayout?.setupWithViewPager(mViewPage)

        val mFragments: ArrayList<Fragment> = ArrayList()
        val mchannels = ArrayList<String>()

        // The single page is created with argument 0. It is matched by index to the one label in
        // mchannels.
        mFragments.add(MyAccountFragment(0))

        mchannels.add("全部")
        val adapter = ViewPageAdapter(
            supportFragmentManager,
            mFragments,
            mchannels)

        mViewPage?.adapter = adapter
        // Evaluates to 0 for one page. ViewPager treats any limit below 1 as its default of 1.
        mViewPage?.offscreenPageLimit = mFragments.size - 1
    }

    override fun initData() {
    }

    /**
     * There is no request at this level, so the screen is marked loaded at once.
     */
    override fun loadData() {
        loadSuccess()
    }
}

/*
 * Hosts five bottom tabs, each backed by a fragment that is created on first use and then only
 * hidden or shown inside one container, and reacts to results from MainPresenter and to events
 * posted on LiveDataBus. Radio button clicks go through onClick, which maps each button to an
 * index for initFragment, which creates the fragment if needed and hands it to changeTabFragment.
 * mContent records which fragment is visible, and onResume re-checks the matching button from it.
 * Presenter results arrive through four LiveObserver callbacks told apart by the result's num
 * field, and bus events switch tabs or open the coupon popup; initTc decides at start-up whether
 * that popup is shown.
 */
package com.garrario.onegametrade.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrario.library.utils.ILog
import com.garrario.library.utils.ResCompat
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.AttrUtils
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity
import com.garrario.onegametrade.coupon.NewCouponCenterFragment
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.event.MainTabEvent
import com.garrario.onegametrade.game.GameFragment2
import com.garrario.onegametrade.game.GameListFragment
import com.garrario.onegametrade.game.activity.GameFlListActivity
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.home.NewHomeFragment
import com.garrario.onegametrade.home.coupon.CouponMainPop
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.AppJumpAction
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.main.presenter.MainPresenter
import com.garrario.onegametrade.me.NewMineFragment
import com.garrario.onegametrade.game.bean.GameFlBean
import com.garrario.onegametrade.me.bean.CouponBean
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.utils.TimeUtils
import com.garrario.onegametrade.utils.down.dialog.OnVersionListener
import com.garrario.onegametrade.utils.down.dialog.VersionDialogHelper
import com.garrario.onegametrade.utils.down.dialog.bean.VersionVo
import com.garrario.onegametrade.wan.WanFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

class MainActivity : BaseActivity<MainPresenter>(), View.OnClickListener {


    private var mFrlContent: FrameLayout? = null
    private var mTabMainPage1: RadioButton? = null
    private var mTabMainPage2: RadioButton? = null
    private var mTabMainPage3: RadioButton? = null
    private var mTabMainPage4: RadioButton? = null
    private var mTabMainPage5: RadioButton? = null
    private var mRadiogroup: RadioGroup? = null
    /**
     * Each tab fragment stays null until its tab is first opened; after that the same instance is
     * reused, so its state survives tab switches because it is only hidden, never removed.
     */
    private var homeFragmeng: Fragment? = null
    private var gameFragment: Fragment? = null
    private var appFragment: Fragment? = null
    private var meFragment: Fragment? = null
    private var taskFragment: Fragment? = null


    /**
     * Account picked in the account-selection popup for result num 2; it is stored before
     * getPlatCouponCard is called with its unid.
     */
    var myUsernumBean: MyUsernumBean? = null

    /**
     * Shared by every CouponMainPop created here: when the popup reports that login is needed it
     * opens LoginActivity, otherwise it serializes AppConfig.home_tc to JSON and passes it to
     * AppJumpAction, doing nothing if home_tc is null.
     */
    private val onReceiveListener = object : CouponMainPop.OnReceiveListener {
        override fun onReceive(needLogin: Boolean) {
            if (needLogin) {
                startActivity(LoginActivity::class.java)
            } else {
                if (AppConfig.home_tc != null) {
                    AppJumpAction(mActivity).jumpAction(Gson().toJson(AppConfig.home_tc))
                }
            }
        }
    }

    override fun getPersenter(): MainPresenter {
        return MainPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)
        AttrUtils.pushEventObject(mContext, AttrUtils.eventMainShowId)

        mFrlContent = findViewById(R.id.frl_content)
        mTabMainPage1 = findViewById(R.id.tab_main_page_1)
        mTabMainPage2 = findViewById(R.id.tab_main_page_2)
        mTabMainPage3 = findViewById(R.id.tab_main_page_3)
        mTabMainPage4 = findViewById(R.id.tab_main_page_4)
        mTabMainPage5 = findViewById(R.id.tab_main_page_5)
        mRadiogroup = findViewById(R.id.radiogroup)
        // All five buttons route to the same onClick, which is also called directly below and from
        // bus observers to switch tabs in code.
        mTabMainPage1?.setOnClickListener { v -> onClick(v) }
        mTabMainPage2?.setOnClickListener { v -> onClick(v) }
        mTabMainPage3?.setOnClickListener { v -> onClick(v) }
        mTabMainPage4?.setOnClickListener { v -> onClick(v) }
        mTabMainPage5?.setOnClickListener { v -> onClick(v) }
        initBottomTab()
        // Shows the home tab at start-up; this also creates homeFragmeng, which the check before
        // initTc at the end of initView depends on.
        onClick(mTabMainPage1!!)
        mRadiogroup?.check(R.id.tab_main_page_1)

        // Result num 1: when it is OK, shows the version dialog; if the user cancels and the
        // version has isforce equal to 1, the whole process is ended through AppExit.
        mPersenter.observe(object : LiveObserver<VersionVo>() {
            override fun onSuccess(data: BaseResult<VersionVo>?) {
                if (data != null) {
                    if (data.num == 1 && data.isOk()) {
                        VersionDialogHelper(this@MainActivity, object : OnVersionListener {
                            override fun onCancel() {
                                val data1 = data.data
                                if (data1 != null) {
                                    if (data1.isforce == 1) {
                                        AppExit()
                                    }
                                }
                            }
                        }).showVersion(data.data)
                    }
                }
            }
        })

        // Each observer registered here checks num and ignores results carrying another value, so
        // the four handlers can share the presenter's results. For num 2, msg "ok" means data is a
        // list of accounts to choose from, "ok1" opens an in-app web page instead, and any other
        // msg is ignored.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null) {
                    if (data.num == 2 && data.isOk()) {
                        if ("ok" == data.msg) {
                            XPopup.Builder(mContext)
                                .asCustom(CouponSelecteAccount2Pop(mContext,
                                    data.data as MutableList<MyUsernumBean>?,
                                    object : CouponSelecteAccount2Pop.OnConfirmListener {
                                        override fun onConfirm(bean: MyUsernumBean) {
                                            myUsernumBean = bean
                                            mPersenter.getPlatCouponCard(bean.unid)
                                        }
                                    }))
                                .show()
                        } else if ("ok1" == data.msg) {
                            H5Activity.ToActivity(
                                mContext,
                                "https://app.example/index.php/appnq",
                                "限时福利"
                            )
                        }
                    }
                }
            }
        })

        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null) {
                    // Result num 3: on success a LOGIN event is posted on the "login" bus, so the
                    // observer below calls userCenter again; the coupon list is cached as JSON
                    // under the user's uid when logged in and then shown in
                    // CouponEveryDayShowActivity. On failure the server message is shown as a
                    // toast.
                    if (data.num == 3) {
                        if (data.isOk()) {
                            LiveDataBus.get().with("login")
                                .setValue(LoginEvent(LoginEvent.LOGIN, false))
                            if (MMkvUtils.isLogin()) {
                                val userInfo = MMkvUtils.getUserInfo();
                                // The "main_coupon_show" handler reads getTodayCoup for the same
                                // uid and, when it is non-empty, parses it back as a CouponBean
                                // list instead of showing the popup.
                                MMkvUtils.saveTodayCoup(
                                    userInfo.uid,
                                    Gson().toJson(data.data)
                                )
                            }
                            CouponEveryDayShowActivity.ToActivity(
                                mContext,
                                data.data as MutableList<CouponBean>?
                            )
                        } else {
                            ToastUtils.show(data.msg as CharSequence?)
                        }
                    }
                }
            }
        })

        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null) {
                    // Result num 4: a null data ends the handler early and an empty list shows
                    // nothing; otherwise a popup lists the games, opening a game's details by cid
                    // or the full game list.
                    if (data.num == 4 && data.isOk()) {
                        if (data.data == null) {
                            return
                        }
                        val size = (data.data as MutableList<Any?>).size
                        if (size > 0) {
                            XPopup.Builder(mContext)
                                .asCustom(SelecteNoAccountPop(mContext,
                                    data.data as MutableList<GameFlBean>,
                                    object : SelecteNoAccountPop.OnClickListener {
                                        override fun onToGameDetails(cid: String) {
                                            NewGameDetailsActivity.toActivityForCid(mContext, cid)
                                        }

                                        override fun onMoreAccount() {
                                            GameFlListActivity.toActivity(mContext)
                                        }
                                    }))
                                .show()
                        }
                    }
                }
            }
        })

        // Every LOGIN state posted on "login", including the one sent from the num 3 handler,
        // makes the presenter call userCenter; other states are ignored. A null event would throw
        // at t!!.
        LiveDataBus.get().with("login", LoginEvent::class.java)
            .observe(this, object : Observer<LoginEvent?> {
                override fun onChanged(t: LoginEvent?) {
                    if (LoginEvent.LOGIN == t!!.getState()) {
                        mPersenter.userCenter()
                    }
                }
            })

        // Any value posted to "h5_to_zhuan_jf" switches to the fourth button, which shows
        // taskFragment (index 2), and checks that button so the radio group matches.
        LiveDataBus.get().with("h5_to_zhuan_jf", String::class.java)
            .observe(this, object : Observer<String> {
                override fun onChanged(t: String?) {
                    onClick(mTabMainPage4!!)
                    mRadiogroup?.check(R.id.tab_main_page_4)
                }
            })

        // Only position 1 is handled; t.id picks the sub-tab inside GameFragment2, and events with
        // any other position are ignored.
        LiveDataBus.get().with("main_change_tab", MainTabEvent::class.java)
            .observe(this, object : Observer<MainTabEvent?> {
                override fun onChanged(t: MainTabEvent?) {
                    if (t!!.position == 1) {
                        // The tab-2 fragment is created here as GameFragment2, before
                        // initFragment(1) runs. initFragment(1) then finds it non-null and reuses
                        // it instead of creating a GameListFragment. When it is a GameFragment2, the
                        // sub-tab is set before the fragment is shown.
                        if (gameFragment == null) {
                            gameFragment = GameFragment2()
                        }
                        (gameFragment as? GameFragment2)?.setSelecteTab(t.id)
                        onClick(mTabMainPage2!!)
                        mRadiogroup?.check(R.id.tab_main_page_2)
                    }
                }

            })
        // Logged-in users whose user center has cardfuli 0 always get CouponMainPop; other
        // logged-in users get the cached coupon list if one is stored for their uid, else the
        // popup. Logged-out users always get the popup.
        LiveDataBus.get().with("main_coupon_show", String::class.java)
            .observe(this, object : Observer<String> {
                override fun onChanged(t: String?) {
                    if (MMkvUtils.isLogin()) {
                        if (MMkvUtils.getUserCenter() != null) {
                            if (MMkvUtils.getUserCenter().cardfuli == 0) {
                                XPopup.Builder(mContext)
                                    .asCustom(CouponMainPop(mContext, onReceiveListener))
                                    .toggle()
                                return
                            }
                        }
                        val userInfo = MMkvUtils.getUserInfo()
                        val coupStr = MMkvUtils.getTodayCoup(userInfo.uid)
                        if (TextUtils.isEmpty(coupStr)) {
                            XPopup.Builder(mContext)
                                .asCustom(CouponMainPop(mContext, onReceiveListener))
                                .toggle()
                        } else {
                            // The TypeToken keeps the generic element type, so Gson builds
                            // CouponBean items rather than generic maps.
                            val type = object : TypeToken<MutableList<CouponBean?>?>() {}.getType()
                            val list = Gson().fromJson<MutableList<CouponBean?>>(coupStr, type)
                            CouponEveryDayShowActivity.ToActivity(mContext, list)
                        }
                    } else {
                        XPopup.Builder(mContext)
                            .asCustom(CouponMainPop(mContext, onReceiveListener))
                            .toggle()
                    }
                }
            })

        // homeFragmeng is set by the onClick on the first button above, so this check passes
        // whenever that call ran and initTc runs once per initView.
        if (homeFragmeng != null) {
            initTc()
        }

    }

    override fun loadData() {
    }

    override fun initData() {
        loadSuccess()
    }

    /**
     * The fragment currently shown in frl_content, or null before the first switch; onResume
     * compares it with the tab fields to re-check the right button.
     */
    private var mContent: Fragment? = null

    /**
     * Hides the current fragment, then adds the target on its first use or shows it if already
     * added, so at most one tab fragment is visible and none are destroyed. Returning early for
     * the current fragment avoids hiding and showing the same one.
     */
    private fun changeTabFragment(tagFragment: Fragment) {
        if (mContent == tagFragment) return
        val transaction = this.supportFragmentManager.beginTransaction()
        if (tagFragment.isAdded.not()) {
            mContent?.run {
                transaction.hide(this)
            }
            // commitAllowingStateLoss lets the switch happen even after state is saved, and
            // executePendingTransactions applies it at once, so isAdded is already true if the
            // same fragment is requested again right after.
            transaction.add(R.id.frl_content, tagFragment).commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        } else {
            mContent?.run {
                transaction.hide(this)
            }
            transaction.show(tagFragment).commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        }
        this.mContent = tagFragment
    }

    /**
     * Index order is not the button order: onClick maps button 3 to index 3 (meFragment) and
     * button 4 to index 2 (taskFragment). Indexes outside 0 to 4 do nothing.
     */
    private fun initFragment(index: Int) {
        if (index == 0) {
            if (homeFragmeng == null) {
                homeFragmeng = NewHomeFragment()
            }
            changeTabFragment(homeFragmeng!!)

        } else if (index == 1) {
            // If the "main_change_tab" handler already put a GameFragment2 here, it is kept; only
            // a still-null field gets a GameListFragment.
            if (gameFragment == null) {
                gameFragment = GameListFragment()
            }
            changeTabFragment(gameFragment!!)
        } else if (index == 2) {
            if (taskFragment == null) {
                taskFragment = NewCouponCenterFragment()
            }
            changeTabFragment(taskFragment!!)
        } else if (index == 3) {
            if (meFragment == null) {
                meFragment = NewMineFragment()
            }
            changeTabFragment(meFragment!!)
        } else if (index == 4) {
            if (appFragment == null) {
                appFragment = WanFragment()
            }
            changeTabFragment(appFragment!!)
        }
    }

    /**
     * Gives each button its normal and selected icons and text colours through BottomTabHelp; the
     * buttons must already be found, since each is dereferenced with !!.
     */
    private fun initBottomTab() {
        val help = BottomTabHelp()
        help.setDefaultBottomTabSelector(
            this,
            mTabMainPage1!!,
            R.mipmap.yhjy_ic_main_1_normal,
            R.mipmap.yhjy_ic_main_1_select
        )
        help.setDefaultBottomTabSelector(
            this,
            mTabMainPage2!!,
            R.mipmap.yhjy_ic_main_2_normal,
            R.mipmap.yhjy_ic_main_2_select
        )
        help.setDefaultBottomTabSelector(
            this,
            mTabMainPage5!!,
            R.mipmap.yhjy_ic_main_5_normal,
            R.mipmap.yhjy_ic_main_5_select
        )
        help.setDefaultBottomTabSelector(
            this,
            mTabMainPage4!!,
            R.mipmap.yhjy_ic_main_4_normal,
            R.mipmap.yhjy_ic_main_4_select
        )
        help.setDefaultBottomTabSelector(
            this,
            mTabMainPage3!!,
            R.mipmap.yhjy_ic_main_3_normal,
            R.mipmap.yhjy_ic_main_3_select
        )
        val selecteColor = getC(R.color.yhjy_bottom_select_color)
        val unSelecteColor = getC(R.color.yhjy_bottom_normal_color)
        help.setBottomTabColor(mTabMainPage1!!, unSelecteColor, selecteColor)
        help.setBottomTabColor(mTabMainPage2!!, unSelecteColor, selecteColor)
        help.setBottomTabColor(mTabMainPage5!!, unSelecteColor, selecteColor)
        help.setBottomTabColor(mTabMainPage4!!, unSelecteColor, selecteColor)
        help.setBottomTabColor(mTabMainPage3!!, unSelecteColor, selecteColor)
    }

    override fun onClick(v: View) {
        //处理bottomTab的点击事件
        if (v.id == R.id.tab_main_page_1) {
            initFragment(0)
        } else if (v.id == R.id.tab_main_page_2) {
            initFragment(1)
        } else if (v.id == R.id.tab_main_page_3) {
            initFragment(3)
        } else if (v.id == R.id.tab_main_page_4) {
            initFragment(2)
        } else if (v.id == R.id.tab_main_page_5) {
            initFragment(4)
        }
    }


    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * always shows the hint.
     */
    private var exitTime: Long = 0
    private val BACK_OFF_INTERVAL_TIME = 2000

    /**
     * Back needs two presses within BACK_OFF_INTERVAL_TIME: a press at time T shows the toast and
     * stores T, a second press at T+1500 gives 1500, not more than 2000, so the activity finishes,
     * while a press at T+2500 shows the toast again. Back is always consumed here, so super never
     * sees it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > BACK_OFF_INTERVAL_TIME) {
                ToastUtils.show("再按一次退出" + ResCompat.getString(R.string.app_name) as CharSequence?)
                exitTime = System.currentTimeMillis()
            } else {
                finishAfterTransition();
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private var position: String? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only to meFragment, and only once it has been created; the other
        // tab fragments do not receive them from here.
        meFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A non-empty "position" extra switches to the fourth button's fragment once, then the extra
     * is overwritten with "" so later resumes do not switch again; if that button is already
     * checked, the extra is left as it is. Afterwards the checked button is set from mContent,
     * because initFragment alone does not check any button.
     */
    override fun onResume() {
        super.onResume()
        position = intent.getStringExtra("position")
        if (!TextUtils.isEmpty(position)) {
            if (!mTabMainPage4!!.isChecked) {
                mTabMainPage4!!.isChecked = true
                initFragment(2)
                position = ""
                val intent = Intent()
                intent.putExtra("position", "")
                this.intent!!.putExtras(intent)
            }
        }
        if (mContent == homeFragmeng) {
            ILog.d("homeFragmeng")
            mTabMainPage1!!.isChecked = true
        } else if (mContent == gameFragment) {
            mTabMainPage2!!.isChecked = true
            ILog.d("gameFragment")
        } else if (mContent == taskFragment) {
            ILog.d("taskFragment")
            mTabMainPage4!!.isChecked = true
        } else if (mContent == meFragment) {
            mTabMainPage3!!.isChecked = true
            ILog.d("meFragment")
        } else if (mContent == appFragment) {
            mTabMainPage5!!.isChecked = true
            ILog.d("appFragment")
        }
    }


    fun AppExit() {
        try {
            System.exit(0)
            //干掉当前的程序
            android.os.Process.killProcess(android.os.Process.myPid())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The new intent replaces the current one, so the next onResume reads its "position" extra.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        getIntent().putExtras(intent)
    }

    private val isShowPop = true

    /**
     * Shows CouponMainPop only when AppConfig.dakaitanchuang is 1, the user is not a logged-in
     * user whose cardfuli is 1, and the string from getShowCoup is empty or differs from today
     * formatted as yyyy-MM-dd. Nothing in this activity writes that string.
     */
    private fun initTc() {
        if (AppConfig.dakaitanchuang != 1) {
            return
        }

        if (MMkvUtils.isLogin()) {
            if (MMkvUtils.getUserCenter() != null) {
                if (MMkvUtils.getUserCenter().cardfuli == 1) {
                    return
                }
            }
        }

        val showCoup = MMkvUtils.getShowCoup()
        if (TextUtils.isEmpty(showCoup)) {
            XPopup.Builder(mContext)
                .asCustom(CouponMainPop(mContext, onReceiveListener))
                .toggle()
        } else {
            val dateToString =
                TimeUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd")
            if (showCoup != dateToString) {
                XPopup.Builder(mContext)
                    .asCustom(CouponMainPop(mContext, onReceiveListener))
                    .toggle()
            }

        }
    }


    /**
     * onDismiss re-runs initTc, so the start-up coupon check repeats after a popup using this
     * callback closes; onBackPressed returning false leaves back handling to the popup, and the
     * other callbacks do nothing.
     */
    private val xPopupCallback: XPopupCallback = object : XPopupCallback {
        override fun onShow(popupView: BasePopupView) {
        }

        override fun onDismiss(popupView: BasePopupView) {
            initTc()
        }

        override fun beforeShow(popupView: BasePopupView) {
        }

        override fun beforeDismiss(popupView: BasePopupView) {
        }

        override fun onBackPressed(popupView: BasePopupView): Boolean {
            return false
        }

        override fun onDrag(
            popupView: BasePopupView,
            value: Int,
            percent: Float,
            upOrLeft: Boolean
        ) {
        }

        override fun onCreated(popupView: BasePopupView) {
        }

        override fun onKeyBoardStateChanged(popupView: BasePopupView, height: Int) {
        }
    }


}

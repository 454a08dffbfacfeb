/*
 * Builds the home screen from one presenter request and drives the daily-coupon claim flow that
 * starts from it. `loadData` and pull-to-refresh call `getHomeData`. The result tagged `num` 1
 * clears the content column and refills it with section builders, in an order read from a stored
 * sort string, then adds insert images, a genre list and a bottom spacer. A coupon tap runs
 * `onCouponReceiveListener`'s checks and calls `myUsernum`; the `num` 2 result opens an account
 * picker whose choice calls `getCouponByintegral`, and `num` 3 or 5 results record the coupon
 * locally and refresh the coupon section. `couponId`, `couponAccount` and `dayRecelvedCocpon`
 * carry state between these asynchronous steps, so each must be set before the request whose
 * result reads it.
 */
package com.garrario.onegametrade.home

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.home.activity.MessageActivity
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.home.bean.HomeBean
import com.garrario.onegametrade.home.help.GenreHelp
import com.garrario.onegametrade.home.help.HomeCouponHelp
import com.garrario.onegametrade.home.help.HotMoneyHelp2
import com.garrario.onegametrade.home.help.ImageBannerHelp
import com.garrario.onegametrade.home.help.InsertScreenHelp
import com.garrario.onegametrade.home.help.MianFeiHelp2
import com.garrario.onegametrade.home.help.NavigationHelp
import com.garrario.onegametrade.home.help.TodayNewHelp2
import com.garrario.onegametrade.home.help.ZkHelp
import com.garrario.onegametrade.home.presenter.HomePresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.game.bean.GameFlBean
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.task.pop.CouponExchangeSuccessPop
import com.garrario.onegametrade.task.pop.SelecteAccountPop
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop
import com.garrario.onegametrade.view.imageview.DraggingImageView
import com.lxj.xpopup.XPopup

class HomeFragment2 : BaseFragment<HomePresenter>() {
    interface onLifecycle {
         fun onResume() //页面显示时回调

         fun onPause() //页面不可见时回调

         fun onDestroy() //页面销毁时回调
    }
    /**
     * Replaced by the builder's return value each time a loaded result contains `tutui_list`, and
     * handed out through `getNavigationHelp`.
     */
    private var navigationHelp: NavigationHelp? = null
    private var mLinContent: LinearLayout? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var scrollView: NestedScrollView? = null
    private var linTitleBar: LinearLayout? = null
    private var ivSuspension: DraggingImageView? = null
    /**
     * Keeps `onInit` to one call, on the first result that has data, even when later refreshes
     * succeed.
     */
    private var isFirstInit: Boolean = true
    private var onInitCallBack:OnInitCallBack?=null
    /**
     * Set by the coupon listener before `myUsernum`, then read back in the account picker's
     * callback as the coupon to request.
     */
    private var couponId: String? = null
    /**
     * Account chosen in the picker, kept so the success popup shown after the `num` 3 result can
     * display it.
     */
    private var couponAccount: String? = null
    /**
     * Most recently built coupon section, which the `num` 3 and `num` 5 handlers tell to refresh
     * its data.
     */
    private var homeCouponHelp: HomeCouponHelp? = null
    /**
     * Coupon currently being claimed or reserved; the `num` 3 and `num` 5 handlers build the
     * stored record from its `coupon_id` and `begintime`.
     */
    private var dayRecelvedCocpon: HomeBean.DaycouponList.ListBean? = null

    fun getNavigationHelp(): NavigationHelp? {
        return this.navigationHelp
    }

    fun setNavigationHelp(navigationHelp: NavigationHelp?) {
        this.navigationHelp = navigationHelp
    }

    fun getCouponId(): String? {
        return this.couponId
    }

    fun setCouponId(couponId: String?) {
        this.couponId = couponId
    }
    /**
     * Looks up the views, wires the click and refresh listeners, and registers three observers on
     * the presenter. Each observer filters results by `num`, so a result is acted on only by the
     * branch matching its tag.
     */
    override fun initView() {

        mLinContent = findViewById<LinearLayout>(R.id.lin_content)
        refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        linTitleBar = findViewById<LinearLayout>(R.id.lin_title_bar)
        scrollView = findViewById<NestedScrollView>(R.id.scrollView)
        ivSuspension = findViewById<DraggingImageView>(R.id.iv_suspension)
        initSuspensionView()
        scrollView?.setOnScrollChangeListener{ view: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
        }

        // Only re-requests; the `num` 1 observer turns off the spinner when a result arrives.
        refreshLayout?.setOnRefreshListener({
            mPersenter.getHomeData()
        })

        findViewById<View>(R.id.tv_to_search).setOnClickListener{
            startActivity(Intent(mContext, SearchActivity::class.java))
        }

        findViewById<View>(R.id.iv_message).setOnClickListener{
            MessageActivity.toActivity(mContext)
        }
        // Serializes the configured floating-entry object to JSON and hands it to `AppJumpAction`;
        // a tap does nothing while `home_fb` is null.
        ivSuspension?.setOnClickListener {
            if (com.garrario.onegametrade.base.AppConfig.home_fb != null) {
                com.garrario.onegametrade.kefu.AppJumpAction(mActivity).jumpAction(Gson().toJson(com.garrario.onegametrade.base.AppConfig.home_fb))
            }
        }
        mPersenter.observe(object  : LiveObserver<HomeBean>() {
            override fun onSuccess(data: BaseResult<HomeBean>?) {
                // This runs before the `num` check, so any result delivered to this observer stops
                // the refresh spinner, whatever its tag.
                refreshLayout?.isRefreshing = false
                if (data?.num==1) {
                    if (data.isOk) {
                        loadSuccess()
                        if (data.data != null) {
                            // Clearing first keeps a refresh from stacking a second copy of every
                            // section. Each builder adds to the column in the order it is called,
                            // so call order is screen order.
                            mLinContent?.removeAllViews()
                            if(data.data?.slider_list!=null)ImageBannerHelp(mLinContent,data.data!!.slider_list).build()
                            if(data.data?.tutui_list!=null){
                                navigationHelp=NavigationHelp(mLinContent,data.data!!.tutui_list).build() as NavigationHelp
                            }
                            // Each character of the stored string selects one section. An empty
                            // string means the fixed order sxlist, bplist, mfnlist, bpzklist,
                            // daycouponlist. For example, "31" builds only the free section and
                            // then the newest section. Characters other than 1 to 5 are skipped,
                            // and a repeated character builds that section twice.
                            var lbSort= com.garrario.onegametrade.utils.MMkvUtils.getLbSort()
                            if(TextUtils.isEmpty(lbSort)){
                                if(data.data?.sxlist!=null)TodayNewHelp2(mLinContent,data.data?.sxlist).build()
                                if(data.data?.bplist!=null)HotMoneyHelp2(mLinContent,data.data?.bplist).build()
                                if(data.data?.mfnlist!=null)MianFeiHelp2(mLinContent,data.data?.mfnlist).build()
                                if(data.data?.bpzklist!=null)ZkHelp(mLinContent,data.data?.bpzklist).build()
                                // This default path builds the coupon section whenever the list is
                                // non-null, even when it is empty. Code "5" below also requires at
                                // least one entry.
                                if(data.data?.daycouponlist!=null)homeCouponHelp=HomeCouponHelp(mLinContent,data.data?.daycouponlist,onCouponReceiveListener)
                            }else{
                                var listOf = lbSort?.map { v->v.toString() }
                                for (i in listOf!!.indices) {
                                    when (listOf[i]) {
                                        "1" -> {
                                            if(data.data?.sxlist!=null)TodayNewHelp2(mLinContent,data.data?.sxlist).build() //1-最新上线
                                        }
                                        "2" -> {
                                            if(data.data?.bplist!=null)HotMoneyHelp2(mLinContent,data.data?.bplist).build() //2-bp榜
                                        }
                                        "3" -> {
                                            if(data.data?.mfnlist!=null)MianFeiHelp2(mLinContent,data.data?.mfnlist).build() //3-免费领
                                        }
                                        "4" -> {
                                            if(data.data?.bpzklist!=null)ZkHelp(mLinContent,data.data?.bpzklist).build() //4-折扣
                                        }
                                        "5" -> {
                                            if(data.data?.daycouponlist!=null&&data.data?.daycouponlist!!.size>0){
                                                homeCouponHelp=HomeCouponHelp(mLinContent,data.data?.daycouponlist,onCouponReceiveListener)
                                            }
                                        }
                                    }
                                }
                            }
                            // The child count is read once, before any insert. The i-th image
                            // targets position 2+2i, because `index` and `i` both grow by one per
                            // pass. For example, with 6 children, images 0 and 1 go to positions 2
                            // and 4, since 5 is at least each of them. Image 2 targets 6, which is
                            // more than 5, so it is passed -1 instead.
                            if(data.data!=null&&data.data?.chaping_list!=null&&data.data?.chaping_list!!.size>0){
                                //添加插屏图片
                                val childCount = mLinContent?.childCount
                                var index=2
                                for (i in data.data!!.chaping_list!!.indices) {
                                    if(childCount!=null){
                                        if(childCount-1>=index+i){
                                            InsertScreenHelp().init(mContext,mLinContent,index+i,data.data!!.chaping_list!![i])
                                        }else{
                                            InsertScreenHelp().init(mContext,mLinContent,-1,data.data!!.chaping_list!![i])
                                        }
                                        index++
                                    }
                                }
                            }
                            // Added after the insert images, and the spacer is added after it, so
                            // these two always sit below the sections and inserts.
                            if(data.data!=null&&data.data?.genrelist!=null&&data.data?.genrelist!!.size>0){
                                GenreHelp(mLinContent,data.data?.genrelist).build()
                            }
                            //添加底部距离
                            mLinContent?.addView(LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_mian_bottom,null))
                            if (onInitCallBack!=null&&isFirstInit){
                                onInitCallBack!!.onInit()
                                isFirstInit=false
                            }
                        }
                    } else {
                        // Reached only for a `num` 1 result that is not OK. A `num` 1 OK result
                        // with null data leaves the previous content and load state untouched.
                        loadFailure()
                    }
                }
            }
        })
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data?.num==2){
                    if(data.isOk){
                        // When `msg` is "ok", `data` is treated as the user's account list.
                        // Picking an account stores it, then requests the coupon with the chosen
                        // `xh` and the `couponId` saved by the listener. When `msg` is "ok1", the
                        // presenter's `indexMore2` is called instead.
                        if("ok" .equals(data.msg)){
                            SelecteAccountPop(mContext, data.data as MutableList<MyUsernumBean>?) {xh: String?, account: String? ->
                                couponAccount=account
                                (mPersenter as HomePresenter).getCouponByintegral(xh,getCouponId())
                            }.let { XPopup.Builder(mContext).asCustom(it).show() }
                        }else if("ok1" .equals(data.msg)){
                            (mPersenter as HomePresenter).indexMore2()
                        }
                    }
                }else if(data?.num==3){
                    // On success, the coupon's id and start time are saved to the received list,
                    // so a later tap on it stops at the duplicate check in the listener. A login
                    // event carrying false is also posted. The coupon section is refreshed whether
                    // or not the request succeeded.
                    if(data.isOk){
                        if(dayRecelvedCocpon!=null){
                            com.garrario.onegametrade.utils.MMkvUtils.saveReceivedDayCoupon(com.garrario.onegametrade.coupon.bean.MmkvCouponBean(dayRecelvedCocpon!!.coupon_id!!,dayRecelvedCocpon!!.begintime!!))
                        }
                        com.garrario.onegametrade.event.LiveDataBus.get().with("login")
                            .setValue(com.garrario.onegametrade.event.LoginEvent(com.garrario.onegametrade.event.LoginEvent.LOGIN,false))
                        CouponExchangeSuccessPop(mContext,couponAccount).let { XPopup.Builder(mContext).asCustom(it).show() }
                    }else{
                        ToastUtils.show(data.getMsg())
                    }
                    if(homeCouponHelp!=null){
                        homeCouponHelp?.notifaData()
                    }
                }
            }
        })
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // For an OK result with a non-empty list, a popup opens. Its game entries open
                // details by `cid`, and its "more" action opens an in-app web page titled 限时福利.
                if (data?.num==4){
                    if(data.isOk){
                        if(data.data!=null&&(data.data as MutableList<String>?)?.size!! >0){
                            SelecteNoAccountPop(mContext, data.data as MutableList<GameFlBean>?, object :SelecteNoAccountPop.OnClickListener{
                                override fun onToGameDetails(cid: String) {
                                    NewGameDetailsActivity.toActivityForCid(mContext,cid)
                                }

                                override fun onMoreAccount() {
                                    H5Activity.ToActivity(mContext,
                                        "https://home.portal.example/index.php/appnq",
                                        "限时福利")
                                }
                            }).let { XPopup.Builder(mContext).asCustom(it).show() }
                        }
                    }
                }else if(data?.getNum()==5){
                    // A success saves the coupon to the reserved list, which is separate from the
                    // received list the listener checks. The coupon section is refreshed on
                    // failure as well.
                    if(data.isOk){
                        if(dayRecelvedCocpon!=null){
                            com.garrario.onegametrade.utils.MMkvUtils.saveYuyDayCoupon(com.garrario.onegametrade.coupon.bean.MmkvCouponBean(dayRecelvedCocpon!!.coupon_id!!,dayRecelvedCocpon!!.begintime!!))
                        }
                        ToastUtils.show("预约成功")
                    }
                    if(homeCouponHelp!=null){
                        homeCouponHelp?.notifaData()
                    }
                }

            }
        })
    }

    private fun initSuspensionView() {
        // The floating image shows only when the `dakaifubiao` flag is 1 and a floating-entry
        // config exists; otherwise it is hidden.
        if(com.garrario.onegametrade.base.AppConfig.dakaifubiao==1&&com.garrario.onegametrade.base.AppConfig.home_fb!=null){
            ivSuspension!!.visibility=View.VISIBLE
            Glide.with(mActivity).load(com.garrario.onegametrade.base.AppConfig.home_fb!!.pic)
                .into(object : CustomTarget<Drawable>(){
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?,
                    ) {
                        // The loaded drawable is cast to `BitmapDrawable`, and its bitmap pixel
                        // size is used for placement.
                        val bitmap = (resource as BitmapDrawable).bitmap
                        ivSuspension!!.setImageBitmap(bitmap)
                        val windowManager =
                            mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val displayMetrics = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(displayMetrics)
                        // The cast requires the image's parent to be a `RelativeLayout`.
                        val layoutParams =
                            ivSuspension!!.layoutParams as RelativeLayout.LayoutParams
                        // The left margin puts the image's right edge at the screen's right edge.
                        // The top margin is two thirds of the leftover height, using integer
                        // division before the multiply. For example, a 1080×2340 screen and a
                        // 200×240 bitmap give left 880, and top 2100/3*2 = 1400.
                        layoutParams.leftMargin = displayMetrics.widthPixels - bitmap.width
                        layoutParams.topMargin =
                            (displayMetrics.heightPixels - bitmap.height) / 3 * 2
                        ivSuspension!!.layoutParams = layoutParams
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                })
        }else{
            ivSuspension!!.visibility=View.GONE

        }
    }

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_home2
    }

    interface OnInitCallBack{
        public fun onInit()
    }
    /**
     * Switches to the loading state before requesting; the `num` 1 observer then calls
     * `loadSuccess` or `loadFailure`.
     */
    override fun loadData() {
        super.loadData()
        loadStart()
        mPersenter.getHomeData()
    }

    override fun getPersenter(): HomePresenter {
        return  HomePresenter(mActivity)
    }

    fun setOnInitCallBack(onInitCallBack: OnInitCallBack) {
        this.onInitCallBack = onInitCallBack
    }

    /**
     * Runs the claim checks in order and stops at the first that applies. A logged-out user goes
     * to login. A coupon at 100 percent shows 已抢光. A coupon that has not started shows 即将开始. A
     * coupon already in the received list shows 已领取. Otherwise the coupon is stored and the
     * account list is requested, and its `num` 2 result continues the flow.
     */
    private val onCouponReceiveListener = object : com.garrario.onegametrade.home.help.HomeCouponHelp.OnCouponReceiveListener {
        override fun OnReceivel(daycoupon: HomeBean.DaycouponList.ListBean) {
            if (!com.garrario.onegametrade.utils.MMkvUtils.isLogin()) {
                LoginActivity.toActivity(mContext)
                return
            }
            if (daycoupon.baifenbi == 100) {
                ToastUtils.show("已抢光")
            } else {
                // Compares in whole seconds. `begintime` is parsed as a number, so with a current
                // time of 1000 and a `begintime` of "1200" the toast shows.
                val l = System.currentTimeMillis() / 1000
                if (daycoupon.begintime?.toLong()!! > l) {
                    ToastUtils.show("即将开始")
                } else {
                    val list: MutableList<com.garrario.onegametrade.coupon.bean.MmkvCouponBean>? = com.garrario.onegametrade.utils.MMkvUtils.getReceivedDayCoupon()
                    var flag = false
                    if (list != null && list!!.isNotEmpty()) {
                        for (i in list!!.indices) {
                            // A match needs both id and start time, so the same coupon id with a
                            // new `begintime` counts as unclaimed.
                            if (list!![i].coupon_id == daycoupon.coupon_id&&list!![i].begintime==daycoupon.begintime) {
                                flag = true
                                break
                            }
                        }
                    }
                    if (flag) {
                        ToastUtils.show("已领取")
                    } else {
                        // Both values must be set before `myUsernum`, because the result handlers
                        // read them later.
                        dayRecelvedCocpon=daycoupon
                        setCouponId(daycoupon.coupon_id)
                        (mPersenter as HomePresenter).myUsernum()
                    }
                }
            }

        }
    }

}

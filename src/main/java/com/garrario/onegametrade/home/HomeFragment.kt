/*
 * Shows the home screen, rebuilding its list of content sections from data the presenter loads,
 * and manages a floating image that can be dragged. initView looks up the views, sets up the
 * floating image, and registers the click and refresh handlers. It also subscribes to the
 * presenter's home data. loadData and pull-to-refresh both call getHomeData, and every result
 * comes back through that one observer. The observer clears the content container and refills it,
 * in an order set either by a stored sort string or by a fixed default.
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
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.download.DownloadActivity
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.home.bean.HomeBean
import com.garrario.onegametrade.home.help.HotMoneyHelp
import com.garrario.onegametrade.home.help.ImageBannerHelp
import com.garrario.onegametrade.home.help.MianFeiHelp
import com.garrario.onegametrade.home.help.NavigationHelp
import com.garrario.onegametrade.home.help.TodayNewHelp
import com.garrario.onegametrade.home.help.ZkHelp
import com.garrario.onegametrade.home.presenter.HomePresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.AppJumpAction
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.imageview.DraggingImageView

class HomeFragment : BaseFragment<HomePresenter>() {
    /**
     * Container that holds the home sections; it is emptied and filled again on each successful
     * load.
     */
    private var mLinContent: LinearLayout? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var linTitleBar: LinearLayout? = null
    private var scrollView: NestedScrollView? = null
    private var ivSuspension: DraggingImageView? = null
    private var onInitCallBack: OnInitCallBack? = null
    /**
     * Stays true until the init callback has actually run, so the callback fires at most once.
     */
    private var isFirstInit = true

    /**
     * Lets a host learn when the home content has first been built from data.
     */
    interface OnInitCallBack {
        fun onInit()
    }

    override fun initView() {
        mLinContent = findViewById(R.id.lin_content)
        refreshLayout = findViewById(R.id.refreshLayout)
        linTitleBar = findViewById(R.id.lin_title_bar)
        scrollView = findViewById(R.id.scrollView)
        ivSuspension = findViewById(R.id.iv_suspension)
        initSuspensionView()
        // scroll changes are currently ignored
        scrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        })

        // Pull-to-refresh asks for the data again; the result arrives through the observer
        // registered below, which also stops the spinner.
        refreshLayout?.setOnRefreshListener { mPersenter!!.getHomeData() }
        findViewById<View>(R.id.tv_to_search).setOnClickListener {
            startActivity(Intent(mContext, SearchActivity::class.java))
        }
        findViewById<View>(R.id.iv_message).setOnClickListener {
            startActivity(DownloadActivity::class.java)
        }
        // On tap, the current AppConfig.home_fb is serialized to JSON and passed to AppJumpAction;
        // the tap does nothing while home_fb is null.
        ivSuspension?.setOnClickListener(View.OnClickListener {
            if (AppConfig.home_fb != null) {
                val appJumpAction = AppJumpAction(mActivity)
                appJumpAction.jumpAction(Gson().toJson(AppConfig.home_fb))
            }
        })
        mPersenter!!.observe(object : LiveObserver<HomeBean>() {
            override fun onSuccess(data: BaseResult<HomeBean>?) {
                // The spinner is stopped before the result is checked, so it stops on both success
                // and failure.
                refreshLayout?.setRefreshing(false)
                if (data != null && data.isOk()) {
                    loadSuccess()
                    if (data.data != null) {
                        // Clearing first keeps a refresh from stacking a second copy of every
                        // section under the old ones.
                        mLinContent?.removeAllViews()
                        if (data.data?.slider_list != null)
                            // The slider and tutui sections always come first, before any sections
                            // that the sort string can reorder.
                            ImageBannerHelp(mLinContent as ViewGroup, data.data?.slider_list).build()
                        if (data.data?.tutui_list != null)
                            NavigationHelp(mLinContent as ViewGroup, data.data?.tutui_list).build()
                        val lbSort = MMkvUtils.getLbSort()
                        // When no sort string is stored, the remaining four lists are built in the
                        // fixed order sxlist, bplist, mfnlist, bpzklist.
                        if (TextUtils.isEmpty(lbSort)) {
                            if (data.data?.sxlist != null)
                                TodayNewHelp(mLinContent as ViewGroup, data.data?.sxlist).build()
                            if (data.data?.bplist != null)
                                HotMoneyHelp(mLinContent as ViewGroup, data.data?.bplist).build()
                            if (data.data?.mfnlist != null)
                                MianFeiHelp(mLinContent as ViewGroup, data.data?.mfnlist).build()
                            if (data.data?.bpzklist != null)
                                ZkHelp(mLinContent as ViewGroup, data.data?.bpzklist).build()
                        } else {
                            // each character of the sort string selects the next section to show
                            val sortList: MutableList<String> = ArrayList()
                            // For example, "312" becomes ["3", "1", "2"], so the mfnlist, sxlist
                            // and bplist sections are built, and bpzklist is left out.
                            for (i in lbSort.indices) {
                                sortList.add(lbSort.substring(i, i + 1))
                            }
                            for (i in sortList.indices) {
                                // Characters other than 1 to 4 match no branch and are skipped. A
                                // repeated digit builds that section again.
                                when (sortList.get(i)) {
                                    "1" -> {
                                        if (data.data?.sxlist != null)
                                            TodayNewHelp(mLinContent as ViewGroup, data.data?.sxlist).build()
                                    }
                                    "2" -> {
                                        if (data.data?.bplist != null)
                                            HotMoneyHelp(mLinContent as ViewGroup, data.data?.bplist).build()
                                    }
                                    "3" -> {
                                        if (data.data?.mfnlist != null)
                                            MianFeiHelp(mLinContent as ViewGroup, data.data?.mfnlist).build()
                                    }
                                    "4" -> {
                                        if (data.data?.bpzklist != null)
                                            ZkHelp(mLinContent as ViewGroup, data.data?.bpzklist).build()
                                    }
                                }
                            }
                        }
                        // The bottom layout is added after every section, whichever order branch
                        // ran.
                        mLinContent?.addView(LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_mian_bottom, null))
                        // isFirstInit only becomes false once a callback has been called. If no
                        // callback is set during the first load, a later successful load can still
                        // fire it.
                        if (onInitCallBack != null && isFirstInit) {
                            onInitCallBack!!.onInit()
                            isFirstInit = false
                        }
                    }
                } else {
                    // Reached when the result is null or not OK. A successful result with null
                    // data changes neither the content nor the load state.
                    loadFailure()
                }
            }
        })
    }

    private fun initSuspensionView() {
        // The floating image is shown only when dakaifubiao is 1 and home_fb is non-null; in every
        // other case it is hidden.
        if (AppConfig.dakaifubiao == 1) {
            if (AppConfig.home_fb != null) {
                ivSuspension!!.setVisibility(View.VISIBLE)
                // Glide loads home_fb.pic asynchronously, so the image is sized and placed only
                // once the resource is ready.
                Glide.with(mActivity)
                        .load(AppConfig.home_fb.pic)
                        .into(object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                val bitmapDrawable = resource as BitmapDrawable
                                val bitmap = bitmapDrawable.bitmap
                                ivSuspension!!.setImageBitmap(bitmap)
                                //setImageResource(R.drawable.xxx)：引用的本地图片
                                //setImageDrawable(drawable)：引用的本地图片，也可以作为Glide加载网络图片的回调类型
                                //setImageBitmap(bitmap)：作为Glide加载网络图片的回调类型
                                //setImageURI(uri)：也可以加载bitmap时使用，针对本地图片
                                val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                                val dm = DisplayMetrics()
                                windowManager.defaultDisplay.getMetrics(dm)
                                // The cast requires the floating view's parent to be a
                                // RelativeLayout.
                                val layoutParams = ivSuspension!!.getLayoutParams() as RelativeLayout.LayoutParams
                                // The image is placed flush with the right edge of the screen,
                                // using its bitmap size in pixels. For example, a screen width of
                                // 1080 and a bitmap width of 150 give a left margin of 930.
                                layoutParams.leftMargin = dm.widthPixels - bitmap.width
                                // Integer division runs before the multiplication. For example, a
                                // screen height of 1921 and a bitmap height of 300 give 1621 / 3 =
                                // 540, then 540 × 2 = 1080, about two thirds of the way down the
                                // free height.
                                layoutParams.topMargin = (dm.heightPixels - bitmap.height) / 3 * 2
                                ivSuspension!!.setLayoutParams(layoutParams)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
            } else {
                ivSuspension!!.setVisibility(View.GONE)
            }
        } else {
            ivSuspension!!.setVisibility(View.GONE)
        }
    }

    interface onLifecycle {
        fun onResume()

        fun onPause()

        fun onDestroy()
    }

    /**
     * Marks loading as started and then asks for the data; the observer registered in initView
     * ends the loading state through loadSuccess or loadFailure.
     */
    override fun loadData() {
        super.loadData()
        loadStart()
        mPersenter!!.getHomeData()
    }

    /**
     * The presenter is built with the host activity.
     */
    override fun getPersenter(): HomePresenter {
        return HomePresenter(mActivity)
    }

    /**
     * The stored callback is read only inside the success handler, on a load that has data.
     */
    fun setOnInitCallBack(onInitCallBack: OnInitCallBack) {
        this.onInitCallBack = onInitCallBack
    }

    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_home
    }
}

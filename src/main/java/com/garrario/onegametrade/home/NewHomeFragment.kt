/*
 * Builds a home screen: a vertical game list topped by a header that is assembled from a home-data
 * response, a floating image icon, and a title bar that appears after scrolling. loadData requests
 * the home data, and its observer rebuilds the header sections from whichever parts of the
 * response are present. After the first successful build, that observer attaches the headers and
 * requests page 1 of the game list. A second observer fills the list from game list results,
 * guided by a page counter that pull-to-refresh resets and load-more advances.
 */
package com.garrario.onegametrade.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.game.activity.NewGameAccountActivity
import com.garrario.onegametrade.home.adapter.NewHomeAdapter
import com.garrario.onegametrade.home.bean.NewHomeBean
import com.garrario.onegametrade.home.help.NewAccountHelp
import com.garrario.onegametrade.home.help.NewHotHelp
import com.garrario.onegametrade.home.help.NewImageBannerHelp
import com.garrario.onegametrade.home.help.NewNavigationHelp
import com.garrario.onegametrade.home.help.NewTopBannerHelp
import com.garrario.onegametrade.home.presenter.HomePresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.AppJumpAction
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView
import com.garrario.onegametrade.view.imageview.DraggingImageView
import com.garrario.onegametrade.home.bean.GameListBean

class NewHomeFragment : BaseFragment<HomePresenter>() {
    private var newHomeAdapter: NewHomeAdapter? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var mLinTitleBar: LinearLayout? = null
    private var mLinContent: LinearLayout? = null
    private var ivSuspension: DraggingImageView? = null
    private var recyclerView: RecyclerView? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    override fun initView() {
        mLinTitleBar = findViewById(R.id.lin_title_bar)
        // mLinContent is a view inside a freshly inflated layout that is not on screen yet; it
        // becomes the list's first header once home data has been built the first time.
        mLinContent = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_home_fragment_header, null, false).findViewById(R.id.lin_content)
        refreshLayout = findViewById(R.id.refreshLayout)
        ivSuspension = findViewById(R.id.iv_suspension)
        recyclerView = findViewById(R.id.recyclerView)
        linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager?.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = linearLayoutManager
        newHomeAdapter = NewHomeAdapter(R.layout.yhjy_item_home_fragment)
        // With automatic load-more turned off, the adapter does not start the next page by itself
        // on reaching the list end.
        newHomeAdapter!!.loadMoreModule.isAutoLoadMore = false
        recyclerView?.adapter = newHomeAdapter
        val tvName = findViewById<TextView>(R.id.tv_name)
        tvName.text = resources.getString(R.string.app_name)
        initSuspensionView()
        // Show the title bar once the list has been scrolled down 50px
        recyclerView?.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            // mDy adds up every vertical delta, so it tracks distance from the top: scrolling down
            // 30 then 30 gives 60 and shows the bar, and scrolling back up 20 gives 40 and hides
            // it.
            var mDy = 0
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mDy += dy
                if (mDy >= 50) {
                    mLinTitleBar?.setVisibility(View.VISIBLE)
                } else {
                    mLinTitleBar?.setVisibility(View.GONE)
                }
            }
        })
        refreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Resetting page to 1 makes the game list observer replace the list rather than
                // append to it; only the game list is re-requested, not the header data.
                page = 1
                mPersenter?.getGameList(page.toString() + "")
            }
        })
        ivSuspension?.setOnClickListener {
            // Taps do nothing while home_fb is null; otherwise it is serialized to JSON and passed
            // to AppJumpAction.
            if (AppConfig.home_fb != null) {
                val appJumpAction = AppJumpAction(mActivity)
                appJumpAction.jumpAction(Gson().toJson(AppConfig.home_fb))
            }
        }
        newHomeAdapter?.loadMoreModule?.setOnLoadMoreListener {
            // The page is raised before the request and lowered again by the game list observer
            // when the request fails, so a failed page is retried on the next load-more.
            page++
            mPersenter?.getGameList(page.toString() + "")
        }
        newHomeAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // A missing name or id falls back to an empty string rather than blocking
                // navigation.
                val gamename = newHomeAdapter?.data?.get(i)?.gamename?:""
                val gameid = newHomeAdapter?.data?.get(i)?.gameid?:""
                NewGameAccountActivity.toActivity(mContext, gamename, gameid)
            }
        })
        mPersenter!!.observe(object : LiveObserver<NewHomeBean?>() {
            public override fun onSuccess(data: BaseResult<NewHomeBean?>?) {
                // Only a non-null, ok result with num 0 is treated as home data; anything else
                // calls loadFailure.
                if (data != null && data.isOk && data.num == 0) {
                    val newHomeBean = data.data
                    if (newHomeBean != null) {
                        // Clearing first means a repeated success rebuilds the sections instead of
                        // stacking duplicates; sections are appended in the order top banner,
                        // navigation, hot list, first image banner, accounts, second image banner,
                        // and null or empty parts are skipped.
                        mLinContent?.removeAllViews()
                        val recommend = newHomeBean.recommend
                        if (recommend == null || recommend.size == 0) {
                        } else {
                            // A missing jy_count is shown as "0".
                            NewTopBannerHelp(mLinContent, recommend, newHomeBean.jy_count?:"0").build()
                        }
                        val navigation = newHomeBean.navigation
                        if (navigation == null || navigation.size == 0) {
                        } else {
                            NewNavigationHelp(mLinContent!!, navigation).build()
                        }

                        val hotList = newHomeBean.hot_list
                        if (hotList == null || hotList.size == 0) {
                        } else {
                            NewHotHelp(mLinContent!!, hotList).build()
                        }
                        val banner_one = newHomeBean.banner_one
                        if (banner_one == null || banner_one.size == 0) {
                        } else {
                            NewImageBannerHelp(mLinContent, banner_one).build()
                        }
                        val fl_list = newHomeBean.fl_list
                        val zk_list = newHomeBean.zk_list
                        val hs_list = newHomeBean.hs_list
                        // The account section needs all three lists to be non-null, but unlike the
                        // other sections it is still built when they are empty.
                        if (fl_list == null || zk_list == null || hs_list == null) {
                        } else {
                            NewAccountHelp(mLinContent!!, fl_list, zk_list, hs_list).build()
                        }
                        val banner_two = newHomeBean.banner_two
                        if (banner_two == null || banner_two.size == 0) {
                        } else {
                            NewImageBannerHelp(mLinContent, banner_two).build()
                        }
                        // Headers are added only on the first build; later responses refill
                        // mLinContent, which is already in place as a header. The first game list
                        // request is also issued here, so the list loads after the header.
                        if (isFirstInit) {
                            isFirstInit = false
                            newHomeAdapter?.addHeaderView(mLinContent!!)
                            val inflate = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_home_fragment_header1, null, false)
                            newHomeAdapter?.addHeaderView(inflate)
                            recyclerView?.scrollToPosition(0)
                            mPersenter!!.getGameList(page.toString() + "")
                        }
                    }
                    // loadSuccess runs even when the response carries no data, leaving the header
                    // empty.
                    loadSuccess()
                } else {
                    loadFailure()
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<GameListBean?>() {
            public override fun onSuccess(data: BaseResult<GameListBean?>?) {
                // The refresh spinner and load-more state are reset on every result, including
                // failures, so neither stays stuck.
                refreshLayout?.isRefreshing = false
                newHomeAdapter?.loadMoreModule?.loadMoreComplete()
                if (data != null && data.isOk && data.num == 6) {
                    loadSuccess()
                    // Page 1 (first load or refresh) replaces the list; later pages append, and an
                    // empty later page ends load-more for good.
                    if (page == 1) {
                        newHomeAdapter?.setList(data.data?.list?: arrayListOf())
                    } else {
                        if (data.data?.list?.isNotEmpty() == true) {
                            newHomeAdapter?.addData(data.data?.list?: arrayListOf())
                        } else {
                            newHomeAdapter?.loadMoreModule?.loadMoreEnd()
                        }
                    }
                } else if (page > 1 && data != null && data.num == 6) {
                    page--
                }
            }
        })
    }

    /**
     * Cleared by the first successful home-data build so headers are attached only once.
     */
    private var isFirstInit: Boolean = true
    /**
     * Shared by refresh, load-more and the game list observer; starts at 1.
     */
    private var page = 1

    private fun initSuspensionView() {
        // The icon appears only when dakaifubiao is 1 and home_fb is set; otherwise it is hidden.
        if (AppConfig.dakaifubiao == 1 && AppConfig.home_fb != null) {
            ivSuspension!!.visibility = View.VISIBLE
            Glide.with(mActivity).load(AppConfig.home_fb?.pic).into(object : CustomTarget<Drawable>() {
                public override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // A BitmapDrawable supplies its bitmap directly; any other drawable type is
                    // drawn into a new bitmap.
                    val img = if (resource is BitmapDrawable) resource.bitmap else Bitmap.createBitmap(resource.intrinsicWidth.coerceAtLeast(1), resource.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888).also {
                        val canvas = Canvas(it)
                        resource.setBounds(0, 0, canvas.width, canvas.height)
                        resource.draw(canvas)
                    }
                    ivSuspension!!.setImageBitmap(img)
                    // Screen size comes from the default display's metrics and is used for margins
                    // in pixels.
                    val wm: WindowManager = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val metrics: DisplayMetrics = DisplayMetrics()
                    wm.getDefaultDisplay().getMetrics(metrics)
                    // Place the floating icon at the right edge, two thirds of the way down
                    val layoutParams: RelativeLayout.LayoutParams = ivSuspension!!.layoutParams as RelativeLayout.LayoutParams
                    // Example: a 1080x1920 screen with a 150x150 image gives leftMargin 930 and
                    // topMargin (1770 / 3) * 2 = 1180, where integer division runs before the
                    // multiplication.
                    layoutParams.leftMargin = metrics.widthPixels - img.width
                    layoutParams.topMargin = (metrics.heightPixels - img.height) / 3 * 2
                    ivSuspension!!.layoutParams = layoutParams
                }

                // Nothing is done on clear, so the bitmap already set stays on the icon.
                public override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        } else {
            ivSuspension!!.visibility = View.GONE
        }
    }

    /**
     * Only the home data is requested here; the first game list request follows from the home-data
     * observer.
     */
    override fun loadData() {
        super.loadData()
        loadStart()
        mPersenter!!.getHomeDataNew()
    }

    /**
     * The presenter is built with the host activity and serves both home and game list requests.
     */
    public override fun getPersenter(): HomePresenter {
        return HomePresenter(mActivity)
    }

    /**
     * The layout must contain the title bar, refresh layout, floating icon, list and tv_name ids
     * that initView looks up.
     */
    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_home_new
    }
}

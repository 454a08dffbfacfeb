/*
 * Screen opened through ToActivity with a JSON list of coupons. It shows them in a list, with a
 * horizontal genre tab row and a paged game list below. Every presenter reply comes through one
 * LiveObserver and is told apart by BaseResult.num. page and genreId hold the game query: a tab
 * click sets page back to 1, load-more raises it, and a failed later page lowers it again so the
 * next load-more asks for the same page.
 */
package com.garrario.onegametrade.coupon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.coupon.adapter.CouponEveryDayShowAdapter
import com.garrario.onegametrade.coupon.adapter.CouponEveryDayShowTabAdapter
import com.garrario.onegametrade.coupon.presenter.CouponEveryDayShowPresenter
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.adapter.GameListFlAdapter
import com.garrario.onegametrade.game.bean.GameFlBean
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.main.MainActivity
import com.garrario.onegametrade.me.bean.CouponBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 今日代金券: the coupons just received, and below them games to use them on, by genre tab
 * ("推荐" first = the user's stored genres). Presenter tags: 0 go to main, 1 tabs, 2 games.
 */
class CouponEveryDayShowActivity : BaseActivity<CouponEveryDayShowPresenter>() {
    private var couponAdapter: CouponEveryDayShowAdapter? = null
    private var tabAdapter: CouponEveryDayShowTabAdapter? = null
    private var gameAdapter: GameListFlAdapter? = null
    private var page = 1
    private var genreId = ""

    override fun getPersenter(): CouponEveryDayShowPresenter {
        // BaseActivity.onCreate sets mActivity before calling getPersenter, so it is already set
        // here.
        return CouponEveryDayShowPresenter(mActivity)
    }

    override fun getContentView(): Int = R.layout.yhjy_activity_coupon_every_day_show

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val rvCoupon = findViewById<RecyclerView>(R.id.recyclerView_coupon)
        rvCoupon.layoutManager = LinearLayoutManager(mContext)
        couponAdapter = CouponEveryDayShowAdapter(R.layout.yhjy_item_coupon_every_day_show)
        rvCoupon.adapter = couponAdapter
        val type = object : TypeToken<MutableList<CouponBean>>() {}.type
        // ToActivity's JSON is parsed with a TypeToken, so Gson builds CouponBean elements instead
        // of maps.
        couponAdapter!!.setList(Gson().fromJson<MutableList<CouponBean>>(intent.getStringExtra("coupons"), type))
        couponAdapter!!.setOnItemChildClickListener { _, _, position ->
            val bean = couponAdapter!!.getItem(position)
            // The coupon's jump_url and range go to the presenter before navigation, on both
            // branches.
            mPersenter.setCouponMsg(bean.jump_url, bean.range)
            // A coupon for one game opens that game; a coupon without one sends the user to pick a
            // game on the main screen.
            if (!TextUtils.isEmpty(bean.cid) && "0" != bean.cid) {
                // An empty cid and a cid of "0" both take the else branch.
                NewGameDetailsActivity.toActivityForCid(mContext, bean.cid)
            } else {
                ToastUtils.show("去首页挑选游戏使用吧")
                // The reply arrives as num 0 below, which starts MainActivity and closes this
                // screen.
                mPersenter.toMain()
            }
        }

        val rvTab = findViewById<RecyclerView>(R.id.recyclerView_tab)
        rvTab.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        tabAdapter = CouponEveryDayShowTabAdapter(R.layout.yhjy_item_coupon_center_tab)
        rvTab.adapter = tabAdapter
        tabAdapter!!.setOnItemClickListener { _, _, position ->
            tabAdapter!!.selectedPosition = position
            // The "推荐" tab is built without a genre_id, so it maps to "" here.
            genreId = tabAdapter!!.getItem(position).genre_id ?: ""
            // Resetting page makes the reply take the page-1 branch, which replaces the previous
            // genre's games.
            page = 1
            mPersenter.indexMore2(page, genreId)
        }

        val rvGame = findViewById<RecyclerView>(R.id.recyclerView_game)
        rvGame.layoutManager = LinearLayoutManager(mContext)
        gameAdapter = GameListFlAdapter(R.layout.yhjy_item_game_list_fl)
        rvGame.adapter = gameAdapter
        gameAdapter!!.setOnItemClickListener { _, _, position ->
            NewGameDetailsActivity.toActivityForCid(mContext, gameAdapter!!.getItem(position).cid)
        }
        gameAdapter!!.loadMoreModule.setOnLoadMoreListener {
            // page is raised before the request, so the reply handler knows which page it
            // received; a failure lowers it again.
            page++
            mPersenter.indexMore2(page, genreId)
        }

        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data == null) return
                when (data.num) {
                    0 -> {
                        startActivity(MainActivity::class.java)
                        finish()
                    }
                    // Tabs are replaced only by a successful reply that has data; otherwise the
                    // row stays as it was, which is empty before the first success.
                    1 -> if (data.isOk && data.hasData()) {
                        // The recommended tab always comes first, so real genres start at position
                        // 1.
                        val tabs = mutableListOf(GenerBean().setGenre_name("推荐"))
                        @Suppress("UNCHECKED_CAST")
                        tabs.addAll(data.data as List<GenerBean>)
                        tabAdapter!!.setList(tabs)
                    }
                    2 -> {
                        // Load-more is released first on every reply, successful or not, so
                        // another load can start.
                        gameAdapter!!.loadMoreModule.loadMoreComplete()
                        // E.g. a failed page 3 sets page back to 2, and the next scroll asks for 3
                        // again. Page 1 is never lowered.
                        if (!data.isOk && page > 1) page--
                        if (!data.isOk) return
                        @Suppress("UNCHECKED_CAST")
                        val games = data.data as List<GameFlBean>?
                        // Page 1 replaces the list (first load or a new tab); an empty later page
                        // ends paging.
                        if (page == 1) {
                            gameAdapter!!.setList(games)
                        } else if (games.isNullOrEmpty()) {
                            // Marks paging as finished once a later page comes back empty.
                            gameAdapter!!.loadMoreModule.loadMoreEnd()
                        } else {
                            gameAdapter!!.addData(games)
                        }
                    }
                }
            }
        })
    }

    override fun initData() {

    }

    override fun loadData() {
        // Any leftover spinner is hidden, then the tabs and the first page are requested with page
        // 1 and the default genreId "".
        loadSuccess()
        mPersenter.getTabData()
        mPersenter.indexMore2(page, genreId)
    }

    companion object {
        /**
         * Callers hand over coupon lists of several bean types (or Gson maps) with the same keys,
         * so the list travels as JSON and is read back as CouponBean.
         */
        fun ToActivity(context: Context?, list: List<*>?) {
            // A null context is ignored, so nothing starts.
            if (context == null) return
            val intent = Intent(context, CouponEveryDayShowActivity::class.java)
            // A null list is sent as an empty JSON array, so the screen gets an empty coupon list
            // instead of a missing extra.
            intent.putExtra("coupons", Gson().toJson(list ?: emptyList<Any>()))
            context.startActivity(intent)
        }
    }
}

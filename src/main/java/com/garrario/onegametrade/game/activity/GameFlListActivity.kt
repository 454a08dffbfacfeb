/*
 * Shows a landing screen with a banner plus hot, welfare, search and genre sections, filled from
 * two presenter requests. initView binds the views, sets layout managers and adapters, and
 * registers two LiveObserver callbacks on the presenter. loadData then sends getFlIndex and
 * getGameGenre, whose replies reach those callbacks. The index reply fills the banner and three
 * sections and hides any section whose list is null or empty, while the genre reply fills the
 * four-column genre grid. Tapping an item opens a detail or list screen built from that item's
 * fields.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameListFlIndexAdapter
import com.garrario.onegametrade.game.adapter.GameListFlIndexWelfareAdapter
import com.garrario.onegametrade.game.adapter.GameListFlSearchAdapter
import com.garrario.onegametrade.game.adapter.GameListGenreAdapter
import com.garrario.onegametrade.game.bean.FlIndexBean
import com.garrario.onegametrade.game.bean.GameGenreBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

class GameFlListActivity : BaseTitleActivity<GameListPresenter>() {
    /**
     * View references stay null until initView binds them from the layout; later uses go through
     * safe calls, except the banner cast, which uses !!.
     */
    var mBanner: Banner<*, *>? = null
    var mLlHot: LinearLayout? = null
    var mLlWelfare: LinearLayout? = null
    var mLlSearch: LinearLayout? = null
    var mRecycledViewHot: RecyclerView? = null
    var mRecycledViewWelfare: RecyclerView? = null
    var mRecycledViewSearch: RecyclerView? = null
    var mRecycledViewGenre: RecyclerView? = null

    /**
     * Adapters are created in initView and refilled with setList from the presenter callbacks.
     */
    var hotAdapter: GameListFlIndexAdapter? = null
    var welfareAdapter: GameListFlIndexWelfareAdapter? = null
    var searchAdapter: GameListFlSearchAdapter? = null
    var genreAdapter: GameListGenreAdapter? = null

    /**
     * Builds the GameListPresenter for this screen, bound to mActivity.
     */
    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBanner = findViewById<Banner<*, *>>(R.id.banner)
        mLlHot = findViewById<LinearLayout>(R.id.ll_hot)
        mLlWelfare = findViewById<LinearLayout>(R.id.ll_welfare)
        mLlSearch = findViewById<LinearLayout>(R.id.ll_search)
        mRecycledViewHot = findViewById<RecyclerView>(R.id.recyclerView_hot)
        mRecycledViewWelfare = findViewById<RecyclerView>(R.id.recyclerView_welfare)
        mRecycledViewSearch = findViewById<RecyclerView>(R.id.recyclerView_search)
        mRecycledViewGenre = findViewById<RecyclerView>(R.id.recyclerView_genre)
        // The hot row scrolls sideways, while the other three lists are grids with 2, 2 and 4
        // columns.
        val manager = LinearLayoutManager(mContext)
        manager.setOrientation(LinearLayoutManager.HORIZONTAL)
        mRecycledViewHot?.setLayoutManager(manager)
        hotAdapter = GameListFlIndexAdapter(R.layout.yhjy_item_game_list_zk_index)
        mRecycledViewHot?.setAdapter(hotAdapter)
        // Opens game details for the tapped hot item's cid, which is passed even when null.
        hotAdapter?.setOnItemClickListener { adapter, view, i -> NewGameDetailsActivity.toActivityForCid(mContext, hotAdapter?.getItem(i)?.cid) }
        mRecycledViewWelfare?.setLayoutManager(GridLayoutManager(mContext, 2))
        welfareAdapter = GameListFlIndexWelfareAdapter(R.layout.yhjy_item_game_list_fl_welfare)
        mRecycledViewWelfare?.setAdapter(welfareAdapter)
        // Welfare and search items both open GameHjListActivity by container_id, falling back to
        // an empty string if the item or id is missing.
        welfareAdapter?.setOnItemClickListener { adapter, view, i -> GameHjListActivity.toActivity(mContext, welfareAdapter?.data?.get(i)?.container_id ?: "") }
        mRecycledViewSearch?.setLayoutManager(GridLayoutManager(mContext, 2))
        searchAdapter = GameListFlSearchAdapter(R.layout.yhjy_item_game_list_zk_menu)
        mRecycledViewSearch?.setAdapter(searchAdapter)
        searchAdapter?.setOnItemClickListener { adapter, view, i -> GameHjListActivity.toActivity(mContext, searchAdapter?.data?.get(i)?.container_id ?: "") }
        mRecycledViewGenre?.setLayoutManager(GridLayoutManager(mContext, 4))
        genreAdapter = GameListGenreAdapter(R.layout.yhjy_item_game_list_genre)
        mRecycledViewGenre?.setAdapter(genreAdapter)
        // Genre items open the same list screen with the genre's name and id, each defaulting to
        // an empty string.
        genreAdapter?.setOnItemClickListener { adapter, view, i -> GameHjListActivity.toActivity(mContext, genreAdapter?.data?.get(i)?.genre_name ?: "", genreAdapter?.data?.get(i)?.genre_id ?: "") }

        // Handles the index payload; a result is used only when it is non-null, ok, and its
        // getNum() is 1, and anything else leaves every section untouched.
        mPersenter!!.observe(object : LiveObserver<FlIndexBean?>() {
            override fun onSuccess(data: BaseResult<FlIndexBean?>?) {
                if (data != null && data.isOk && data.getNum() === 1) {
                    if (data.data?.top_banner != null && (data.data?.top_banner?.size ?: 0) > 0) {
                        //轮播图
                        val imageUrls = ArrayList<String>()
                        // Entries with a null or empty pic are dropped, so three banners with one
                        // blank pic give two URLs; if all are blank, the banner stays visible with
                        // an empty list.
                        data.data?.top_banner?.filter {
                            !TextUtils.isEmpty(it.pic)
                        }?.forEach { imageUrls.add(it.pic!!) }
                        (mBanner!! as Banner<String, BannerImageAdapter<String>>).apply {
                            addBannerLifecycleObserver(mContext as LifecycleOwner)
                            setIndicator(CircleIndicator(mContext))
                            setAdapter(object : BannerImageAdapter<String>(imageUrls) {
                                public override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                                    // Each slide loads its URL into the holder's ImageView,
                                    // passing 8dp converted to pixels for the current screen
                                    // density.
                                    GlideUtils.loadCirleImg(
                                            data,
                                            holder.imageView,
                                            DpUtils.dip2px(mContext, 8f)
                                    )
                                }
                            })
                        }
                    } else {
                        // A missing or empty list hides the whole block rather than showing it
                        // empty; hot_list, nav_list and custom_genre below follow the same rule
                        // for their own containers.
                        mBanner?.visibility = View.GONE
                    }
                    if (data.data?.hot_list != null && (data.data?.hot_list?.size ?: 0) > 0) {
                        //热门
                        hotAdapter?.setList(data.data?.hot_list)
                    } else {
                        mLlHot?.visibility = View.GONE
                    }
                    if (data.data?.nav_list != null && (data.data?.nav_list?.size ?: 0) > 0) {
                        //福利
                        welfareAdapter?.setList(data.data?.nav_list)
                    } else {
                        mLlWelfare?.visibility = View.GONE
                    }
                    if (data.data?.custom_genre != null && (data.data?.custom_genre?.size ?: 0) > 0) {
                        //搜索
                        searchAdapter?.setList(data.data?.custom_genre)
                    } else {
                        mLlSearch?.visibility = View.GONE
                    }
                }
            }
        })

        // Genre results are used only when ok, getNum() is 0 and the list is non-empty; otherwise
        // the genre grid keeps whatever it held before.
        mPersenter!!.observe(object : LiveObserver<List<GameGenreBean>>() {
            override fun onSuccess(data: BaseResult<List<GameGenreBean>>?) {
                if (data != null && data.isOk && data.getNum() === 0 && data.data != null && !data.data.isEmpty()) {
                    genreAdapter?.setList(data.data)
                }
            }

        })
    }

    override fun loadData() {
        // loadSuccess is called before both requests are sent, so it does not wait for their
        // replies, which arrive through the observers registered in initView.
        loadSuccess()
        mPersenter!!.getFlIndex()
        mPersenter!!.getGameGenre("")
    }

    override fun getTitleName(): String {
        // The search icon is hidden, but its image and click listener are still set, so showing it
        // later would open SearchActivity.
        ivRight.visibility = View.GONE
        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(SearchActivity::class.java)
            }
        })
        return "\u798F\u5229\u53F7"
    }

    override fun getContentView(): Int = R.layout.yhjy_activity_game_fl_list
    override fun initData() {

    }

    companion object {
        /**
         * Launches this screen with a plain intent that carries no extras.
         */
        fun toActivity(context: Context) {
            context.startActivity(Intent(context, GameFlListActivity::class.java))
        }
    }
}

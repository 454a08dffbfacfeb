/*
 * Builds a screen with a banner, two horizontal game strips, a two-column menu grid and a
 * four-column genre grid. initView binds the views, gives each RecyclerView a layout manager, an
 * adapter and a click handler that opens a detail screen, then registers two presenter observers.
 * loadData then asks the presenter for the index payload and the genre list, and each observer
 * fills its own sections when its result arrives. Index sections whose lists come back empty are
 * hidden instead of being left blank.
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
import com.garrario.onegametrade.game.adapter.GameListGenreAdapter
import com.garrario.onegametrade.game.adapter.GameListZkIndexAdapter
import com.garrario.onegametrade.game.adapter.GameListZkMenuAdapter
import com.garrario.onegametrade.game.bean.GameGenreBean
import com.garrario.onegametrade.game.bean.ZkIndexBean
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

/**
 * 折扣号
 */
class GameZkListActivity : BaseTitleActivity<GameListPresenter>() {

    /**
     * View and adapter references are assigned in initView and stay null until then, so they are
     * read with ?. or !!.
     */
    var mBanner: Banner<*, *>? = null
    var mLlFour: LinearLayout? = null
    var mLlFive: LinearLayout? = null
    var mLlMenu: LinearLayout? = null
    var mRecycledViewFour: RecyclerView? = null
    var mRecycledViewFive: RecyclerView? = null
    var mRecycledViewMenu: RecyclerView? = null
    var mRecycledViewGenre: RecyclerView? = null
    /**
     * The four and five strips share one adapter class and item layout, and differ only in which
     * list they are given.
     */
    var fourAdapter: GameListZkIndexAdapter? = null
    var fiveAdapter: GameListZkIndexAdapter? = null
    var menuAdapter: GameListZkMenuAdapter? = null
    var genreAdapter: GameListGenreAdapter? = null

    override fun getTitleName(): String {
        // The right icon gets a search click handler but is set GONE here, so it does not show on
        // this screen as written.
        ivRight.visibility = View.GONE
        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener {
            startActivity(SearchActivity::class.java)
        }
        return "折扣号"
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_zk_index
    }

    /**
     * Left empty because the network requests are started in loadData.
     */
    override fun initData() {
    }

    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBanner = findViewById(R.id.banner)
        mLlFour = findViewById(R.id.ll_four)
        mLlFive = findViewById(R.id.ll_five)
        mLlMenu = findViewById(R.id.ll_menu)
        mRecycledViewFour = findViewById(R.id.recyclerView_four)
        mRecycledViewFive = findViewById(R.id.recyclerView_five)
        mRecycledViewMenu = findViewById(R.id.recyclerView_menu)
        mRecycledViewGenre = findViewById(R.id.recyclerView_genre)

        // Each strip gets its own LinearLayoutManager, since one layout manager cannot be attached
        // to two RecyclerViews.
        val linearLayoutFour = LinearLayoutManager(mContext)
        linearLayoutFour.orientation = LinearLayoutManager.HORIZONTAL
        mRecycledViewFour?.layoutManager = linearLayoutFour
        fourAdapter = GameListZkIndexAdapter(R.layout.yhjy_item_game_list_zk_index)
        mRecycledViewFour?.adapter = fourAdapter
        // The cid is read from the clicked item and may be null if the item or its field is
        // missing.
        fourAdapter?.setOnItemClickListener { _, _, position ->
            NewGameDetailsActivity.toActivityForCid(mContext, fourAdapter?.getItem(position)?.cid)
        }

        val linearLayoutFive = LinearLayoutManager(mContext)
        linearLayoutFive.orientation = LinearLayoutManager.HORIZONTAL
        mRecycledViewFive?.layoutManager = linearLayoutFive
        fiveAdapter = GameListZkIndexAdapter(R.layout.yhjy_item_game_list_zk_index)
        mRecycledViewFive?.adapter = fiveAdapter
        fiveAdapter?.setOnItemClickListener { _, _, position ->
            NewGameDetailsActivity.toActivityForCid(mContext, fiveAdapter?.getItem(position)?.cid)
        }

        mRecycledViewMenu?.layoutManager = GridLayoutManager(mContext, 2)
        menuAdapter = GameListZkMenuAdapter(R.layout.yhjy_item_game_list_zk_menu)
        mRecycledViewMenu?.adapter = menuAdapter
        // Missing items or fields fall back to empty strings, so GameZkDetailActivity.toActivity
        // always receives a non-null discount and name.
        menuAdapter?.setOnItemClickListener { _, _, position ->
            val discount = menuAdapter?.data?.get(position)?.discount ?: ""
            val name = menuAdapter?.data?.get(position)?.name ?: ""
            GameZkDetailActivity.toActivity(mContext, discount, name)
        }

        mRecycledViewGenre?.layoutManager = GridLayoutManager(mContext, 4)
        genreAdapter = GameListGenreAdapter(R.layout.yhjy_item_game_list_genre)
        mRecycledViewGenre?.adapter = genreAdapter
        genreAdapter?.setOnItemClickListener { _, _, position ->
            val cid = genreAdapter?.data?.get(position)?.genre_id ?: ""
            val name = genreAdapter?.data?.get(position)?.genre_name ?: ""
            // Genre clicks go through toActivity1 with genre_id as the second argument, while menu
            // clicks pass a discount to toActivity.
            GameZkDetailActivity.toActivity1(mContext, cid, name)
        }

        // The index observer acts only when the result is ok and num == 1. Any other result leaves
        // every section as inflated.
        mPersenter!!.observe(object : LiveObserver<ZkIndexBean>(){
            override fun onSuccess(data: BaseResult<ZkIndexBean>?) {
                if (data != null && data.isOk && data.num == 1) {
                    // The size is counted before blank pics are filtered out. With 3 entries that
                    // all have empty pic, bannerSize is 3 and bannerList is empty, so the banner
                    // stays visible with no images.
                    val bannerSize = data.data?.top_banner?.size ?: 0
                    if (bannerSize > 0) {
                        val bannerList = mutableListOf<String>()
                        data.data?.top_banner?.filter { !TextUtils.isEmpty(it.pic) }?.forEach { bannerList.add(it.pic!!) }
                        // The cast assumes mContext is a LifecycleOwner and throws
                        // ClassCastException if it is not.
                        mBanner!!.addBannerLifecycleObserver(mContext as LifecycleOwner)
                        mBanner!!.setIndicator(CircleIndicator(mContext))
                        (mBanner!! as Banner<String, BannerImageAdapter<String>>).setAdapter(object : BannerImageAdapter<String>(bannerList) {
                            override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                                // Each image is loaded with rounded corners of 8dp, converted to
                                // pixels for the current density.
                                GlideUtils.loadCirleImg(data, holder.imageView, DpUtils.dip2px(mContext, 8f))
                            }
                        })
                    }else {
                        mBanner?.visibility = View.GONE
                    }

                    val fourSize = data.data?.four_list?.size ?: 0
                    if (fourSize > 0) {
                        fourAdapter?.setList(data.data?.four_list)
                    } else {
                        // The wrapping LinearLayout is hidden rather than only the RecyclerView,
                        // so the whole section disappears.
                        mLlFour?.visibility = View.GONE
                    }

                    val fiveSize = data.data?.five_list?.size ?: 0
                    if (fiveSize > 0) {
                        fiveAdapter?.setList(data.data?.five_list)
                    } else {
                        mLlFive?.visibility = View.GONE
                    }

                    // Despite its name, menuList holds a count. The custom_genre list fills the
                    // two-column menu grid.
                    val menuList = data.data?.custom_genre?.size ?: 0
                    if (menuList > 0) {
                        menuAdapter?.setList(data.data?.custom_genre)
                    } else {
                        mLlMenu?.visibility = View.GONE
                    }
                }
            }
        })

        // The genre observer requires num == 0, unlike the index observer's num == 1. Null or
        // empty data leaves the genre grid unchanged, and the grid is never hidden.
        mPersenter!!.observe(object : LiveObserver<List<GameGenreBean>>(){
            override fun onSuccess(data: BaseResult<List<GameGenreBean>>?) {
                if (data != null && data.isOk && data.num == 0 && data.data != null && data.data!!.isNotEmpty()) {
                    // The list is cast to MutableCollection to match the adapter's setList
                    // parameter.
                    genreAdapter?.setList(data.data as MutableCollection<GameGenreBean>)
                }
            }
        })
    }

    override fun loadData() {
        // The screen is marked loaded before either request is sent. The two requests then run
        // independently, so their results may arrive in either order.
        loadSuccess()
        mPersenter!!.getZKIndex()
        mPersenter!!.getGameGenre("")
    }

    companion object{
        /**
         * Opens the screen with a plain Intent and no extras, because all content is fetched by
         * loadData.
         */
        fun toActivity(context: Context){
            val intent = Intent(context, GameZkListActivity::class.java)
            context.startActivity(intent)
        }
    }

}

/*
 * Shows a paged list of games under an optional top image banner, loading pages through
 * GameListPresenter and rendering them with NewHomeAdapter. loadData turns on the refresh spinner
 * and fires two presenter requests. Pull-to-refresh resets page to 1, and the adapter's load-more
 * listener increments it before requesting. Results reach three observers registered on the
 * presenter, and each one ignores any result whose num is not its own code (6 or 7). The observers
 * read the shared page and setBanner fields, so what a result does depends on the page value at
 * the moment it arrives.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.home.adapter.NewHomeAdapter
import com.garrario.onegametrade.home.bean.GameListBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.RecyclerView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import android.text.TextUtils
import java.util.ArrayList

/**最新上架*/
class NewGameListActivity : BaseTitleActivity<GameListPresenter>() {

    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var mBanner: Banner<String, BannerImageAdapter<String>>? = null
    private var mRecyclerView: RecyclerView? = null
    private var mAdapter: NewHomeAdapter? = null
    /**
     * Set once the banner adapter has been built. After that, later results only toggle the
     * banner's visibility and never replace the first image list.
     */
    private var setBanner = false//是否设置过banner
    /**
     * Page of the latest list request, starting at 1. The observers treat 1 as replacing the list
     * and any higher value as appending to it.
     */
    private var page = 1

    companion object {
        /**
         * Opens this screen without extras.
         */
        fun toActivity(context: Context) {
            val intent = Intent(context, NewGameListActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Besides returning the title text, turns the right-hand title icon into a search button that
     * opens SearchActivity.
     */
    override fun getTitleName(): String {
        ivRight.visibility = View.VISIBLE
        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener {
            startActivity(SearchActivity::class.java)
        }
        return "最新上架"
    }

    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_card_center
    }

    override fun initData() {

    }


    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        mBanner = findViewById(R.id.banner)
        mRecyclerView = findViewById(R.id.recyclerView)
        mAdapter = NewHomeAdapter(R.layout.yhjy_item_home_fragment)
        // Automatic load-more is off, so reaching the end of the list does not fire the load-more
        // listener by itself.
        mAdapter!!.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter
        mRefreshLayout?.setOnRefreshListener{
            // Going back to page 1 makes the next result replace the list instead of appending to
            // it.
            page = 1
            mPersenter!!.getGameList(page.toString())
        }
        mAdapter!!.loadMoreModule.setOnLoadMoreListener{
            // The pre-increment changes page before the call, for example from 1 to 2, so the
            // result is handled as an append. Only the num 7 observer rolls page back on failure.
            mPersenter!!.getGameList((++page).toString())
        }
        mAdapter!!.setOnItemClickListener{ adapter, view, position ->
            val itemBean = mAdapter?.data?.get(position)
            // If the item or its fields are null, empty strings are passed.
            NewGameAccountActivity.toActivity(mContext, itemBean?.gamename ?: "", itemBean?.gameid ?: "")
        }
        mPersenter!!.observe(object : LiveObserver<GameListBean?>() {
            override fun onSuccess(data: BaseResult<GameListBean?>?) {
                // Handles only results tagged num 6. Results with any other code, or null results,
                // are left to the other observers.
                if (data == null || data!!.num != 6) {
                    return
                }
                mRefreshLayout?.isRefreshing = false
                if(data.isOk()){
                    if(page == 1){
                        mAdapter!!.setList(data.data?.list)
                        // Banner visibility is decided only on page-1 results, so appended pages
                        // leave it unchanged.
                        if(data.data?.top_banner?.size?:0 > 0){
                            mBanner?.visibility = View.VISIBLE
                            if(!setBanner){
                                val bannerImg = ArrayList<String>()
                                // Entries with an empty pic are dropped, so the !! below only sees
                                // non-empty values.
                                data.data?.top_banner?.filter { !TextUtils.isEmpty(it.pic) }?.forEach {
                                    bannerImg.add(it.pic!!)
                                }
                                // The cast requires mContext to be a LifecycleOwner, which ties
                                // the banner's autoplay to this screen's lifecycle.
                                mBanner!!.addBannerLifecycleObserver(mContext as LifecycleOwner)
                                    .setIndicator(CircleIndicator(mContext))
                                    .adapter = object : BannerImageAdapter<String>(bannerImg) {
                                    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                                        // Each image gets an 8dp radius, converted to pixels for
                                        // the current screen density.
                                        GlideUtils.loadCirleImg(data,holder.imageView ,DpUtils.dip2px(mContext,8f))
                                    }
                                }
                                setBanner = true
                            }
                        }else{
                            mBanner?.visibility = View.GONE
                        }
                    }else{
                        if(data.data?.list?.isNotEmpty() == true){
                            mAdapter!!.addData(data.data?.list!!)
                        }else{
                            // An empty later page marks the end of the list, so no further
                            // load-more is offered.
                            mAdapter!!.loadMoreModule.loadMoreEnd()
                        }
                    }

                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<GameListBean?>() {
            override fun onSuccess(data: BaseResult<GameListBean?>?) {
                if (data == null || data!!.num != 6) {
                    return
                }
                mRefreshLayout?.isRefreshing = false
                // loadMoreComplete is called on every num 6 result, including failures, except an
                // empty later page, which the observer above ends, so the footer never stays stuck loading.
                if(!data.isOk() || page == 1 || data.data?.list?.isNotEmpty() == true){
                    mAdapter!!.loadMoreModule.loadMoreComplete()
                }
                if(data.isOk()){
                    // The setBanner guard means whichever num 6 observer handles the result first
                    // builds the banner, and the other skips it. This observer never changes the
                    // banner's visibility.
                    if(data.data?.top_banner?.size?:0 > 0){
                        if(!setBanner){
                            val bannerImg = ArrayList<String>()
                            data.data?.top_banner?.filter { !TextUtils.isEmpty(it.pic) }?.forEach {
                                bannerImg.add(it.pic!!)
                            }
                            mBanner!!.addBannerLifecycleObserver(mContext as LifecycleOwner)
                                .setIndicator(CircleIndicator(mContext))
                                .adapter = object : BannerImageAdapter<String>(bannerImg) {
                                override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                                    GlideUtils.loadCirleImg(data,holder.imageView ,DpUtils.dip2px(mContext,8f))
                                }
                            }
                            setBanner = true
                        }
                    }
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<GameListBean?>() {
            override fun onSuccess(data: BaseResult<GameListBean?>?) {
                if (data == null || data!!.num != 7) {
                    return
                }
                mRefreshLayout?.isRefreshing = false
                // Completes load-more on every num 7 result, whether it succeeded or failed.
                mAdapter!!.loadMoreModule.loadMoreComplete()
                if(data.isOk()){
                    if(page == 1){
                        mAdapter!!.setList(data.data?.list)
                    }else{
                        if(data.data?.list?.isNotEmpty() == true){
                            mAdapter!!.addData(data.data?.list!!)
                        }else{
                            mAdapter!!.loadMoreModule.loadMoreEnd()
                        }
                    }
                }else if(page > 1){
                    // Steps page back after a failed append, so the next load-more asks for the
                    // same page again. For example, a failed page 3 leaves page at 2.
                    page--
                }
            }
        })

    }

    override fun loadData() {
        loadSuccess()
        // The spinner stays on until a num 6 or num 7 observer receives a result and turns it off.
        mRefreshLayout!!.isRefreshing = true
        mPersenter!!.getGameNewList()
        // On first load page is 1, so this result replaces the list.
        mPersenter!!.getGameList(page.toString())
    }
}

/*
 * Shows a paged list of goods filtered by type, genre id and initials, which arrive as Intent
 * extras. The companion launcher packs the three filters, initData reads them back, and loadData
 * requests the current page through the presenter. Every response reaches the one observer
 * registered in initView. That observer replaces the list on page 1, appends on later pages and
 * ends load-more when a later page comes back empty. Tapping an item opens the details screen by
 * cid or by account id, depending on its type fields.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.GamePresenter
import com.garrario.onegametrade.game.adapter.GameGenreListAdapter
import com.garrario.onegametrade.game.bean.GoodsListBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView

class GameGenreListActivity : BaseTitleActivity<GamePresenter>() {
    companion object {
        /**
         * The extra keys here must match the keys read back in initData.
         */
        fun toActivity(context: Context, type: String, genre_id: String, initials: String) {
            val intent = Intent(context, GameGenreListActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("genre_id", genre_id)
            intent.putExtra("initials", initials)
            context.startActivity(intent)
        }
    }

    override fun getPersenter(): GamePresenter {
        return GamePresenter(mActivity)
    }

    override fun initData() {
        intent?.let {
            // Missing extras become empty strings, so after initData the filters sent to goodsList
            // are non-null.
            type = it.getStringExtra("type") ?: ""
            genre_id = it.getStringExtra("genre_id") ?: ""
            initials = it.getStringExtra("initials") ?: ""
        }
    }

    private var type: String? = null
    private var genre_id: String? = null
    private var initials: String? = null
    private var mRecyclerViewRefresh: RecyclerView? = null
    private var genreAdapter: GameGenreListAdapter? = null
    /**
     * One-based page index. It moves forward before each load-more request and moves back when a
     * later page fails.
     */
    private var page: Int = 1
    override fun loadData() {
        statLoad()
        mPersenter?.goodsList(page, type, genre_id, initials)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mRecyclerViewRefresh = findViewById(R.id.recyclerView)
        mRecyclerViewRefresh?.layoutManager = LinearLayoutManager(mContext)
        genreAdapter = GameGenreListAdapter(R.layout.yhjy_item_game_list_kj2)
        genreAdapter!!.loadMoreModule.isAutoLoadMore = false
        var emptyLayout = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        var msgTextview = emptyLayout.findViewById<TextView>(R.id.ep_msg)
        msgTextview.text = "暂无内容"
        genreAdapter!!.setEmptyView(emptyLayout)
        mRecyclerViewRefresh?.adapter = genreAdapter

        genreAdapter!!.loadMoreModule.setOnLoadMoreListener {
            // The page advances before the request. If the response fails, the observer moves it
            // back so the same page is asked for again.
            page++
            mPersenter!!.goodsList(page, type, genre_id, initials)
        }

        genreAdapter!!.setOnItemClickListener { adapter, view, position ->
            var item: GoodsListBean = adapter.getItem(position) as GoodsListBean
            // These are separate ifs, not else-if: c_type "3" or "5" opens the details by cid, and
            // u_type "3" also opens them by account id.
            if (item.c_type == "3")
                NewGameDetailsActivity.toActivityForCid(mContext, item.cid)
            if (item.c_type == "5")
                NewGameDetailsActivity.toActivityForCid(mContext, item.cid)
            if (item.u_type == "3")
                NewGameDetailsActivity.toActivityForUid(mContext, item.account_id)

        }


        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(result: BaseResult<Any>?) {
                // The load-more state is completed on every response, before the result is
                // inspected.
                genreAdapter!!.loadMoreModule.loadMoreComplete()
                result?.let {
                    // Only results with num equal to 1 are handled. Any other num leaves both the
                    // list and the page untouched.
                    if (it.isOk && it.num == 1) {
                        loadSuccess()
                        if (page == 1) {
                            genreAdapter?.let { it1 ->
                                var data: List<GoodsListBean> =
                                    it.getData() as List<GoodsListBean>? ?: ArrayList()
                                // Null data becomes an empty list, so setList clears the rows and
                                // the empty view inflated in initView shows instead.
                                it1.setList(data)
                            }
                        } else {
                            if (it.hasData()) {
                                genreAdapter!!.addData(it.getData() as List<GoodsListBean>)
                            } else {
                                genreAdapter!!.loadMoreModule.loadMoreEnd(false)
                            }
                        }
                    } else if (it.num == 1 && page > 1) {
                        // Example: a failed page 3 sets page back to 2, so the next load-more asks
                        // for page 3 again.
                        page--
                    }
                }
            }
        })
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_genre_list
    }


    override fun getTitleName(): String {
        return "查找结果"
    }
}

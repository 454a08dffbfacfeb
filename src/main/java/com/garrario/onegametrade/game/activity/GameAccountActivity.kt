/*
 * Shows a paged list of accounts for one game, received in the intent, with sorting by "new" or
 * "paytotal" and filtering by account type. The fields gameid, orderby, page, type and status form
 * the query state, and every request passes all of them to mPersenter.getData. A single presenter
 * observer handles every response and uses the current page to decide whether to replace the list
 * or append to it. No request is made while gameBean is null. Tapping an item opens a screen
 * chosen by the item's type code.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.garrario.library.utils.ResCompat
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameAccountAdapter
import com.garrario.onegametrade.game.bean.GameAccountBean
import com.garrario.onegametrade.game.bean.GameListForGenerBean
import com.garrario.onegametrade.game.pop.GameAccountPop
import com.garrario.onegametrade.game.presenter.GameAccountPersenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.XPopup

/**
 *
 * @Description:游戏界面

 */
class GameAccountActivity : BaseTitleActivity<GameAccountPersenter?>(), View.OnClickListener {
    private var mTvMostNew: TextView? = null
    private var mTvMostKe: TextView? = null
    private var mTvSelecte: TextView? = null
    /**
     * Game read from the intent in initData; while it is null, refresh and sort taps do nothing,
     * the filter popup ignores choices, load more ends at once and the title shows the
     * placeholder.
     */
    private var gameBean: GameListForGenerBean? = null
    private var adapter: GameAccountAdapter? = null
    private var recyclerView: RecyclerView? = null

    private var refreshLayout: SwipeRefreshLayout? = null
    override fun getTitleName(): String =
        if (gameBean == null) "标题" else gameBean!!.gamename!!
    /**
     * Index of the last filter picked in the popup, passed back so the popup can highlight it;
     * choice 5 is never stored here because it opens another screen instead of filtering.
     */
    private var selectePosition = 0
    /**
     * One-based page of the latest request. Refresh, sort and filter changes reset it to 1, load
     * more increments it, and a failed later page rolls it back.
     */
    private var page = 1
    /**
     * Type and status filters sent with every request; an empty string means no filter, and only
     * popup choices change them.
     */
    private var type = ""
    private var status = ""
    /**
     * Either "new" or "paytotal"; changeOrderby highlights the sort tab matching this value.
     */
    private var orderby = "new"
    /**
     * Built on the first tap of the filter label and reused afterwards.
     */
    private var selectePop: GameAccountPop? = null
    override fun getPersenter(): GameAccountPersenter {
        return GameAccountPersenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        recyclerView = findViewById(R.id.recyclerView)
        mTvMostNew = findViewById(R.id.tv_most_new)
        mTvMostKe = findViewById(R.id.tv_most_ke)
        mTvSelecte = findViewById(R.id.tv_selecte)
        refreshLayout = findViewById(R.id.refreshLayout)
        if (recyclerView != null) {
            recyclerView!!.layoutManager = LinearLayoutManager(mContext)
        }
        adapter = GameAccountAdapter(R.layout.yhjy_item_game_account)
        adapter!!.loadMoreModule.isAutoLoadMore = false
        if (recyclerView != null) {
            recyclerView!!.adapter = adapter
        }
        if (mTvMostNew != null) {
            mTvMostNew!!.setOnClickListener { view -> onClick(view) }
        }
        if (mTvMostKe != null) {
            mTvMostKe!!.setOnClickListener { view -> onClick(view) }
        }
        if (mTvSelecte != null) {
            mTvSelecte!!.setOnClickListener { view -> onClick(view) }
        }
        // Shown by the adapter in place of rows when the list has no data.
        val emptyView: View = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val tvMsg = emptyView.findViewById<TextView>(R.id.ep_msg)
        tvMsg.text = "暂无内容"
        adapter!!.setEmptyView(emptyView)
        adapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Type codes choose the target: "2" opens the first-charge list by cid and game
                // name, "3" and "5" open details by cid, "4" opens details by unid, and any other
                // type does nothing.
                val adapterData = adapter.getItem(position) as GameAccountBean?
                if (adapterData!!.type == "2") {//首充号
                    ScListActivity.toActivity(mContext, adapterData.cid, adapterData.gamename)
                } else if (adapterData!!.type == "3") {//福利号
                    NewGameDetailsActivity.toActivityForCid(mContext, adapterData.cid)
                } else if (adapterData!!.type == "4") {
                    NewGameDetailsActivity.toActivityForUid(mContext, adapterData.unid)
                } else if (adapterData!!.type == "5") {//折扣号
                    NewGameDetailsActivity.toActivityForCid(mContext, adapterData.cid)
                }
            }


        })
        if (refreshLayout != null) {
            // Pull-to-refresh restarts at page 1, so the observer replaces the whole list.
            refreshLayout!!.setOnRefreshListener {
                if (gameBean != null) {
                    page = 1
                    mPersenter!!.getData(gameBean!!.gameid, orderby, page, type, status)
                }
            }
        }
        // The page advances before the request; if the request fails the observer rolls it back,
        // so the next load more asks for the same page again.
        adapter!!.loadMoreModule.setOnLoadMoreListener {
            if (gameBean != null) {
                page += 1
                mPersenter!!.getData(gameBean!!.gameid, orderby, page, type, status)
            } else {
                adapter!!.loadMoreModule.loadMoreEnd()
            }
        }
        // Serves the first load, refresh, load more, sort and filter requests alike; it stops the
        // spinner and the load-more indicator before looking at the result, so both stop even on
        // failure.
        mPersenter!!.observe(object : LiveObserver<List<GameAccountBean>>() {
            override fun onSuccess(result: BaseResult<List<GameAccountBean>>?) {
                if (refreshLayout != null) {
                    refreshLayout!!.isRefreshing = false
                }
                adapter!!.loadMoreModule.loadMoreComplete()
                if (result != null && result.isOk) {
                    // Page 1 replaces the list, later pages append: a third page of 12 items lands
                    // after the first 24.
                    if (page == 1) {
                        adapter!!.setList(result.data!!)
                    } else {
                        adapter!!.addData(result.data!!)
                    }
                    // A page of fewer than 12 items means there is nothing more to load
                    if (result.data != null && result.data!!.size >= 12) {
                        return
                    }
                    // For example, a page of 7 items ends loading here; a page of exactly 12
                    // leaves load more open, and an empty next page then ends it.
                    adapter!!.loadMoreModule.loadMoreEnd()
                } else if (page > 1) {
                    page -= 1
                }
            }

        })
        // Sets the starting look: filter label highlighted and the "new" tab marked, matching the
        // initial orderby.
        changeSelecteView()
        changeOrderby()
    }

    override fun initData() {
        // The extra key must match the one written by toActivity; the value is cast back to the
        // game bean.
        if (intent != null) this.gameBean = intent.getSerializableExtra("gameBean") as GameListForGenerBean?
    }

    override fun loadData() {
        loadSuccess()
        if (gameBean != null) {
            // Setting the spinner in code does not fire the refresh listener, so the request is
            // sent here directly.
            refreshLayout!!.isRefreshing = true
            mPersenter!!.getData(gameBean!!.gameid, orderby, page, type, status)
        }
    }


    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_account
    }

    companion object {
        fun toActivity(context: Context, data: GameListForGenerBean?) {
            val intent = Intent(context, GameAccountActivity::class.java)
            // Stored under "gameBean", the key initData reads; passing null leaves the screen with
            // no game and no requests.
            intent.putExtra("gameBean", data)
            context.startActivity(intent)
        }
    }

    override fun onClick(v: View) {
        // A sort tab always scrolls to the top when rows exist; tapping the tab that is already
        // active stops there, otherwise the order switches and page 1 is reloaded.
        if (v.id == R.id.tv_most_new) {
            if (adapter != null) {
                if (adapter!!.data.size > 0) {
                    recyclerView!!.smoothScrollToPosition(0)
                }
            }
            if (orderby == "new") {
                return
            }
            page = 1
            orderby = "new"
            changeOrderby()
            if (gameBean != null) {
                refreshLayout!!.isRefreshing = true
                mPersenter!!.getData(gameBean!!.gameid, orderby, page, type, status)
            }
        } else if (v.id == R.id.tv_most_ke) {
            if (adapter != null) {
                if (adapter!!.data.size > 0) {
                    recyclerView!!.smoothScrollToPosition(0)
                }
            }
            // Same steps as the "new" tab, for the "paytotal" order.
            if (orderby == "paytotal") {
                return
            }
            page = 1
            orderby = "paytotal"
            changeOrderby()
            if (gameBean != null) {
                refreshLayout!!.isRefreshing = true
                mPersenter!!.getData(gameBean!!.gameid, orderby, page, type, status)
            }
        } else if (v.id == R.id.tv_selecte) {
            // The popup receives selectePosition only at creation; later taps call initViewColor
            // first so it reflects the current choice before toggling.
            if (selectePop == null) {
                selectePop = XPopup.Builder(mContext)
                        .atView(findViewById(R.id.lin_title))
                        .asCustom(GameAccountPop(mContext, selectePosition, object : GameAccountPop.OnSelecteListener {
                            override fun onSelecte(position: Int) {
                                if (gameBean == null) return
                                // Choice 5 opens account verification for this game and leaves the
                                // filter, page and label unchanged.
                                if (position == 5) {
                                    VerifyAccountActivity.toActivity(mContext, gameBean!!.gameid, gameBean!!.gameicon, gameBean!!.gamename)
                                } else {
                                    selectePosition = position
                                    // Positions map to filters: 0 clears both, 1 sets type 4, 2
                                    // type 3, 3 type 5, 4 type 2, and 6 sets type 4 with status 3.
                                    // Each one resets to page 1 so the response replaces the list,
                                    // keeping the current orderby.
                                    if (position == 0) {
                                        type = ""
                                        status = ""
                                        page = 1
                                        mPersenter!!.getData(gameBean!!.gameid, orderby, page, type, status)
                                        mTvSelecte!!.text = "全部"
                                        changeSelecteView()
                                    } else if (position == 1) {
                                        type = "4"
                                        status = ""
                                        page = 1
                                        mPersenter!!.getData(gameBean!!.gameid, orderby, page, type, status)
                                        mTvSelecte!!.text = "氪金号"
                                        changeSelecteView()
                                    } else if (position == 2) {
                                        type = "3"
                                        status = ""
                                        page = 1
                                        mPersenter!!.getData(gameBean!!.gameid, orderby, page, type, status)
                                        mTvSelecte!!.text = "福利号"
                                        changeSelecteView()
                                    } else if (position == 3) {
                                        type = "5"
                                        status = ""
                                        page = 1
                                        mPersenter!!.getData(gameBean!!.gameid, orderby, page, type, status)
                                        mTvSelecte!!.text = "折扣号"
                                        changeSelecteView()
                                    } else if (position == 4) {
                                        type = "2"
                                        status = ""
                                        page = 1
                                        mPersenter!!.getData(gameBean!!.gameid, orderby, page, type, status)
                                        mTvSelecte!!.text = "首充号"
                                        changeSelecteView()
                                    } else if (position == 6) {
                                        type = "4"
                                        status = "3"
                                        page = 1
                                        mPersenter!!.getData(gameBean!!.gameid, orderby, page, type, status)
                                        mTvSelecte!!.text = "历史氪金号"
                                        changeSelecteView()
                                    }
                                }
                            }
                        })) as GameAccountPop
                selectePop!!.toggle()
            } else {
                // Reuses the existing popup, recolouring it for the stored selection before
                // showing or hiding it.
                selectePop!!.initViewColor(selectePosition)
                selectePop!!.toggle()
            }
        }
    }

    /**
     * Applies the same highlighted icon and colour whatever filter is chosen, including "全部".
     */
    private fun changeSelecteView() {
        val drawable = resources.getDrawable(R.mipmap.icon_game_s_down)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mTvSelecte!!.setCompoundDrawables(null, null, drawable, null)
        mTvSelecte!!.setTextColor(ResCompat.getColor(R.color.cFF5C6A))
    }

    /**
     * Resets both sort tabs to the default icon and colour, then highlights one; any orderby other
     * than "new" highlights the paytotal tab.
     */
    private fun changeOrderby() {
        val drawable_def = resources.getDrawable(R.mipmap.icon_game_down)
        drawable_def.setBounds(0, 0, drawable_def.minimumWidth, drawable_def.minimumHeight)
        val drawable_s = resources.getDrawable(R.mipmap.icon_game_s_down)
        drawable_s.setBounds(0, 0, drawable_s.minimumWidth, drawable_s.minimumHeight)
        mTvMostNew!!.setCompoundDrawables(null, null, drawable_def, null)
        mTvMostNew!!.setTextColor(ResCompat.getColor(R.color.c_47))
        mTvMostKe!!.setCompoundDrawables(null, null, drawable_def, null)
        mTvMostKe!!.setTextColor(ResCompat.getColor(R.color.c_47))
        if (orderby == "new") {
            mTvMostNew!!.setCompoundDrawables(null, null, drawable_s, null)
            mTvMostNew!!.setTextColor(ResCompat.getColor(R.color.teal_200))
        } else {
            mTvMostKe!!.setCompoundDrawables(null, null, drawable_s, null)
            mTvMostKe!!.setTextColor(ResCompat.getColor(R.color.teal_200))
        }
    }
}

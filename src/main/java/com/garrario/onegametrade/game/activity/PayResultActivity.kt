/*
 * Shows a screen after payment that has no back button. It offers links to the order list and the
 * home screen, plus a three-column grid of recommended games. A launcher passes either a scid or a
 * cid, and loadData hands both to the presenter's dc_game_like request. The observer registered in
 * initView fills the grid when that result is ok.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.RecommendAdapter
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.presenter.PayResultPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.main.MainActivity
import com.garrario.onegametrade.me.activity.MyOrderActivity
import com.garrario.onegametrade.view.RecyclerView

class PayResultActivity : BaseTitleActivity<PayResultPresenter>() {
    /**
     * Each companion launcher sets only one of scid and cid; the other stays null and is still
     * passed to the presenter.
     */
    private var scid: String? = null
    private var cid: String? = null
    private var mRecyclerView: RecyclerView? = null
    private var adapter: RecommendAdapter? = null

    override fun getTitleName(): String? {
        // Hides the back arrow as a side effect of the title lookup, so iv_back must already be in
        // the inflated layout or the visibility assignment throws.
        val view = findViewById<View>(R.id.iv_back)
        view.visibility = View.GONE
        return "首充号续充"
    }

    override fun getPersenter(): PayResultPresenter {
        return PayResultPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mRecyclerView = findViewById(R.id.recyclerView)
        findViewById<View>(R.id.tv_seek_order).setOnClickListener { MyOrderActivity.toActivity(mActivity, 0) }
        findViewById<View>(R.id.tv_to_home).setOnClickListener { startActivity(MainActivity::class.java) }
        adapter = RecommendAdapter(R.layout.yhjy_item_home_delicious)
        mRecyclerView?.layoutManager = GridLayoutManager(mContext, 3)
        mRecyclerView?.adapter = adapter
        // A tapped item opens game details by unid when it is non-empty, otherwise by cid; an item
        // with both empty does nothing.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val dto = adapter.getItem(position) as GameDetailsBean.ListDTO
            if (!TextUtils.isEmpty(dto.unid)) {
                NewGameDetailsActivity.toActivityForUid(mContext, dto.unid)
            } else if (!TextUtils.isEmpty(dto.cid)) {
                NewGameDetailsActivity.toActivityForCid(mContext, dto.cid)
            }
        }
        // Only an ok result replaces the grid contents; a null or failed result leaves the current
        // list in place.
        mPersenter!!.observe(object : LiveObserver<List<GameDetailsBean.ListDTO>>() {
            override fun onSuccess(data: BaseResult<List<GameDetailsBean.ListDTO>>?) {
                if (data != null && data.isOk) {
                    adapter!!.setList(data.data as Collection<GameDetailsBean.ListDTO>)
                }
            }
        })
    }

    override fun initData() {
        if (intent != null) {
            scid = intent.getStringExtra("scid")
            cid = intent.getStringExtra("cid")
        }
    }

    override fun loadData() {
        // loadSuccess is called before the request is sent, not from the observer, so the buttons
        // work while recommendations are pending.
        loadSuccess()
        mPersenter!!.dc_game_like(scid, cid)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_pay_result
    }

    /**
     * Returning true without calling super reports every key as handled, so the back key does not
     * leave this screen and only the two buttons lead elsewhere.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return true
    }

    companion object {
        fun toActivity(context: Context, scid: String?) {
            val intent = Intent(context, PayResultActivity::class.java)
            intent.putExtra("scid", scid)
            context.startActivity(intent)
        }

        fun toActivityForCid(context: Context, cid: String?) {
            val intent = Intent(context, PayResultActivity::class.java)
            intent.putExtra("cid", cid)
            context.startActivity(intent)
        }
    }
}

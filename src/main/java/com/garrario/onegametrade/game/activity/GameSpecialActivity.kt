/*
 * Shows one game container, chosen by the "container_id" intent extra, as a title, a description
 * and a list of games. initData reads the extra into containerId. initView binds the views and
 * registers an observer, and loadData asks the presenter for that container. On an ok result, the
 * observer fills the title, description and list. Tapping a game opens NewGameDetailsActivity by
 * its cid.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.game.adapter.GameSpecialAdapter
import com.garrario.onegametrade.game.bean.GameContainerBean
import com.garrario.onegametrade.game.presenter.GameSpecialPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.view.RecyclerView
import com.garrario.onegametrade.view.round.RoundTextView

class GameSpecialActivity : BaseActivity<GameSpecialPresenter>() {

    companion object {
        /**
         * The id may be null and is stored under the same "container_id" key that initData reads
         * back.
         */
        fun toActivity(context: Context, containerId: String?) {
            val intent = Intent(context,GameSpecialActivity::class.java).apply {
                putExtra("container_id",containerId)
            }
            context.startActivity(intent)
        }
    }

    private var containerId: String? = null
    private var mRecyclerView: RecyclerView? = null
    private lateinit var adapter: GameSpecialAdapter
    private var mTvDescription: RoundTextView? = null
    private var mTvTitles: TextView? = null

    override fun getPersenter() = GameSpecialPresenter(mActivity)

    override fun initData() {
        // Without an intent, containerId stays null and loadData passes null to gameContainer.
        if (intent!=null){
            containerId = intent.getStringExtra("container_id")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity,true)
        mTvTitles = findViewById(R.id.tv_titles)
        mTvDescription = findViewById(R.id.tv_description)
        mRecyclerView = findViewById(R.id.recyclerView)
        adapter = GameSpecialAdapter(R.layout.yhjy_item_game_special)
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as GameContainerBean.GameList
            NewGameDetailsActivity.toActivityForCid(mContext,item.cid)
        }


        mPersenter.observe(object : LiveObserver<GameContainerBean>() {
            override fun onSuccess(data: BaseResult<GameContainerBean?>?) {
                // A null or non-ok result leaves the title, description and list as they were.
                if (data != null && data.isOk()){
                    mTvTitles?.text = data.data?.title
                    mTvDescription?.text = data.data?.description
                    // setList replaces the whole list each time, so a repeated load does not
                    // duplicate games.
                    adapter.setList(data.data?.gamelist)

                }
            }
        })

    }

    override fun loadData() {
        loadSuccess()
        // containerId must already be read by initData here, because this call sends whatever
        // value it holds.
        mPersenter.gameContainer(containerId)
    }

    override fun getContentView() = R.layout.yhjy_activity_game_special
}

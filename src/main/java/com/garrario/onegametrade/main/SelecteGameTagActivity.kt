/*
 * Onboarding screen where the user picks up to three game genres from a cached list shown in a
 * three-column grid. Each GenerBean's isS flag holds its selection: selectedNum counts the flags
 * and the adapter draws them. The complete button is styled enabled only while at least one genre
 * is picked. Both exit buttons open MainActivity, mark this step done and finish, and complete
 * also saves the chosen ids.
 */
package com.garrario.onegametrade.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.main.presenter.SplashPersenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.view.RecyclerView
import com.garrario.onegametrade.view.round.RoundTextView

class SelecteGameTagActivity : BaseActivity<SplashPersenter?>(), View.OnClickListener {
    private var recyclerView: RecyclerView? = null
    private var tvComplete: RoundTextView? = null
    private var adapter: SelecteGameTagAdapter? = null
    override fun getPersenter(): SplashPersenter {
        return SplashPersenter(mActivity)
    }

    public override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)
        recyclerView = findViewById(R.id.recyclerView)
        tvComplete = findViewById(R.id.tv_complete)
        findViewById<View>(R.id.tv_skip).setOnClickListener(this)
        tvComplete?.setOnClickListener(this)
        adapter = SelecteGameTagAdapter(R.layout.yhjy_item_selecte_game_tag)
        recyclerView?.setLayoutManager(GridLayoutManager(mContext, 3))
        recyclerView?.setAdapter(adapter)
        adapter!!.setList(MMkvUtils.getGanerList())
        adapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val bean: GenerBean = adapter.getItem(position) as GenerBean
                // at most three tags may be selected; only deselecting is allowed beyond that
                if (selectedNum() >= 3) {
                    if (bean.isS) {

                    } else return
                }
                // Toggles the tag, then redraws every item so the adapter shows the new border and
                // check icon.
                bean.isS = !bean.isS
                adapter.notifyDataSetChanged()
                if (selectedNum() > 0) {
                    tvComplete?.setGraEnable(true)
                } else {
                    tvComplete?.setGraEnable(false)
                }
            }
        })
    }

    public override fun initData() {}
    public override fun loadData() {
        loadSuccess()
    }

    /**
     * Counted from the adapter data on each call, so the result follows the current flags rather
     * than a cached total.
     */
    private fun selectedNum(): Int {
        var sum = 0
        for (b in adapter!!.data) {
            if (b.isS) {
                sum++
            }
        }
        return sum
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_selecte_game_tag
    }

    override fun onClick(v: View) {
        // Skipping saves no genres but still marks the selection step as done.
        if (v.id == R.id.tv_skip) {
            startActivity(Intent(mContext, MainActivity::class.java))
            MMkvUtils.saveSelecteGameTag()
            finish()
        } else if (v.id == R.id.tv_complete) {
            // Complete does nothing without a selection, whatever the button currently looks like.
            if (selectedNum() == 0) {
                return
            }
            // Joins the selected genre_id values with commas in list order; for example, selected
            // ids 3 and 7 give "3,7". A null first id leaves the string empty, so the next id
            // starts it.
            var geners = ""
            for (b in adapter!!.data) {
                if (b.isS) {
                    geners = if (TextUtils.isEmpty(geners)) {
                        b.genre_id ?: ""
                    } else {
                        "$geners,${b.genre_id}"
                    }
                }
            }
            MMkvUtils.saveGeners(geners)
            startActivity(Intent(mContext, MainActivity::class.java))
            MMkvUtils.saveSelecteGameTag()
            finish()
        }
    }
}

/*
 * Drop-down filter menu under a partial shadow that offers seven text options and highlights the
 * one at position. onCreate binds the seven TextViews, shows or hides lin_fufei from a stored
 * switch, and fills viewList in a fixed order whose indices match the numbers onClick reports.
 * initView then paints every option in the normal color and highlights the current one. A click
 * passes the option's index to the listener and closes the menu; the highlight changes only when
 * the caller calls initViewColor(position).
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrario.library.utils.ResCompat
import com.garrario.onegametrade.R
import com.garrario.onegametrade.utils.MMkvUtils
import com.lxj.xpopup.impl.PartShadowPopupView

class GameAccountPop constructor(
    context: Context,
    private var position: Int,
    private val onSelecteListener: OnSelecteListener?
) :
    PartShadowPopupView(context), View.OnClickListener {
    private lateinit var mTvAll: TextView
    private lateinit var mTvKj: TextView
    private lateinit var mTvFl: TextView
    private lateinit var mTvZk: TextView
    private lateinit var mTvSc: TextView
    private lateinit var mTvXc: TextView
    private lateinit var mTvHisKj: TextView
    /**
     * The add order in onCreate defines indices 0 to 6. The list stays null until onCreate, so
     * either initViewColor called earlier fails on the !! access.
     */
    private var viewList: MutableList<TextView>? = null

    override fun onCreate() {
        super.onCreate()
        mTvAll = findViewById(R.id.tv_all)
        mTvKj = findViewById(R.id.tv_kj)
        mTvFl = findViewById(R.id.tv_fl)
        mTvZk = findViewById(R.id.tv_zk)
        mTvSc = findViewById(R.id.tv_sc)
        mTvXc = findViewById(R.id.tv_xc)
        mTvHisKj = findViewById(R.id.tv_his_kj)
        // Putting the constant on the left compares safely even if the stored switch is null. Only
        // the exact value "2" hides the group; anything else shows it.
        if ("2" == MMkvUtils.getFufeiSwite()) {
            findViewById<View>(R.id.lin_fufei).setVisibility(View.GONE)
        } else {
            findViewById<View>(R.id.lin_fufei).setVisibility(View.VISIBLE)
        }
        this.viewList = ArrayList()
        viewList?.add(mTvAll)
        viewList?.add(mTvKj)
        viewList?.add(mTvFl)
        viewList?.add(mTvZk)
        viewList?.add(mTvSc)
        viewList?.add(mTvXc)
        viewList?.add(mTvHisKj)
        initView()
    }

    private fun initView() {
        for (view in viewList!!) {
            view?.setOnClickListener(this)
            view?.setTextColor(ResCompat.getColor(R.color.c_151216))
        }
        initViewColor()
    }

    /**
     * Uses the stored position, which must lie in 0..6. For example, 7 would throw
     * IndexOutOfBoundsException.
     */
    fun initViewColor() {
        viewList!![position].setTextColor(ResCompat.getColor(R.color.cFF5C6A))
    }

    /**
     * Resets all seven options to the normal color before highlighting, so exactly one option
     * stays highlighted. It also saves position for later calls to initViewColor().
     */
    fun initViewColor(position: Int) {
        this.position = position
        for (view in viewList!!) {
            view?.setTextColor(ResCompat.getColor(R.color.c_151216))
        }
        viewList!![position].setTextColor(ResCompat.getColor(R.color.cFF5C6A))
    }

    override fun onClick(v: View) {
        // Branch values mirror the viewList order. For example, tv_zk is the fourth entry and
        // reports 3.
        if (v.id == R.id.tv_all) {
            onSelecteListener?.onSelecte(0)
        } else if (v.id == R.id.tv_kj) {
            onSelecteListener?.onSelecte(1)
        } else if (v.id == R.id.tv_fl) {
            onSelecteListener?.onSelecte(2)
        } else if (v.id == R.id.tv_zk) {
            onSelecteListener?.onSelecte(3)
        } else if (v.id == R.id.tv_sc) {
            onSelecteListener?.onSelecte(4)
        } else if (v.id == R.id.tv_xc) {
            onSelecteListener?.onSelecte(5)
        } else if (v.id == R.id.tv_his_kj) {
            onSelecteListener?.onSelecte(6)
        }
        // Dismisses on any click, including a tap on the already highlighted option, which still
        // reports its index.
        dismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_game_account
    }

    interface OnSelecteListener {
        fun onSelecte(position: Int)
    }
}

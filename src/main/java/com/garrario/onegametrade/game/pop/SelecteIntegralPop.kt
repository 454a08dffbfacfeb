/*
 * Shows a bottom popup that splits a fixed set of points options into a selectable list and a
 * disabled list, based on the stored points balance and the given price, and hands the chosen item
 * to a listener on confirm. onCreate sets up both adapters and the handlers, then fills the lists
 * and selects position 0. The selection lives in selecteIntegralAdapter.selectedPosition, which
 * item taps write and the confirm handler reads.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.adapter.SelecteIntegralAdapter
import com.garrario.onegametrade.game.adapter.SelecteIntegralBean
import com.garrario.onegametrade.game.adapter.UnSelecteIntegralAdapter
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.core.BottomPopupView

class SelecteIntegralPop(
    context: Context,
    private var price: Double,
    private val onSelecteClickListener: OnSelecteClickListener?,
) :
    BottomPopupView(
        context
    ) {
    private lateinit var unselecteIntegralAdapter: UnSelecteIntegralAdapter
    private lateinit var selecteIntegralAdapter: SelecteIntegralAdapter
    private var mSelecteRecycler: RecyclerView? = null
    private var mNoRecycler: RecyclerView? = null
    private var mTvIntegral: TextView? = null
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_selecte_integral
    }

    override fun onCreate() {
        super.onCreate()
        mSelecteRecycler = findViewById<RecyclerView>(R.id.selecte_recycler)
        mNoRecycler = findViewById<RecyclerView>(R.id.no_recycler)
        mTvIntegral = findViewById<TextView>(R.id.tv_integral)
        if (null != mTvIntegral) {
            val userCenter = MMkvUtils.getUserCenter()
            mTvIntegral?.text = "积分余额：${userCenter.integral}"
        }

        selecteIntegralAdapter =
            SelecteIntegralAdapter(R.layout.yhjy_item_selecte_integra)
        unselecteIntegralAdapter =
            UnSelecteIntegralAdapter(R.layout.yhjy_yhjy_item_unselecte_integra)
        mSelecteRecycler?.layoutManager = LinearLayoutManager(context)
        mSelecteRecycler?.adapter = selecteIntegralAdapter

        mNoRecycler?.layoutManager = LinearLayoutManager(context)
        mNoRecycler?.adapter = unselecteIntegralAdapter
        // A tap only records the position; nothing is reported until confirm is pressed.
        selecteIntegralAdapter.setOnItemClickListener { adapter, view, position ->
            selecteIntegralAdapter.selectedPosition = position
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            toggle()
            if (null != onSelecteClickListener) {
                with(selecteIntegralAdapter) {
                    // The bounds check keeps a stale position from indexing past data; since the
                    // selectable list always begins with the default item, position 0 is valid.
                    if (selectedPosition >= 0) {
                        if (selectedPosition <= (data.size - 1)) {
                            onSelecteClickListener.onSelect(data[selectedPosition])
                        }
                    }
                }
            }
        }
        // aa is one tenth of the price and caps each option's m, e.g. a price of 100 gives 10, so
        // only options with m up to 10 can qualify.
        var aa = price / 10
        var arr = mutableListOf<SelecteIntegralBean>()
        arr.add(SelecteIntegralBean(1.0, 200))
        arr.add(SelecteIntegralBean(6.0, 1200))
        arr.add(SelecteIntegralBean(10.0, 2000))
        arr.add(SelecteIntegralBean(30.0, 6000))
        arr.add(SelecteIntegralBean(50.0, 10000))
        arr.add(SelecteIntegralBean(100.0, 20000))
        // A default bean flagged isUse always goes first in the selectable list, so there is
        // something to pick even when no option qualifies.
        var first = SelecteIntegralBean()
        first.isUse = true
        var arr1 = mutableListOf<SelecteIntegralBean>()
        var arr2 = mutableListOf<SelecteIntegralBean>()
        arr1.add(first)
        val userCenter = MMkvUtils.getUserCenter()
        val integral = userCenter.getIntegral()
        var a = integral.toDouble()
        // An option is selectable only when its i is within the balance and its m is within aa;
        // failing either test puts it in the disabled list.
        arr.forEach {
            if (it.i <= a) {
                //可用
                if (it.m <= aa) {
                    arr1.add(it)
                } else {
                    //不可用
                    arr2.add(it)
                }
            } else {
                arr2.add(it)
            }
        }
        selecteIntegralAdapter.setList(arr1)
        unselecteIntegralAdapter.setList(arr2)
        selecteIntegralAdapter.selectedPosition = 0
    }

    interface OnSelecteClickListener {
        fun onSelect(item: SelecteIntegralBean)
    }
}

/*
 * Shows one game's prop cards in a list and lets a logged-in user claim one. Launch extras supply
 * the game id, platform id and type, and loadData asks the presenter for the card list. Several
 * observers are registered on the same presenter, and each reacts only to results with its own num
 * tag. Claiming a card saves its id and validity in fields, then either requests the card directly
 * or, for platform "3", first fetches the user's accounts so one can be picked before the claim.
 */
package com.garrario.onegametrade.game.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GamePropsAdapter
import com.garrario.onegametrade.game.bean.CardgetBean
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.bean.GameFlBean
import com.garrario.onegametrade.game.pop.CardPop
import com.garrario.onegametrade.game.pop.NoAccountPop
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.BindPhoneActivity
import com.garrario.onegametrade.me.activity.MyCardActivity
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.me.pop.BindPhonePop
import com.garrario.onegametrade.task.pop.SelecteNoAccountPop
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.XPopup

class GamePropsActivity : BaseTitleActivity<GameDetailsPresenter>() {
    /**
     * Game id from the launch intent; it is sent with the list request and with every claim
     * request.
     */
    var cid: String? = null
    /**
     * Platform id; the value "3" routes claims through the account picker instead of claiming
     * straight away.
     */
    private var plat_id: String? = null
    private var mRecyclerView: RecyclerView? = null
    private var adapter: GamePropsAdapter? = null
    /**
     * Id of the card last tapped, kept because the account-picker callback fires later and must
     * claim this same card.
     */
    var selectedCardid: String? = null
    /**
     * Validity text of the last tapped card, shown by CardPop when a claim succeeds, since the
     * claim result is not read for it.
     */
    var cardTime: String? = null
    /**
     * Passed on to NoAccountPop, and replaced by an empty string when the extra was absent.
     */
    var type: String? = null

    /**
     * Restyles the right title button as a side effect of supplying its label, so the styling is
     * applied wherever the base class asks for this text.
     */
    override fun getRightText(): String {
        tvRight.setBackgroundResource(R.drawable.shape_e8e8e8_big_radius_line)
        setTvRightColor(Color.parseColor("#888888"))
        return "我的道具"
    }

    override fun initData() {
        // Keys read here must match the ones written in toActivityForCid, or the fields stay null.
        cid = intent.getStringExtra("cid")
        plat_id = intent.getStringExtra("plat_id")
        type = intent.getStringExtra("type")
    }

    override fun getPersenter(): GameDetailsPresenter {
        return GameDetailsPresenter(mActivity as Activity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        setOnRightClickListener(object : OnRightClickListener {
            override fun onClick() {
                MyCardActivity.toActivity(mContext)
            }
        })
        mRecyclerView = findViewById(R.id.recyclerView)
        adapter = GamePropsAdapter(R.layout.yhjy_item_game_props)
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = adapter
        // Only taps on tv_confirm are handled; other child views in the item do nothing.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_confirm) {
                // Logged-out users are sent to login and the tapped card is not recorded, so
                // nothing is claimed afterwards.
                if (!MMkvUtils.isLogin()) {
                    startActivity(LoginActivity::class.java)
                    return@setOnItemChildClickListener
                }
                val bean = adapter.getItem(position) as GameDetailsBean.Card
                cardTime = bean.youxiaoqi
                selectedCardid = bean.cardid
                // For platform "3" the claim waits for the num 11 account result; for others it is
                // sent at once with an empty account id.
                if ("3" == plat_id) {
                    mPersenter!!.myUsernum3()
                } else {
                    mPersenter!!.getCard(bean.cardid, "", cid)
                }
            }
        }
        // Inflated without a parent, so the adapter's empty view stands in until a non-empty list
        // arrives.
        val view = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        val ep_msg = view.findViewById<TextView>(R.id.ep_msg)
        ep_msg.text = "暂无道具"
        adapter?.setEmptyView(view)
        mPersenter!!.observe(object : LiveObserver<List<GameDetailsBean.Card>>() {
            override fun onSuccess(bean: BaseResult<List<GameDetailsBean.Card>>?) {
                bean?.let {
                    // Card-list result; a failed result calls loadFailure, and a successful one
                    // calls loadSuccess first.
                    if (it.num == 13) {
                        if (it.isOk) {
                            loadSuccess()
                            if (it.data != null) {
                                // An empty or null list leaves the adapter untouched, so earlier
                                // items or the empty view stay on screen.
                                if (it.data!!.size > 0) {
                                    adapter?.setList(it.data)
                                }
                            }
                        } else {
                            loadFailure()
                        }
                    }
                }

            }
        })
        mPersenter!!.observe(object : LiveObserver<CardgetBean>() {
            override fun onSuccess(bean: BaseResult<CardgetBean>?) {
                bean?.let {
                    // Claim result for both direct claims and claims made after the account
                    // picker.
                    if (it.num == 2) {
                        if (it.isOk) {
                            // Uses the cardTime saved at tap time, because only the card value is
                            // taken from the result.
                            XPopup.Builder(mContext).asCustom(
                                CardPop(
                                    mContext,
                                    cardTime, it.data?.getCard()
                                )
                            ).show()
                        } else {
                            // The "no_bind_mobile" state shows a popup that back or outside taps
                            // cannot dismiss, leading to phone binding; any other failure shows
                            // the server message.
                            if (it.state == "no_bind_mobile") {
                                XPopup.Builder(mContext)
                                    .isViewMode(true)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(
                                        BindPhonePop(mContext,
                                            object : BindPhonePop.OnConfirmListener {
                                                override fun onConfirm() {
                                                    BindPhoneActivity.toActivity(mContext)
                                                }
                                            }))
                                    .show()
                            } else {
                                ToastUtils.show(it.msg)
                            }
                        }
                    }
                }

            }

        })
        mPersenter!!.observe(object : LiveObserver<List<GameFlBean>>() {
            override fun onSuccess(bean: BaseResult<List<GameFlBean>>?) {
                bean?.let {
                    // Reacts to a non-empty GameFlBean list with a popup that can open another
                    // game's details or the full list.
                    if (it.num == 8) {
                        if (it.isOk && it.data != null) {
                            if (it.data!!.size > 0) {
                                XPopup.Builder(mContext)
                                    .asCustom(
                                        SelecteNoAccountPop(
                                            mContext,
                                            it.data,
                                            object : SelecteNoAccountPop.OnClickListener {
                                                // This cid is the one chosen in the popup and
                                                // shadows the activity's own cid field.
                                                override fun onToGameDetails(cid: String) {
                                                    GameDetailsActivity2.toActivityForCid(mContext, cid)
                                                }

                                                override fun onMoreAccount() {
                                                    GameFlListActivity.toActivity(mContext)
                                                }

                                            })
                                    )
                                    .show()
                            }
                        }
                    }
                }

            }
        })

        // Second observer on the same presenter; the num check (11 here, 8 above)
        // decides which one reacts. The num 11 result's msg selects the branch: "ok" shows the
        // account picker, "ok1" shows NoAccountPop, and anything else shows a data-error toast.
        mPersenter!!.observe(object : LiveObserver<List<MyUsernumBean>>() {
            override fun onSuccess(data: BaseResult<List<MyUsernumBean>>?) {
                if (data != null) {
                    if (data.num == 11) {
                        // A failed num 11 result shows nothing.
                        if (data.isOk) { //有
                            if ("ok" == data.msg) {
                                XPopup.Builder(mContext)
                                    .asCustom(
                                        CouponSelecteAccount2Pop(
                                            mContext,
                                            data.data,
                                            object : CouponSelecteAccount2Pop.OnConfirmListener {
                                                override fun onConfirm(bean: MyUsernumBean?) {
                                                    // Claims the card saved at tap time for the chosen
                                                    // account; the non-null assertion on the chosen bean
                                                    // throws if the picker passes null.
                                                    mPersenter!!.getCard(
                                                        selectedCardid,
                                                        bean!!.unid,
                                                        cid
                                                    )
                                                }
                                            }
                                        )
                                    )
                                    .show()
                            } else if ("ok1" == data.msg) {  //没有
                                XPopup.Builder(mContext)
                                    .asCustom(NoAccountPop(mContext, type ?: ""))
                                    .show()
                            } else {
                                ToastUtils.show("数据错误")
                            }
                        }
                    }
                }
            }
        })
    }

    override fun loadData() {
        // Runs the card-list request whose num 13 result fills the adapter.
        mPersenter!!.gameCardList(cid)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_props
    }

    override fun getTitleName(): String {
        return "游戏道具"
    }

    companion object {
        /**
         * Each argument may be null; putExtra stores it, and initData reads it back as null.
         */
        fun toActivityForCid(context: Context, cid: String?, plat_id: String?, type: String?) {
            val intent = Intent(context, GamePropsActivity::class.java)
            intent.putExtra("cid", cid)
            intent.putExtra("plat_id", plat_id)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}

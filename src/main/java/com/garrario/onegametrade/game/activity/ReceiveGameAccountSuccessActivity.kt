/*
 * Shows a claimed game account's game name, account and password, with buttons that copy the
 * account and password to the clipboard. It also offers an online support link behind login, an
 * optional coupon-card button and a three-column recommendation grid. All inputs arrive as intent
 * extras read in initData. That method also writes into the views, so initView must have run
 * first. Two observers share one presenter and tell results apart by num: 1 updates the grid, 2
 * handles the coupon-card claim.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.garrario.library.utils.AppUtils
import com.garrario.library.utils.ResCompat
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.game.adapter.RecommendAdapter
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.presenter.ReceiveGameAccountSuccessPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.CouponBean
import com.garrario.onegametrade.me.bean.UserInfoUtil
import com.garrario.onegametrade.main.MainActivity
import com.garrario.onegametrade.view.RecyclerView
import com.garrario.onegametrade.view.round.RoundTextView
import java.io.Serializable

class ReceiveGameAccountSuccessActivity : BaseTitleActivity<ReceiveGameAccountSuccessPresenter>() {
    private var title: String? = null
    private var gameName: String? = null
    private var account: String? = null
    private var password: String? = null
    private var unid: String? = null
    /**
     * Defaults to 3 when the extra is absent; only the value 3 shows the coupon-card button.
     */
    private var type = 0
    private var mTvGamename: TextView? = null
    private var mTvAccount: TextView? = null
    private var mTvCopyAccount: TextView? = null
    private var mTvPassword: TextView? = null
    private var mTvCopyPassword: TextView? = null
    private var mTvBigCard: RoundTextView? = null
    private var mTvToMain: RoundTextView? = null
    private var mTvTitle: TextView? = null
    private var mRecyclerView: RecyclerView? = null
    private var adapter: RecommendAdapter? = null
    /**
     * Recommendations handed over by the launcher; this screen shows them at once without
     * requesting its own.
     */
    private var list: List<GameDetailsBean.ListDTO>? = null

    override fun getPersenter(): ReceiveGameAccountSuccessPresenter {
        return ReceiveGameAccountSuccessPresenter(mActivity)
    }

    /**
     * Colours the right-hand title text as a side effect before returning its label.
     */
    override fun getRightText(): String? {
        setTvRightColor(ResCompat.getColor(R.color.c_FF5353))
        return "在线客服"
    }

    override fun setTvRightText(text: CharSequence) {
        super.setTvRightText(text)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mTvTitle = findViewById(R.id.tv_game_title)
        mTvGamename = findViewById(R.id.tv_gamename)
        mTvAccount = findViewById(R.id.tv_account)
        mTvCopyAccount = findViewById(R.id.tv_copy_account)
        mTvPassword = findViewById(R.id.tv_password)
        mTvCopyPassword = findViewById(R.id.tv_copy_password)
        mTvBigCard = findViewById(R.id.tv_big_card)
        mTvToMain = findViewById(R.id.tv_to_main)
        mRecyclerView = findViewById(R.id.recyclerView)
        // Online support is opened from inside the UserInfoUtil.login callback rather than
        // directly.
        setOnRightClickListener(object : BaseTitleActivity.OnRightClickListener {
            override fun onClick() {
                UserInfoUtil.login(object : UserInfoUtil.OnLoginCallBack {
                    override fun onCallBack() {
                        UserInfoUtil.toOnLineKeFu(mContext)
                    }
                })
            }
        })
        // Copies the raw values kept from the intent, not the labelled text shown in the views.
        mTvCopyAccount?.setOnClickListener{ AppUtils.putTextIntoClip(mContext, account) }
        mTvCopyPassword?.setOnClickListener{ AppUtils.putTextIntoClip(mContext, password) }
        mTvToMain?.setOnClickListener{ startActivity(MainActivity::class.java) }
        // The coupon request uses the unid extra; its answer is handled by the num == 2 observer
        // below.
        mTvBigCard?.setOnClickListener{ mPersenter!!.getPlatCouponCard(unid) }
        adapter = RecommendAdapter(R.layout.yhjy_item_home_delicious)
        mRecyclerView?.layoutManager = GridLayoutManager(mContext, 3)
        mRecyclerView?.adapter = adapter
        // Same navigation rule as the grid taps elsewhere: unid first, then cid, nothing if both
        // are empty.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val dto = adapter.getItem(position) as GameDetailsBean.ListDTO
            if (!TextUtils.isEmpty(dto.unid)) {
                NewGameDetailsActivity.toActivityForUid(mContext, dto.unid)
            } else if (!TextUtils.isEmpty(dto.cid)) {
                NewGameDetailsActivity.toActivityForCid(mContext, dto.cid)
            }
        }
        mPersenter!!.observe(object : LiveObserver<List<GameDetailsBean.ListDTO>>() {
            override fun onSuccess(data: BaseResult<List<GameDetailsBean.ListDTO>>?) {
                // num 1 marks the recommendation result; an ok result replaces the list that
                // initData loaded from the intent.
                if (data != null && data.num == 1) {
                    if (data.isOk) {
                        adapter!!.setList(data.data as Collection<GameDetailsBean.ListDTO>)
                    }
                }
            }
        })
        mPersenter!!.observe(object : LiveObserver<List<CouponBean>>() {
            override fun onSuccess(data: BaseResult<List<CouponBean>>?) {
                // num 2 marks the coupon-card result; success posts a LoginEvent with false on the
                // login channel and then opens the daily coupon screen with the returned coupons,
                // while failure toasts the server message.
                if (data != null && data.num == 2) {
                    if (data.isOk) {
                        LiveDataBus.get().with("login").setValue(LoginEvent(LoginEvent.LOGIN,false))
                        CouponEveryDayShowActivity.ToActivity(mContext, data.data)
                    } else
                        ToastUtils.show(data.msg)
                }
            }
        })
    }

    override fun initData() {
        if (intent != null) {
            title = intent.getStringExtra("title")
            gameName = intent.getStringExtra("gameName")
            account = intent.getStringExtra("account")
            password = intent.getStringExtra("password")
            unid = intent.getStringExtra("unid")
            // Example: a launch without the type extra yields 3 and shows the button; a type of 1
            // hides it.
            type = intent.getIntExtra("type", 3)
            // Unchecked cast of the extra written by toActivity; a missing extra gives null, which
            // skips the setList call below.
            list = intent.getSerializableExtra("list") as List<GameDetailsBean.ListDTO>?
            mTvTitle!!.text = title
            mTvGamename!!.text = gameName
            // A null account or password is rendered by the string template as the text null after
            // the label.
            mTvAccount!!.text = "账号：$account"
            mTvPassword!!.text = "密码：$password"
            if (type == 3) {
                mTvBigCard!!.visibility = View.VISIBLE
            } else {
                mTvBigCard!!.visibility = View.GONE
            }
            // With no list the grid stays empty unless a num 1 result arrives.
            if (list != null)
                adapter!!.setList(list)
        }
    }

    override fun loadData() {
        // No request is made here; the page is marked loaded straight away because its data came
        // from the intent.
        loadSuccess()
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_receive_game_account_success
    }

    override fun getTitleName(): String {
        return "领号成功"
    }

    companion object {
        fun toActivity(context: Context, title: String?, gameName: String?, account: String?, password: String?, unid: String?, type: Int, list: List<GameDetailsBean.ListDTO>?) {
            val intent = Intent(context, ReceiveGameAccountSuccessActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("gameName", gameName)
            intent.putExtra("account", account)
            intent.putExtra("password", password)
            intent.putExtra("unid", unid)
            intent.putExtra("type", type)
            // The cast throws ClassCastException if the list passed in does not implement
            // Serializable; a null list passes through.
            intent.putExtra("list", list as Serializable?)
            context.startActivity(intent)
        }
    }
}

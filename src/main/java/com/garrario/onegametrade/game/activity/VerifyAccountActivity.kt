/*
 * Lets the user enter an account name for one game, checks it through VerifyAccountPresenter, and
 * then shows a success popup or a message. toActivity puts the game id, icon and name into the
 * intent, and initData reads them back to fill the header views bound in initView. The verify
 * button sends the trimmed account and the game id to platUsernameCheck. The result arrives in the
 * observer registered in initView.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.bean.VerifyAccountBean
import com.garrario.onegametrade.game.pop.VerifyAccountSuccessPop
import com.garrario.onegametrade.game.presenter.VerifyAccountPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.utils.GlideUtils
import com.lxj.xpopup.XPopup

class VerifyAccountActivity : BaseTitleActivity<VerifyAccountPresenter>() {

    companion object {
        fun toActivity(context: Context, gameId: String?, gameIco: String?, gameName: String?) {
            val intent = Intent(context, VerifyAccountActivity::class.java)
            intent.putExtra("gameId", gameId)
            intent.putExtra("gameIco", gameIco)
            intent.putExtra("gameName", gameName)
            context.startActivity(intent)
        }
    }

    /**
     * All three are read from the intent in initData. gameId is also checked before each verify
     * request.
     */
    private var gameId: String? = null
    private var gameIco: String? = null
    private var gameName: String? = null

    private var mIvGameicon: ImageView? = null
    private var mTvGamename: TextView? = null
    private var mEtAccount: EditText? = null

    override fun getPersenter(): VerifyAccountPresenter? {
        return VerifyAccountPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {

        mIvGameicon = findViewById(R.id.iv_gameicon)
        mTvGamename = findViewById(R.id.tv_gamename)
        mEtAccount = findViewById(R.id.et_account)

        findViewById<View>(R.id.tv_verify).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Drops leading and trailing characters at or below the space character, so "\tabc
                // \n" becomes "abc" and an input of only spaces counts as empty.
                val trim = mEtAccount?.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.show("请输入账号")
                    return
                }

                // gameId comes from the intent and may be null or empty, in which case no request
                // is sent.
                if (TextUtils.isEmpty(gameId)) {
                    ToastUtils.show("数据错误")
                    return
                }

                // Sends the same trimmed text that the empty check above tested.
                mPersenter!!.platUsernameCheck(gameId, mEtAccount?.text.toString().trim { it <= ' ' })

            }
        })


        mPersenter.observe(object : LiveObserver<VerifyAccountBean>() {
            override fun onSuccess(data: BaseResult<VerifyAccountBean>?) {

                if (data != null && data.isOk()) {

                    // Shown only when the result is ok. The popup cannot be dismissed by touching
                    // outside it, and it receives the returned VerifyAccountBean.
                    XPopup
                        .Builder(mContext)
                        .dismissOnTouchOutside(false)
                        .asCustom(VerifyAccountSuccessPop(mContext, data.data))
                        .show()

                } else {
                    // Covers both a failed result and a null one. With a null result, the message
                    // passed is null as well.
                    ToastUtils.show(data?.msg)
                }
            }
        })
    }

    override fun initData() {

        if (intent != null) {
            gameId = intent.getStringExtra("gameId")
            gameName = intent.getStringExtra("gameName")
            gameIco = intent.getStringExtra("gameIco")

            // Relies on initView having already bound mIvGameicon and mTvGamename. A placeholder
            // drawable is passed along with the icon address.
            GlideUtils.loadImg(gameIco, mIvGameicon, R.drawable.yhjy_ic_place_holder_game)
            mTvGamename!!.text = gameName
        }

    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_verify_account
    }

    override fun getTitleName(): String {
        return "首充号续充"
    }

    override fun loadData() {
        loadSuccess()

    }
}

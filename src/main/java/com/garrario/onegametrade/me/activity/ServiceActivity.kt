/*
 * Customer-service screen that loads contact details through KefuInfoPresenter and shows a contact
 * number plus an optional group number. loadData marks the screen as loading and sends the
 * request. The observer registered in initView receives the result: it stores it in kefuInfo and
 * fills the views, or marks the load as failed. The two buttons read kefuInfo at click time. One
 * opens a chat through an external URI, and the other copies the group number to the clipboard.
 */
package com.garrario.onegametrade.me.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.garrario.library.utils.AppUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.KefuInfo
import com.garrario.onegametrade.me.presenter.KefuInfoPresenter

class ServiceActivity : BaseTitleActivity<KefuInfoPresenter>() {

    private var mTvQq:TextView? = null
    private var mTvGroup:TextView? = null
    /**
     * Stays null until a successful response arrives. While it is null, both click handlers fall
     * back to an empty string.
     */
    private var kefuInfo:KefuInfo? = null
    private var mTvQqCopy:TextView? = null
    private var mTvGroupCopy:TextView? = null

    override fun getPersenter(): KefuInfoPresenter {
        return KefuInfoPresenter(mActivity)
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_service_center
    }

    override fun getTitleName(): String? {
        return "客服中心"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mTvQq = findViewById(R.id.tv_qq)
        mTvGroup = findViewById(R.id.tv_group)

        mTvQqCopy = findViewById(R.id.tv_copy_qq)
        mTvGroupCopy = findViewById(R.id.tv_group_copy)

        // This button opens a chat through session with the loaded number; it copies nothing.
        mTvQqCopy?.setOnClickListener {
            session(kefuInfo?.qq ?: "")
        }

        mTvGroupCopy?.setOnClickListener {
            // The toast appears even when the copied text is empty.
            AppUtils.putTextIntoClip(mContext, kefuInfo?.qq_qun ?: "")
            ToastUtils.show("复制成功")
        }

        mPersenter!!.observe(object : LiveObserver<KefuInfo>() {
            override fun onSuccess(data: BaseResult<KefuInfo>?) {
                // Comparing with true makes a null result count as failure, so it goes to
                // loadFailure.
                if (data?.isOk() == true) {
                    loadSuccess()
                    // Stored so the click handlers, which run later, can read the latest details.
                    kefuInfo = data?.data
                    mTvQq?.text = data?.data?.qq ?: ""

                    // TextUtils.isEmpty is true for both a null and an empty group number, and
                    // either case hides the whole group row.
                    if (TextUtils.isEmpty(data?.data?.qq_qun)) {
                        findViewById<LinearLayout>(R.id.ll_qq_group).visibility = View.GONE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_qq_group).visibility = View.VISIBLE
                        mTvGroup?.text = data?.data?.qq_qun ?: ""
                    }
                } else {
                    loadFailure()
                }
            }
        })
    }

    override fun initData() {

    }

    override fun loadData() {
        // The loading state is set before the request and lasts until onSuccess calls loadSuccess
        // or loadFailure.
        statLoad()
        mPersenter!!.kefuInfo()
    }



    /**
     * Builds a view intent for a chat URI that carries the number as uin. When no installed app
     * handles the URI, startActivity throws. The exception is caught and the user is told through
     * a toast.
     */
    private fun session(qq:String) {
        try {
            var url = "mqqwpa://im/chat?chat_type=wpa&uin=$qq&version=1&src_type=web"
            val intent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    url
                )
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.action = Intent.ACTION_VIEW
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show("未安装手Q或安装的版本不支持")
        }
    }

    private fun joinQQGroup(key:String) {
        val intent = Intent()
        intent.data =
            Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key")
        try {
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.show("未安装手Q或安装的版本不支持")
        }
    }

}

/*
 * Shows a centered popup that lists the account, password, game and server from an
 * OrderMsgBean.RemarkDTO, with buttons that copy the account or password to the clipboard and one
 * that closes it. Every value comes from the remark passed in, and nothing is fetched or changed.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.widget.TextView
import com.garrario.library.utils.AppUtils
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.home.bean.OrderMsgBean
import com.lxj.xpopup.core.CenterPopupView

class NewUserNumgetPop(
    context: Context, private val type: Int, private val remark: OrderMsgBean.RemarkDTO
) : CenterPopupView(
    context
) {
    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_usernumget_new
    }

    override fun onCreate() {
        super.onCreate()
        val tv_account = findViewById<TextView>(R.id.tv_account)
        tv_account.setText("·账号：" + remark.username)
        val tv_password = findViewById<TextView>(R.id.tv_password)
        tv_password.setText("·密码：" + remark.password)
        val tv_game_name = findViewById<TextView>(R.id.tv_game_name)
        tv_game_name.setText("·游戏：" + remark.gamename)
        val tv_game_area = findViewById<TextView>(R.id.tv_game_area)
        // The server line wraps platname in square brackets and follows it with a fixed suffix, so
        // only the platform name varies.
        tv_game_area.setText("·区服：[" + remark.platname + "]" + "全区全服")


        val tvAccountCopy = findViewById<TextView>(R.id.tv_account_copy)
        // Each copy button writes the raw value, without its label prefix, to the clipboard and
        // then shows a toast.
        tvAccountCopy.setOnClickListener {
            AppUtils.putTextIntoClip(context, remark.username)
            ToastUtils.show("复制成功")
        }
        val tvPasswordCopy = findViewById<TextView>(R.id.tv_password_copy)
        tvPasswordCopy.setOnClickListener {
            AppUtils.putTextIntoClip(context, remark.password)
            ToastUtils.show("复制成功")
        }


        val tvClose = findViewById<TextView>(R.id.tv_close)
        tvClose.setOnClickListener {
            dismiss()
        }

    }

    interface OnConfirmListener {
        fun onConfirm()
        fun onTofl()
    }
}

/*
 * Shows a centered popup with an account's username and password, the game name and the server,
 * plus buttons to copy the username or password and one to close it. The values come in through
 * the second constructor and are kept in fields that onCreate reads. Any of them may be null and
 * is then shown as an empty string.
 */
package com.garrario.onegametrade.game.pop

import android.content.Context
import android.widget.TextView
import com.garrario.library.utils.AppUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.bean.AccountBean
import com.lxj.xpopup.core.CenterPopupView

class ReceiveGameAccountSuccessPop : CenterPopupView {

    private var account: AccountBean? = null
    private var gameName: String? = null
    private var area: String? = null
    private var platname: String? = null


    /**
     * With only this constructor all four fields stay null, so every label shows just its prefix
     * and both copy buttons copy an empty string.
     */
    constructor(context: Context) : super(context) {}
    constructor(
        context: Context, account: AccountBean?, gameName: String?, area: String?, platname: String?
    ) : this(context) {

        this.account = account
        this.gameName = gameName
        this.area = area
        this.platname = platname
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_receive_account_success
    }

    override fun onCreate() {
        super.onCreate()
        val tv_account = findViewById<TextView>(R.id.tv_account)
        tv_account.setText("·账号：" + if (account?.username != null) account?.username else "")
        val tv_password = findViewById<TextView>(R.id.tv_password)
        tv_password.setText("·密码：" + if (account?.password != null) account?.password else "")
        val tv_game_name = findViewById<TextView>(R.id.tv_game_name)
        tv_game_name.setText("·游戏：" + if ((gameName != null)) gameName else "")
        val tv_game_area = findViewById<TextView>(R.id.tv_game_area)
        // Example: platname "A" with area null shows "[A]" with nothing after it, and if both are
        // null the brackets are empty.
        tv_game_area.setText("·区服：[" + (if (platname != null) platname else "") + "]" + (if (area != null) area else ""))

        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            dialog.dismiss()
        }

        findViewById<TextView>(R.id.tv_account_copy).setOnClickListener {
            AppUtils.putTextIntoClip(context, if (account?.username != null) account?.username else "")
        }

        findViewById<TextView>(R.id.tv_password_copy).setOnClickListener {
            AppUtils.putTextIntoClip(context, if (account?.password != null) account?.password else "")
        }
    }
}

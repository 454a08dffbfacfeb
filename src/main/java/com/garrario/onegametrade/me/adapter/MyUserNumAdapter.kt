/*
 * Binds each MyUsernumBean to a row showing the game icon and name, the server, the account and
 * the password. It offers three copy buttons through the item-child-click listener. The copy-URL
 * button is shown only when the global AppConfig.status equals "2".
 */
package com.garrario.onegametrade.me.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.utils.GlideUtils

class MyUserNumAdapter : BaseQuickAdapter<MyUsernumBean, BaseViewHolder>, LoadMoreModule {
    private var cardfuli = 0

    constructor(layoutResId: Int) : super(layoutResId) {
        addChildClickViewIds(R.id.tv_copy_account, R.id.tv_copy_pass, R.id.tv_copy_url)
    }

    fun setCardfuli(cardfuli: Int) {
        this.cardfuli = cardfuli
    }

    override fun convert(holder: BaseViewHolder, item: MyUsernumBean) {
        GlideUtils.loadImg(item.gameicon, holder.getView<ImageView>(R.id.iv_gameicon), R.drawable.yhjy_ic_place_holder_game)
        holder.setText(R.id.tv_gamename, item.gamename)
            .setText(R.id.tv_platname, "·区服：[" + item.platname + "]" + item.servername)
            .setText(R.id.tv_username, "·账号：" + item.username)
            .setText(R.id.tv_password, "·密码：" + item.password)

        // Both branches run on every bind, so a recycled row never keeps the visibility of its
        // previous item. Because status is read at bind time, a change appears only after rows
        // rebind.
        if (AppConfig.status == "2") {
            holder.setVisible(R.id.tv_copy_url, true)
        } else {
            holder.setVisible(R.id.tv_copy_url, false)
        }

    }
}

/*
 * Binds each CollectionBean to a row with a rounded game or account icon and a name, choosing the
 * fields from c_type and u_type. The order of the branches decides which fields are used when an
 * item passes more than one test.
 */
package com.garrario.onegametrade.me.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.me.bean.CollectionBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils

class MyCollectionAdapter : BaseQuickAdapter<CollectionBean, BaseViewHolder>, LoadMoreModule {
    constructor(layoutResId: Int) : super(layoutResId)

    override fun convert(holder: BaseViewHolder, item: CollectionBean) {
        // Example: an item with c_type "5" and u_type "3" fails this test and takes the u_type
        // branch, so it shows account_icon and title rather than gamename.
        if (item.c_type == "3") {
            // The corner radius is 10dp, converted to pixels through the application instance.
            GlideUtils.loadCirleImg(item.gameicon, holder.getView<ImageView>(R.id.iv_gameicon), R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 10F))
            holder.setText(R.id.tv_gamename, item.title)
        } else if (item.u_type == "3") {
            GlideUtils.loadCirleImg(item.account_icon, holder.getView<ImageView>(R.id.iv_gameicon), R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 10F))
            holder.setText(R.id.tv_gamename, item.title)
        } else if (item.c_type == "5") {
            GlideUtils.loadCirleImg(item.gameicon, holder.getView<ImageView>(R.id.iv_gameicon), R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 10F))
            holder.setText(R.id.tv_gamename, item.gamename)
        }
    }
}

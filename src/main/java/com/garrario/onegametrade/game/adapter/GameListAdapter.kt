/*
 * Adapter for GameListBean rows whose convert binds nothing, so each row shows only what its
 * layout defines.
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.game.bean.GameListBean

class GameListAdapter(layoutResId: Int) : BaseQuickAdapter<GameListBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: GameListBean) {
    }
}

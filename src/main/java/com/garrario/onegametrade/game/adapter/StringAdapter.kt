/*
 * Binds each string item into the tv_text view. A null item is passed straight to setText.
 */
package com.garrario.onegametrade.game.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R

class StringAdapter(layoutId: Int) : BaseQuickAdapter<String?, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, item: String?) {
        holder.setText(R.id.tv_text, item)
    }
}

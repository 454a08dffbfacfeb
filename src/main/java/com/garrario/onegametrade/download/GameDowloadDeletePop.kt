/*
 * Shows a centered popup that confirms deleting the download task with the given id. Cancel only
 * dismisses it, while confirm dismisses it and then passes the id to the listener when one was
 * given.
 */
package com.garrario.onegametrade.download

import android.content.Context
import android.view.View
import com.garrario.onegametrade.R
import com.lxj.xpopup.core.CenterPopupView

class GameDowloadDeletePop(context: Context,private val id:Long,private val onDeleteListener: OnDeleteListener?) :CenterPopupView(context){

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            if (onDeleteListener != null){
                onDeleteListener.onDelete(id)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_game_download_delete
    }

    fun interface OnDeleteListener{
        fun onDelete(id:Long)
    }

}

/*
 * Binds download tasks to list rows. Each row parses the task's JSON string into game details for
 * its icon and name, shows progress and total size, and picks its button and status text from the
 * numeric task state. Edit mode hides the per-row cancel and close controls and shows a selection
 * mark instead. updateState rebuilds rows from a fresh Aria DownloadEntity matched by id, so
 * progress callbacks can refresh rows in place.
 */
package com.garrario.onegametrade.download

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.arialyy.aria.core.download.DownloadEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.garrario.library.utils.AppUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.utils.GlideUtils

class DownloadingAdapter(layoutResId: Int) :
    BaseQuickAdapter<MyDownloadEntity, BaseViewHolder>(layoutResId) {

    init {
        // BaseQuickAdapter reports taps on these two views to the child click listener.
        addChildClickViewIds(R.id.tv_cancel,R.id.iv_close)
    }

    private var isEdit = false

    fun setEdit(isEdit: Boolean){
        this.isEdit = isEdit
        // Rebinds every row so the selection marks and hidden buttons follow the new mode.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: MyDownloadEntity) {
        val string = item.str
        val bean = Gson().fromJson<DownloadExtendBean>(string, DownloadExtendBean::class.java)
        val iv_img = holder.getView<ImageView>(R.id.iv_img)
        val progress = holder.getView<ProgressBar>(R.id.progress)
        val iv_selecte = holder.getView<ImageView>(R.id.iv_selecte)

        GlideUtils.loadImg(bean.game_icon,iv_img,R.drawable.yhjy_ic_place_holder_game)
        holder.setText(R.id.tv_game_name,bean.game_name)
        progress.progress = item.percent

        // tv_state shows the total file size, while tv_size below holds the speed or a status
        // text.
        holder.setText(R.id.tv_state,byteToMB(item.fileSize))
        // State 4 shows pause with the speed, 0 offers retry, 1 offers open or install, 2 offers
        // download, and 3, 5 and 6 show queue waiting. State 7 offers download with a deleted
        // note. Any other value sets no text, so a reused row keeps what it showed before.
        if (item.state==4){
            //下载中
            holder.setText(R.id.tv_cancel,"暂停")
            holder.setText(R.id.tv_size,item.convertSpeed)
        }else if (item.state==0){
            //失败
            holder.setText(R.id.tv_cancel,"重试")
            holder.setText(R.id.tv_size,"下载失败")
        }else if (item.state==1){
            //完成
            if (bean.package_name?.let { AppUtils.isAppInstalled(it) } == true){
                holder.setText(R.id.tv_cancel,"打开")
            }else{
                holder.setText(R.id.tv_cancel,"安装")
            }
            holder.setText(R.id.tv_size,"下载完成")
        }else if (item.state==2){
            //暂停
            holder.setText(R.id.tv_cancel,"下载")
            holder.setText(R.id.tv_size,"暂停中")
        }else if (item.state==5 || item.state ==6||item.state == 3){
            holder.setText(R.id.tv_cancel,"暂停")
            holder.setText(R.id.tv_size,"队列等待中")
        }else if (item.state==7){
            holder.setText(R.id.tv_cancel,"下载")
            holder.setText(R.id.tv_size,"已删除")
        }

        if (isEdit){
            iv_selecte.visibility = View.VISIBLE
            holder.getView<View>(R.id.tv_cancel).visibility = View.GONE
            holder.getView<View>(R.id.iv_close).visibility = View.GONE
            if (item.isSelecte){
                iv_selecte.setImageResource(R.mipmap.icon_game_download_selected)
            }else{
                iv_selecte.setImageResource(R.mipmap.icon_game_download_noselecte)
            }
        }else{
            iv_selecte.visibility = View.GONE
            holder.getView<View>(R.id.tv_cancel).visibility = View.VISIBLE
            holder.getView<View>(R.id.iv_close).visibility = View.VISIBLE
            // Leaving edit mode clears the item's own flag, so rebound rows lose their selection.
            item.isSelecte = false
        }
    }

    /**
     * Picks the largest unit the size reaches, with one decimal unless the value exceeds 100. For
     * example, 157286400 bytes gives "150 MB" and 1572864 gives "1.5 MB". The KB test is strict,
     * so exactly 1024 bytes gives "1024 B".
     */
    private fun byteToMB(size:Long):String{
        /**
         * 定义MB的计算常量
         * 用于转换成MB单位
         */
        val MB:Long = 1024 * 1024
        /**
         * 定义KB的计算常量
         */
        val KB: Long = 1024
        /**
         * 定义GB的计算常量
         */
        val GB:Long = 1024 * 1024 * 1024
        var sizeStr: String
        sizeStr = if (size >= GB) {
            String.format("%.1f GB", size.toFloat() / GB)
        } else if (size >= MB) {
            val f = size.toFloat() / MB
            String.format(if (f > 100) "%.0f MB" else "%.1f MB", f)
        } else if (size > KB) {
            val f = size.toFloat() / KB
            String.format(if (f > 100) "%.0f KB" else "%.1f KB", f)
        } else {
            String.format("%d B", size)
        }
        return sizeStr
    }

    /**
     * Replaces each row whose id matches with a copy built from the fresh entity; with no match
     * the list is left unchanged.
     */
    fun updateState(data: DownloadEntity) {
        for (i in 0 until this.data.size) {
            if (this.data.get(i).getId() == data.getId()) {
                setData(i, resetEntity(data))
            }
        }
    }

    /**
     * Copies the fields the row binding reads into a new MyDownloadEntity, storing filePath as the
     * download path.
     */
    fun resetEntity(data: DownloadEntity): MyDownloadEntity {
        val entity = MyDownloadEntity()
        entity.setState(data.state)
        entity.setStr(data.str)
        entity.setId(data.id)
        entity.setFileSize(data.fileSize)
        entity.setCurrentProgress(data.currentProgress)
        entity.setPercent(data.percent)
        entity.setConvertSpeed(data.convertSpeed)
        entity.setDownloadPath(data.filePath)
        return entity
    }
}

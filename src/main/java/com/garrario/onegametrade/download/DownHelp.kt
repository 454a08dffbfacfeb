/*
 * Wraps the Aria download library in static helpers that register a receiver, create an APK
 * download, and stop, resume or cancel a task by its id. They also look tasks up by URL or list
 * them as all, complete or not complete. Call register before relying on Aria callbacks, and
 * unregister when the receiver goes away.
 */
package com.garrario.onegametrade.download

import android.content.Context
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.garrario.library.utils.PathUtil

object DownHelp {
    fun registerAria(mContext:Any?){
        Aria.download(mContext).register()
    }

    fun unRegister(mContext:Any?){
        Aria.download(mContext).unRegister()
    }

    /**
     * Returns the id of the new task, which stopDownload, resumeDownload and cancel take. The path
     * is the APK directory plus gameName plus ".apk", so two games with the same name share one
     * file.
     */
    fun startDownload(mContext: Context?, downloadUrl:String?,gameName: String,json:String?): Long {
        return Aria.download(mContext)
            .load(downloadUrl)
            .setFilePath(PathUtil.getApkDirectorPath()+gameName+".apk")
            .setExtendField(json)
            .create()
    }

    fun stopDownload(mContext: Context?,taskId:Long){
        Aria.download(mContext).load(taskId).stop()
    }

    fun resumeDownload(mContext: Context?,taskId:Long){
        Aria.download(mContext).load(taskId).resume()
    }

    /**
     * Returns Aria's first entity recorded for this url, or null when there is none.
     */
    fun getTadkForUrl(context: Context?,url:String?):DownloadEntity?{
        return Aria.download(context).getFirstDownloadEntity(url)
    }

    fun getTaskList(context: Context?):List<DownloadEntity>{
        return Aria.download(context).taskList
    }

    fun getAllCompleteTask(context: Context?):List<DownloadEntity>{
        return Aria.download(context).allCompleteTask
    }

    fun getAllNotCompleteTask(context: Context?):List<DownloadEntity>{
        return Aria.download(context).allNotCompleteTask
    }

    fun cancel(context: Context?,taskId:Long,removeFile:Boolean){
        Aria.download(context).load(taskId).cancel(removeFile)
    }
}

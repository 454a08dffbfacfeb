/*
 * Lists unfinished and finished download tasks in two lists, both built from DownHelp queries, and
 * keeps them current through the annotated Aria download callbacks. initView sets up both adapters
 * and their listeners, then calls initListData to fill the lists, and onResume refreshes the
 * finished list again. Progress callbacks pass each entity to the downloading adapter's
 * updateState, while complete and cancel callbacks rebuild both lists. The title button switches
 * the shared module flag, which edit mode, item selection, select-all and bulk delete all read.
 * loadData calls DownHelp.registerAria and onDestroy calls DownHelp.unRegister, so the callbacks
 * fire between those two calls.
 */
package com.garrario.onegametrade.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.arialyy.annotations.Download
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.inf.IEntity
import com.arialyy.aria.core.task.DownloadTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.garrario.library.utils.AppUtils
import com.garrario.library.utils.ILog
import com.garrario.library.utils.ResCompat
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.cancellation.presenter.CancellationPresenter
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.XPopup
import java.io.File

/**
 * 下载中心
 */
class DownloadActivity : BaseTitleActivity<CancellationPresenter?>() {
    /**
     * The first list shows unfinished tasks and the second shows finished ones; both use
     * DownloadingAdapter with the same item layout.
     */
    private var mRecyclerView1: RecyclerView? =  null
    private var mRecyclerView2: RecyclerView? = null
    private var downloadingAdapter: DownloadingAdapter? = null
    private var downloadCompleteAdapter: DownloadingAdapter? = null
    /**
     * Backing lists that initListData and completeData clear and refill on every rebuild, then
     * hand to the adapters through setList.
     */
    private val downloadingList: MutableList<MyDownloadEntity> =  ArrayList<MyDownloadEntity>()
    private val downloadCompleteList: MutableList<MyDownloadEntity> =
        ArrayList<MyDownloadEntity>()
    /**
     * Only 1 (normal mode) and 2 (edit mode) are ever assigned; item clicks and the title button
     * both read this value.
     */
    private var module = 1

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_download
    }

    override fun getTitleName(): String? {
        return "下载管理"
    }

    override fun getRightText(): String? {
        // Setting the colour here means it is applied whenever the base class asks for the
        // right-hand text.
        setTvRightColor(ResCompat.getColor(R.color.c_FF5353))
        return "编辑"
    }

    override fun getPersenter(): CancellationPresenter {
        return CancellationPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mRecyclerView1 = findViewById(R.id.recyclerView1)
        mRecyclerView2 = findViewById(R.id.recyclerView2)

        downloadingAdapter = DownloadingAdapter(R.layout.yhjy_item_down_ing)
        mRecyclerView1?.setLayoutManager(LinearLayoutManager(mContext))
        mRecyclerView1?.setAdapter(downloadingAdapter)

        //添加空布局
        val inflate = LayoutInflater.from(mContext)
            .inflate(R.layout.yhjy_layout_empty1, null)
        val ep_tv = inflate.findViewById<TextView>(R.id.ep_msg)
        ep_tv.text = "暂无正在下载的任务"
        // Only the unfinished list gets an empty view; an empty finished list just shows nothing.
        downloadingAdapter!!.setEmptyView(inflate)

        downloadCompleteAdapter = DownloadingAdapter(R.layout.yhjy_item_down_ing)
        mRecyclerView2?.setLayoutManager(LinearLayoutManager(mContext))
        mRecyclerView2?.setAdapter(downloadCompleteAdapter)

        setOnRightClickListener(object : BaseTitleActivity.OnRightClickListener{
            override fun onClick() {
                // Flips 1 to 2 or 2 to 1, then applies the new mode: edit mode shows "取消", turns
                // on editing in both adapters and shows the lin_bottom bar, and normal mode undoes
                // all three.
                if (module == 1) {
                    module = 2
                } else if (module == 2) {
                    module = 1
                }

                if (module == 1) {
                    setTvRightText("编辑")
                    downloadingAdapter!!.setEdit(false)
                    downloadCompleteAdapter!!.setEdit(false)

                    findViewById<View>(R.id.lin_bottom).visibility = View.GONE
                } else if (module == 2) {
                    setTvRightText("取消")
                    downloadingAdapter!!.setEdit(true)
                    downloadCompleteAdapter!!.setEdit(true)

                    findViewById<View>(R.id.lin_bottom).visibility = View.VISIBLE
                }
            }
        })

        findViewById<View>(R.id.tv_all_selecte).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Toggles selection across both lists together. For example, with three items of
                // which two are selected, isAllSelected is false, so every item gets selected;
                // pressing again clears them all.
                val isAllSelected = isAllSelected()
                toAllSelecte(!isAllSelected)
            }
        })
        findViewById<View>(R.id.tv_all_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The id -1 tells onDeleteListener to delete every selected item in both lists
                // rather than a single task.
                XPopup.Builder(mContext)
                    .asCustom(GameDowloadDeletePop(mContext, -1, onDeleteListener))
                    .show()
            }
        })


        downloadingAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item =
                     adapter.getItem(position) as MyDownloadEntity
                if (view.getId() == R.id.tv_cancel) {
                    //停止/开始
                    if (item.state == IEntity.STATE_RUNNING) {
                        DownHelp.stopDownload(mContext, item.id)
                    } else if (item.state == IEntity.STATE_STOP) {
                        DownHelp.resumeDownload(mContext, item.id)
                    } else if (item.state == IEntity.STATE_FAIL) {
                        DownHelp.resumeDownload(mContext, item.id)
                    } else if (item.state == IEntity.STATE_WAIT) {
                        DownHelp.stopDownload(mContext, item.id)
                    }

                } else if (view.getId() == R.id.iv_close) {
                    //关闭
                    XPopup.Builder(mContext)
                        .asCustom(GameDowloadDeletePop(mContext, item.id, onDeleteListener))
                        .show()
                }
            }
        })
        downloadingAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Outside edit mode a row tap does nothing; in edit mode it flips isSelecte and
                // calls setData at the same position so that row redraws.
                if (module == 2) {
                    val item = adapter.getItem(position) as MyDownloadEntity
                    if (item.isSelecte) {
                        item.isSelecte = (false)
                    } else {
                        item.isSelecte = (true)
                    }
                    (adapter as DownloadingAdapter).setData(
                        position,
                        item
                    )
                }
            }
        })

        downloadCompleteAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item: MyDownloadEntity =
                    adapter.getItem(position) as MyDownloadEntity
                // The extra JSON kept in str carries the package name; it is parsed on every child
                // click, including the close icon.
                val bean: DownloadExtendBean =
                    Gson().fromJson(item.str, DownloadExtendBean::class.java)
                if (view.getId() == R.id.tv_cancel) {
                    //打开
                    if (item.state == IEntity.STATE_COMPLETE) {
                        val packageName = bean.package_name
                        // If the package name is null or that app is not installed, the downloaded
                        // file at downloadPath is passed to the installer instead of opening the
                        // app.
                        if (packageName != null && AppUtils.isAppInstalled(packageName)) {
                            //直接打开
                            AppUtils.openApp(mContext, bean.package_name)
                        } else {
                            //否则安装下载好的安装包
                            AppUtils.install(
                                mContext,
                                File(item.downloadPath)
                            )
                        }
                    }
                } else if (view.getId() == R.id.iv_close) {
                    //关闭
                    XPopup.Builder(mContext)
                        .asCustom(GameDowloadDeletePop(mContext, item.id, onDeleteListener))
                        .show()
                }
            }
        })

        downloadCompleteAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (module == 2) {
                    val item = adapter.getItem(position) as MyDownloadEntity
                    if (item.isSelecte) {
                        item.isSelecte = (false)
                    } else {
                        item.isSelecte = (true)
                    }
                    (adapter as DownloadingAdapter).setData(
                        position,
                        item
                    )
                }

            }
        })
        // Runs last so both adapters exist before the lists are filled.
        initListData()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds only the finished list, so files deleted or apps removed while the screen was
        // hidden show up on return.
        completeData()
    }

    override fun initData() {

    }

    override fun loadData() {
        // The screen is marked loaded before Aria registration; the list data itself comes from
        // initListData in initView.
        loadSuccess()
        DownHelp.registerAria(mContext)
    }

    private fun initListData() {
        downloadingList.clear()
        // Each Aria entity is copied field by field into a MyDownloadEntity, with filePath stored
        // as downloadPath; a null or empty result leaves the list empty.
        val list = DownHelp.getAllNotCompleteTask(mContext)
        if (list != null && list.size > 0) {
            for (downloadEntity in list) {
                val bean =
                    MyDownloadEntity()
                bean.state = downloadEntity.state
                bean.str = downloadEntity.str
                bean.id = downloadEntity.id
                bean.fileSize = downloadEntity.fileSize
                bean.currentProgress = downloadEntity.currentProgress
                bean.percent = downloadEntity.percent
                bean.convertSpeed = downloadEntity.convertSpeed
                bean.downloadPath = downloadEntity.filePath
                downloadingList.add(bean)
            }
        }
        downloadingAdapter!!.setList(downloadingList)
        // Rebuilding the unfinished list also rebuilds the finished list, which keeps the two in
        // step after a task completes or is cancelled.
        completeData()
    }

    private fun completeData() {
        downloadCompleteList.clear()
        val comlist = DownHelp.getAllCompleteTask(mContext)
        if (comlist != null && comlist.size > 0) {
            for (downloadEntity in comlist) {
                //判断安装包是否存在  不存在就删除掉
                val bean: DownloadExtendBean =
                    Gson().fromJson(
                        downloadEntity.getStr(),
                        DownloadExtendBean::class.java
                    )
                // A missing file alone does not drop an entry: if the package name is null or the
                // app is installed, the task is still listed.
                if (!AppUtils.isFileExists(File(downloadEntity.filePath))) {
                    val packageName = bean.package_name
                    //安装包不存在且应用未安装  直接删除
                    if (packageName != null && !AppUtils.isAppInstalled(packageName)) {
                        // The task is cancelled with true when its file is gone and its app is not
                        // installed; break then ends the loop, so later entries in comlist are not
                        // added in this pass.
                        DownHelp.cancel(
                            mContext,
                            downloadEntity.id,
                            true
                        )
                        break
                    }
                }

                val bean1 =
                    MyDownloadEntity()
                bean1.state = downloadEntity.state
                bean1.str = downloadEntity.str
                bean1.id = downloadEntity.id
                bean1.fileSize = downloadEntity.fileSize
                bean1.currentProgress = downloadEntity.currentProgress
                bean1.percent = downloadEntity.percent
                bean1.convertSpeed = downloadEntity.convertSpeed
                bean1.downloadPath = downloadEntity.filePath
                downloadCompleteList.add(bean1)
            }
        }
        // setList receives the field list itself, cleared and refilled above.
        downloadCompleteAdapter!!.setList(downloadCompleteList)
    }


    /**
     * Start, pre, running, stop and fail all pass the task entity to updateState on the
     * unfinished-list adapter only, without rebuilding any list.
     */
    @Download.onTaskStart
    fun taskStart(task: DownloadTask) {
        ILog.d("DownloadTask", "开始")
        val model = task.entity
        notifData(model)
    }


    @Download.onTaskRunning
    fun running(task: DownloadTask) {
        ILog.d("DownloadTask", "执行中...")
        val model = task.entity
        notifData(model)
    }

    @Download.onTaskStop
    fun taskStop(task: DownloadTask) {
        ILog.d("DownloadTask", "停止")
        val model = task.entity
        notifData(model)
    }

    @Download.onTaskFail
    fun taskFail(task: DownloadTask) {
        ILog.d("DownloadTask", "失败")
        val model = task.entity
        notifData(model)
    }

    @Download.onTaskComplete
    fun taskComplete(task: DownloadTask?) {
        ILog.d("DownloadTask", "完成")
        // Completion rebuilds both lists rather than updating a row, since the task now belongs in
        // the finished list.
        initListData()
    }

    @Download.onPre
    fun onPre(task: DownloadTask) {
        ILog.d("DownloadTask", "预处理")
        val model = task.entity
        notifData(model)
    }

    @Download.onTaskCancel
    fun taskCancel(task: DownloadTask?) {
        ILog.d("DownloadTask", "删除")
        // Cancellation also rebuilds both lists from DownHelp's current tasks.
        initListData()
    }

    private fun notifData(model: DownloadEntity) {
        downloadingAdapter!!.updateState(model)
    }


    /**
     * An id of -1 deletes every selected item, 0 is ignored, and any other value cancels that
     * single task with true; none of these paths rebuilds the lists here.
     */
    private val onDeleteListener =
        GameDowloadDeletePop.OnDeleteListener { id ->
            if (id == -1L) {
                //删除两个选中的
                toAllDelete()
                return@OnDeleteListener
            }
            if (id == 0L) {
                return@OnDeleteListener
            }
            //单个删除
            DownHelp.cancel(mContext, id, true)
        }

    /**
     * The local flag has the same name as the adapter field, so the field is reached through this.
     */
    private fun isAllSelected(): Boolean {
        //是否每个都选中了
        var downloadingAdapter = true
        // An empty or null list leaves its flag true. When both lists are empty the result is
        // true, so the select-all tap calls toAllSelecte(false), which changes nothing.
        if (this.downloadingAdapter != null
            && this.downloadingAdapter!!.data != null && this
                .downloadingAdapter!!.data.size > 0
        ) {
            for (bean in this.downloadingAdapter!!.data) {
                if (!bean.isSelecte) {
                    downloadingAdapter = false
                    break
                }
            }
        }
        var downloadComple = true
        if (this.downloadCompleteAdapter != null
            && this.downloadCompleteAdapter!!.data != null && this
                .downloadCompleteAdapter!!.data.size > 0
        ) {
            for (bean in this.downloadCompleteAdapter!!.data) {
                if (!bean.isSelecte) {
                    downloadComple = false
                    break
                }
            }
        }
        // For example, all two unfinished items selected but one of three finished items
        // unselected gives true && false = false.
        return downloadingAdapter && downloadComple
    }

    private fun toAllSelecte(isAllCheck: Boolean) {
        if (downloadingAdapter != null && downloadingAdapter!!.data != null && downloadingAdapter!!
                .data.size > 0
        ) {
            // Sets the flag on each item and redraws each row with its own notifyItemChanged call.
            for (i in downloadingAdapter!!.data.indices) {
                downloadingAdapter!!.data[i].isSelecte =isAllCheck
                downloadingAdapter!!.notifyItemChanged(i)
            }
        }
        if (downloadCompleteAdapter != null && downloadCompleteAdapter!!.data != null && downloadCompleteAdapter!!
                .data.size > 0
        ) {
            for (i in downloadCompleteAdapter!!.data.indices) {
                downloadCompleteAdapter!!.data[i].isSelecte = isAllCheck
                downloadCompleteAdapter!!.notifyItemChanged(i)
            }
        }
    }

    private fun toAllDelete() {
        //正在下载的

        if (downloadingAdapter != null && downloadingAdapter!!.data != null && downloadingAdapter!!
                .data.size > 0
        ) {
            // Each selected item is cancelled by id and its row is redrawn at the same index; the
            // item stays in the adapter data here.
            for (i in downloadingAdapter!!.data.indices) {
                if (downloadingAdapter!!.data[i].isSelecte) {
                    //删除
                    DownHelp.cancel(
                        mContext,
                        downloadingAdapter!!.data[i].id,
                        true
                    )
                    downloadingAdapter!!.notifyItemChanged(i)
                }
            }
        }
        //已下载的
        if (downloadCompleteAdapter != null && downloadCompleteAdapter!!.data != null && downloadCompleteAdapter!!
                .data.size > 0
        ) {
            // The finished list gets the same treatment, so a mixed selection across both lists is
            // cancelled in one confirmation.
            for (i in downloadCompleteAdapter!!.data.indices) {
                if (downloadCompleteAdapter!!.data[i].isSelecte) {
                    //删除
                    DownHelp.cancel(
                        mContext,
                        downloadCompleteAdapter!!.data[i].id,
                        true
                    )
                    downloadCompleteAdapter!!.notifyItemChanged(i)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here, after super.onDestroy, pairs with the registerAria call in loadData.
        DownHelp.unRegister(mContext)
    }
}

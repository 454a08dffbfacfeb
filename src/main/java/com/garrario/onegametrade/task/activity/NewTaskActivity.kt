/*
 * Task centre screen. It shows a list of newbie tasks, the user's integral balance, a flipper of
 * other users' integral records, a sign-in button and a banner. The header parts are filled from
 * the UserCenter cached in MMkvUtils. initView binds the views and registers several observers on
 * the TaskPersenter, and loadData then draws the cached header and requests the task list. Each
 * observer acts only on results whose num matches its own tag (1, 2, 3, 4 or 9). Several successes
 * start further requests, and a fresh UserCenter is saved and posted on LiveDataBus
 * "up_data_center_info", whose observer redraws the header.
 */
package com.garrario.onegametrade.task.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ILog
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.coupon.NewCouponCenterActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.game.activity.GameFlListActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.AppJumpAction
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.CertificationActivity
import com.garrario.onegametrade.me.activity.MyCouponActivity
import com.garrario.onegametrade.me.activity.MyUserNumActivity
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.task.TaskPersenter
import com.garrario.onegametrade.task.adapter.NewTaskAdapter
import com.garrario.onegametrade.task.bean.SiginBean
import com.garrario.onegametrade.task.bean.TaskBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.view.RecyclerView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

class NewTaskActivity : BaseActivity<TaskPersenter>() {
    private var taskRecycleView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var mScrollView: NestedScrollView? = null
    private var mLinTitleBar: LinearLayout? = null
    private var mViewflipper: ViewFlipper? = null
    private var mTvIntegral: TextView? = null
    private var mTvSign: TextView? = null
    private var mBanner: Banner<*, *>? = null
    private var taskAdapter: NewTaskAdapter? = null
    override fun getContentView(): Int {
        return R.layout.yhjy_activity_task_new
    }

    /**
     * Every mPersenter!! call below assumes this presenter is already assigned by the time
     * initView runs.
     */
    override fun getPersenter(): TaskPersenter {
        return TaskPersenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)
        taskRecycleView = findViewById(R.id.task_recycleView)
        refreshLayout = findViewById(R.id.refreshLayout)
        mScrollView = findViewById(R.id.scrollView)
        mLinTitleBar = findViewById<LinearLayout>(R.id.lin_title_bar)
        mViewflipper = findViewById(R.id.viewflipper)
        mTvIntegral = findViewById(R.id.tv_integral)
        mTvSign = findViewById(R.id.tv_sign)
        mBanner = findViewById(R.id.banner)
        taskAdapter = NewTaskAdapter(R.layout.yhjy_item_task_new)
        taskRecycleView?.setLayoutManager(LinearLayoutManager(mContext))
        taskRecycleView?.setAdapter(taskAdapter)
        findViewById<ImageView>(R.id.iv_back1).setOnClickListener { finish() }
        // The sign-in state comes from the cached UserCenter, not from the server. A status of 1
        // means already signed, so nothing is sent. Null, 0 or any other value sends
        // communitySign, whose num-2 result refreshes the user centre.
        mTvSign?.setOnClickListener {

            var userCenter: UserCenter = MMkvUtils.getUserCenter()
            var status: Int? = userCenter.sign_status
            if (status == null){
                mPersenter!!.communitySign()
            }else if (status == 1){
                return@setOnClickListener
            }else{
                mPersenter!!.communitySign()
            }


        }
        // A pull-to-refresh asks for both the task list and the user centre. The num-1 and num-3
        // observers each stop the spinner, so it stops after whichever response comes first.
        refreshLayout?.setOnRefreshListener(
            SwipeRefreshLayout.OnRefreshListener {
                mPersenter!!.communityNewbieTasklist()
                mPersenter!!.userCenter()
            }
        )
        // Only taps on tv_state react. A task_status of 1 claims the reward by tid. A status of 0
        // opens the screen for that tid (1 to 9), and tids 5 and 8 both open the coupon centre.
        // Other statuses or tids do nothing.
        taskAdapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                if (view.id == R.id.tv_state) {
                    val bean = adapter.getItem(i) as TaskBean
                    if (bean.task_status == 1) {
                        mPersenter!!.communityTaskReward(bean.tid.toString())
                    } else if (bean.task_status == 0) {
                        if (bean.tid == 1) {
                            startActivity(CertificationActivity::class.java)
                        } else if (bean.tid == 2) {
                            GameFlListActivity.toActivity(mContext)
                        } else if (bean.tid == 3) {
                            H5Activity.ToActivity(mContext,H5Url.share, "邀请好友", true)
                        } else if (bean.tid == 4) {
                            H5Activity.ToActivity(mContext,H5Url.wenjuan, "问卷调查", true)

                        } else if (bean.tid == 5) {
                            NewCouponCenterActivity.toActivity(mContext)

                        } else if (bean.tid == 6) {
                            MyCouponActivity.toActivity(mActivity)
                        } else if (bean.tid == 7) {
                           MyUserNumActivity.toActivity(mContext)
                        } else if (bean.tid == 8) {
                            NewCouponCenterActivity.toActivity(mContext)
                        } else if (bean.tid == 9) {
                            // The title and text are empty, so the shared text is just the URL.
                            // The share is reported to the server right away, without waiting to
                            // see whether the user completes it.
                            shareToAndroidSystem("", "", "https://www.share-site.example/");
                            mPersenter!!.taskShare(MMkvUtils.getUserInfo().uid)
                        }

                    }
                }
            }
        })
        // scrollY is in pixels. For example, 49 keeps the yellow title bar, while 50 or more turns
        // it white so it stands out over the scrolled content.
        mScrollView?.setOnScrollChangeListener({ v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            ILog.d("onScrollChange", "" + scrollY)
            if (scrollY >= 50){
                mLinTitleBar?.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }else{
                mLinTitleBar?.setBackgroundColor(Color.parseColor("#FFDE22"))
            }
        })

       // The num-1 observer posts on this key after saving a new UserCenter, which redraws the
       // header from the cache.
       LiveDataBus.get().with("up_data_center_info",String::class.java).observe(this, Observer {
           iniViewData()
       })

        // Only a successful num-1 result is stored. The integral text is set here directly, and
        // the LiveDataBus post also redraws it through iniViewData.
        mPersenter!!.observe(object : LiveObserver<UserCenter>() {
            override fun onSuccess(data: BaseResult<UserCenter>?) {
                refreshLayout?.setRefreshing(false)
                if (data?.num == 1 && data.isOk) {
                    MMkvUtils.saveUserCenter(data.data)
                    LiveDataBus.get().with("up_data_center_info").value = ""
                    mTvIntegral?.text = data.data?.integral.toString()
                }

            }
        })
        // The user centre is reloaded after any num-2 result, even a failed one, so the sign
        // button style follows the server state. The toast is shown only on success.
        mPersenter!!.observe(object : LiveObserver<SiginBean>() {
            override fun onSuccess(data: BaseResult<SiginBean>?) {
                if (data?.num == 2) {
                    if (data.isOk) {
                        ToastUtils.show("签到成功")
                    }
                    mPersenter!!.userCenter()
                }
            }
        })
        // data.data is cast straight to a collection of TaskBean and replaces the whole list. A
        // failed num-3 result switches the screen to its failure state.
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                refreshLayout?.setRefreshing(false)
                if (data?.num == 3) {
                    if (data.isOk) {
                        loadSuccess()
                        taskAdapter!!.setList(data.data!! as Collection<TaskBean>)
                    } else {
                        loadFailure()
                    }
                }
            }
        })
        // After a successful num-4 result, both the task list and the user centre are reloaded, so
        // task states and the balance update together.
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data?.num == 4 && data.isOk) {
                    mPersenter!!.communityNewbieTasklist()
                    mPersenter!!.userCenter()

                }
            }
        })

        // A successful num-9 result, which follows a share, reloads only the task list.
        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data?.num == 9 && data.isOk) {
                    mPersenter!!.communityNewbieTasklist()

                }
            }
        })

    }





    override fun initData() {

    }



    /**
     * The header is drawn from the cache first, then only the task list is fetched. The user
     * centre is requested here only by pull-to-refresh or by the follow-up observers.
     */
    override fun loadData() {
        iniViewData()
        mPersenter!!.communityNewbieTasklist()
    }

    /**
     * The header is redrawn only when logged in. With no integral records the flipper is hidden,
     * and the sign button and banner are then left as they are, because both are updated only in
     * the branch where records exist.
     */
    private fun iniViewData() {
        if (MMkvUtils.isLogin()) {
            val mUserCenter = MMkvUtils.getUserCenter()
            var mDateList: List<UserCenter.UserIntegral?>?=  mUserCenter?.user_integral_list
            mTvIntegral!!.text = "" + MMkvUtils.getUserCenter().integral
            if (mDateList == null || mDateList.size == 0) {
                //隐藏控件
                mViewflipper?.visibility = View.GONE
            } else {
                if (mViewflipper == null || mViewflipper!!.visibility != View.VISIBLE){
                    mViewflipper?.visibility = View.VISIBLE
                };

                // Old child views are removed before adding new ones, so repeated LiveDataBus
                // events do not stack duplicate rows.
                mViewflipper?.removeAllViews()
                for (bean in mDateList) {
                    val flipperView = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_item, null, false)
                    val tvTitle = flipperView.findViewById<View>(R.id.tv_user) as TextView
                    val price = bean?.amount
                    // Each row reads "用户" + username + remark + "获得 ", with the amount followed by
                    // "积分" in the second view.
                    tvTitle.text = "用户"+bean?.username.toString()+bean?.remark+"获得 "
                    val tvPrice = flipperView.findViewById<View>(R.id.tv_content) as TextView
                    tvPrice.text = "${price}积分"
                    mViewflipper?.addView(flipperView)
                }
                var  mSignStatus = MMkvUtils.getUserCenter().sign_status;
                // This uses the same rule as the click handler: only a status of exactly 1 shows
                // the grey "已签到" state.
                if (mSignStatus == null || mSignStatus!=1){
                    mTvSign?.text="签到领积分"
                    mTvSign?.setBackgroundResource( R.drawable.shape_big_radius_ff9e0f_ff4b13);
                }else{
                    mTvSign?.text="已签到"
                    mTvSign?.setBackgroundResource( R.drawable.shape_c5c5c5_big_radius);
                }

                val  mBannerList = MMkvUtils.getUserCenter()?.sign_center_banner

                if (mBannerList == null||mBannerList.size<=0){
                    mBanner?.visibility = View.GONE
                }else{
                    mBanner?.visibility = View.VISIBLE
                    val list: MutableList<String> = ArrayList()

                    // Entries with an empty or null pic are left out of the image list.
                    mBannerList?.filter {
                        !TextUtils.isEmpty(it?.pic)
                    }
                        ?.forEach {
                            list.add(it?.pic!!)
                        }

                    val banner = mBanner!! as Banner<String, BannerImageAdapter<String>>
                    // mContext is cast to LifecycleOwner so the banner's auto-play follows this
                    // activity's lifecycle.
                    banner.addBannerLifecycleObserver(mContext as LifecycleOwner)
                    banner.setIndicator(CircleIndicator(mContext)) //设置轮播的指示器
                    banner.setAdapter(object : BannerImageAdapter<String>(list) {
                        override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                            // Images load with rounded corners of 8dp, converted to pixels for the
                            // current screen density.
                            GlideUtils.loadCirleImg(data, holder.imageView, DpUtils.dip2px(mContext, 8.toFloat()))
                        }
                    }) //加载图片并设置显示

                    // A tap serializes the entry at that position in mBannerList to JSON and hands
                    // it to AppJumpAction.
                    banner.setOnBannerListener(OnBannerListener<String> { data, position ->
                        AppJumpAction(mContext as Activity)
                            .jumpAction(Gson().toJson(mBannerList[position]))
                    }) //设置点击监听
                }

            }
        }
    }

    /**
     * The shared text is title + trimmed text (if the text is non-empty), followed by the trimmed
     * URL. For example, ("", "", url) gives just the URL. It is sent as a text/plain ACTION_SEND
     * with no chooser.
     */
    private fun shareToAndroidSystem( mTitle:String,  mText:String,  mTargeUrl:String) {
        var mContent:String = ""
        if (!TextUtils.isEmpty(mText)){
            mContent = mTitle+mText.trimIndent().toString()
        }else{
            mContent = mTitle.toString()
        }
        mContent+=mTargeUrl.trimIndent().toString()
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, mContent)
        mContext.startActivity(shareIntent)
    }

    companion object {
        /**
         * A logged-in user opens this screen. Everyone else is sent to LoginActivity instead.
         */
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context?.startActivity(Intent(context, NewTaskActivity::class.java))
            }else{
                context?.startActivity(Intent(context, LoginActivity::class.java))
            }

        }
    }
}

/*
 * Builds a game details page by inflating one section layout after another and appending each to a
 * host LinearLayout, so the page order is the order in which setView calls the private builders.
 * setView stores the container, activity, click listener and GameDetailsBean in fields that every
 * builder reads, so none of them may run before it. Most sections are chosen by which parts of the
 * bean are present and by data.type, where type 2 adds price, discount and declaration blocks.
 * Clicks either open activities directly or go to the host's OnClickListener. The returned
 * OnLifecycleListener must be driven by the host so the optional video player is paused and
 * released.
 */
package com.garrario.onegametrade.game.help

import android.app.Activity
import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.garrario.library.utils.ResCompat
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AttrUtils
import com.garrario.onegametrade.game.activity.GameCouponActivity
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.activity.VerifyAccountActivity
import com.garrario.onegametrade.game.adapter.BannerAdapter
import com.garrario.onegametrade.game.adapter.DiaplayChartAdapter
import com.garrario.onegametrade.game.adapter.GiftAdapter
import com.garrario.onegametrade.game.adapter.RecommendAdapter
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.imageselector.Image
import com.garrario.onegametrade.imageselector.PreviewActivity
import com.garrario.onegametrade.me.activity.MyCardActivity
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.utils.TimeUtils
import com.garrario.onegametrade.view.RecyclerView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * Holds the state of one rendered page; a second setView call appends a second full set of
 * sections to the given container.
 */
class GameDetailsHelp {

    private var activity: Activity? = null
    private var linContent: LinearLayout? = null
    var onClickListener: OnClickListener? = null
    var data: GameDetailsBean? = null
        private set
    /**
     * Set by gameGift, so it stays null when the card list is null or empty.
     */
    var giftView: View? = null
    /**
     * Both shengming and liucheng assign this, so after setView it holds the trade-process
     * section, never the declaration one.
     */
    var lcView: View? = null

    /**
     * Returns the non-empty game name from gameinfo, or an empty string when data, gameinfo or the
     * name is missing or empty.
     */
    val gamename:String
       get() {
           data?.let {
               it.gameinfo?.let {
                   if (!TextUtils.isEmpty(it.gamename)){
                       return  data!!.gameinfo!!.gamename!!
                   }
               }
           }
           return  ""
       }

    /**
     * Only assigned by setVideoBanner; with an image banner it stays null and the lifecycle calls
     * below do nothing to it.
     */
    private var videoPlayer: StandardGSYVideoPlayer? = null
    /**
     * Single instance handed back by every successful setView; onDestroy releases all players
     * through the global GSYVideoManager, not just this one.
     */
    private val onLifecycleListener = object : OnLifecycleListener {
        override fun onPause() {
            videoPlayer?.onVideoPause()
        }

        override fun onDestroy() {
            GSYVideoManager.releaseAllVideos()
        }


        override fun onBackPressed() {
            videoPlayer?.setVideoAllCallBack(null)
        }
    }

    interface OnLifecycleListener {
        fun onPause()
        fun onDestroy()
        fun onBackPressed()
    }

    interface OnClickListener {
        //去领取
        fun getCard(time: String?, cardid: String?)

        fun showCardTip()
        fun showCardInfo(content: String?)
    }


    /**
     * Returns null and keeps earlier state untouched when data is null. Otherwise it renders
     * banner, title, coupon text, account info with tips, welfare, display chart, description,
     * gifts, declaration, process and recommendations in that order.
     */
    fun setView(
        linContent: LinearLayout?,
        activity: Activity?,
        data: GameDetailsBean?,
        onClickListener: OnClickListener?
    ): OnLifecycleListener? {
        if (data == null) return null
        this.linContent = linContent
        this.activity = activity
        this.onClickListener = onClickListener
        this.data = data

        // When gameinfo is null the image banner is built from a null picture list, like the
        // later sections that check gameinfo before using it.
        if (data.gameinfo != null && !TextUtils.isEmpty(data.gameinfo!!.video_url)) {
            if (!TextUtils.isEmpty(data.gameinfo!!.video_pic)) {
                setVideoBanner(data.gameinfo!!.video_pic, data.gameinfo!!.video_url)
            } else {
                setImagevBanner(data.gameinfo!!.pics)
            }
        } else {
            setImagevBanner(data.gameinfo?.pics)
        }

        // Title source: type 2 uses scinfo and assumes it is non-null; otherwise an unkzinfo with
        // a title also supplies a publish time; otherwise the gameinfo title is shown without a
        // time.
        if (data.type == 2) {
            setTitleView(data.scinfo!!.title, "")
        } else if (data.unkzinfo != null && !TextUtils.isEmpty(data.unkzinfo!!.title)) {
            setTitleView(data.unkzinfo!!.title, data.unkzinfo!!.logtime)
        } else if (data.gameinfo != null) {
            setTitleView(data.gameinfo!!.title, "")
        }

        if (data.gameinfo != null && !TextUtils.isEmpty(data.gameinfo!!.coupontxt)) {
            coupontxt(data.gameinfo!!.coupontxt)
        }

        // Without unkzinfo the server shows the fixed all-servers text and the empty paytotal
        // hides the amount row.
        if (data.gameinfo != null && data.unkzinfo != null) {
            setAccountInfo(
                data.gameinfo!!.gamename,
                data.gameinfo!!.genre,
                data.unkzinfo!!.servername,
                data.unkzinfo!!.paytotal,
                data.gameinfo!!.platname
            )
        } else if (data.gameinfo != null) {
            setAccountInfo(
                data.gameinfo!!.gamename,
                data.gameinfo!!.genre,
                "全区全服",
                "",
                data.gameinfo!!.platname
            )
        }

        if (data.flinfo != null && !TextUtils.isEmpty(data.flinfo!!.fldes)) {
            fuli(data.flinfo!!.fldes)
        }
        if (data.unkzinfo != null) {
            displayChart(data.unkzinfo!!.pics)
        }
        if (data.gameinfo != null && data.gameinfo!!.gamedes != null) {
            gameDec(data.gameinfo!!.gamedes)
        }
        // The gift section is skipped for a null or empty card list, which keeps giftView null.
        if (data.cardlist != null && data.cardlist!!.size > 0) {
            gameGift(data.cardlist)
        }
        // shengming adds nothing unless type is 2, while liucheng always adds its section.
        shengming()
        liucheng()
        if (data.list != null) {
            recomment(data.list)
        }

        return onLifecycleListener
    }


    /**
     * 视频
     */
    private fun setVideoBanner(videoPic: String?, videoUrl: String?) {
        // Inflating with a null root drops the layout's root LayoutParams, so addView gives the
        // section the container's default params.
        val common = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_video, null, false)

        videoPlayer = common.findViewById(R.id.videoPlayer)
        videoPlayer?.setUp(videoUrl, true, "")

        // The placeholder shows until Glide loads the cover into this view, which becomes the
        // player's thumbnail.
        val imageView = ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP // 设置ImageView的ScaleType为CENTER_CROP，可根据需要进行调整
        imageView.setImageResource(R.drawable.yhjy_ic_place_holder) // 设置默认的占位图片
        GlideUtils.loadImg(videoPic, imageView, R.drawable.yhjy_ic_place_holder)
        videoPlayer?.setThumbImageView(imageView)
        videoPlayer?.backButton?.visibility = View.GONE

        linContent!!.addView(common)
    }

    /**
     * 图片
     */
    private fun setImagevBanner(list: List<String>?) {
        val common = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_yhjy_layout_game_details_banner, null, false)

        // Horizontal list of pictures; the adapter receives the same list used for the preview
        // below, so positions match.
        val recyclerView: RecyclerView = common.findViewById(R.id.recyclerView)
        val adapter = BannerAdapter(R.layout.yhjy_item_game_details_banner)
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL

        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        adapter.setList(list)

        //处理预览
        val images: MutableList<Image> = mutableListOf()
        // A null or empty pics list just yields an empty preview list.
        list?.forEach {
            val image = Image()
            image.type = 1
            image.high_path = it
            image.path = it
            images.add(image)
        }

        // The clicked adapter position indexes straight into images because both come from the
        // same list in the same order.
        adapter.setOnItemClickListener { _, _, position ->
            //预览
            PreviewActivity.openActivity(activity, images, true, position, true)
        }

        linContent!!.addView(common)
    }

    /**
     * 标题
     */
    private fun setTitleView(title: String?, time: String?) {
        // Nothing is added when both title and time are empty.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(time)){
            return
        }

        val common = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_titleview, null, false)
        val tvTitle = common.findViewById<TextView>(R.id.tv_title)
        val tvTime = common.findViewById<TextView>(R.id.tv_time)
        tvTitle.text = title;
        if (TextUtils.isEmpty(time)) {
            tvTime.visibility = View.GONE
        } else {
            // time must be numeric text; a non-numeric value makes toLong throw.
            tvTime.text = "发布于" + TimeUtils.getDateToString(time!!.toLong(), "yyyy-MM-dd HH:mm:ss")
        }

        // Type 2 shows the selling price and the struck-through original total and enables the
        // discount row; the row's click assumes gameinfo is non-null.
        if (data!!.type == 2) {
            common.findViewById<View>(R.id.lin_price).visibility = View.VISIBLE
            val tvPrice = common.findViewById<TextView>(R.id.tv_price)
            val tvTotal = common.findViewById<TextView>(R.id.tv_total)
            tvPrice.text = "￥${data!!.scinfo!!.price}"
            tvTotal.text = "￥${data!!.scinfo!!.total}"
            //设置中划线
            val paint: TextPaint = tvTotal.paint
            // Assigning flags replaces every paint flag with just strike-through and
            // anti-aliasing.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

            //显示折扣
            common.findViewById<View>(R.id.lin_discount).visibility = View.VISIBLE
            common.findViewById<View>(R.id.lin_discount).setOnClickListener {
                VerifyAccountActivity.toActivity(
                    activity!!,
                    data!!.gameinfo!!.gameid,
                    data!!.gameinfo!!.gameicon,
                    data!!.gameinfo!!.gamename
                )
            }
            common.findViewById<TextView>(R.id.tv_discount).text = data!!.scinfo!!.n_pay_discount

        } else {
            common.findViewById<View>(R.id.lin_price).visibility = View.GONE
            common.findViewById<View>(R.id.lin_discount).visibility = View.GONE
        }

        val tvIntegral = common.findViewById<TextView>(R.id.tv_integral)
        val tvFreeIntegral = common.findViewById<TextView>(R.id.tv_free_integral)
        // With need_integral "50" and free 1 the view shows "0积分" beside a struck-through "50积分";
        // with free not 1 it shows "50积分" and hides the second text.
        if (TextUtils.isEmpty(data!!.need_integral)) {
            common.findViewById<View>(R.id.lin_integral).visibility = View.GONE
        } else {
            if (data!!.free == 1) {
                tvIntegral.text = "0积分"
                val paint: TextPaint = tvFreeIntegral.paint
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                tvFreeIntegral.text = data!!.need_integral + "积分"
            } else {
                tvIntegral.text = data!!.need_integral + "积分"
                tvFreeIntegral.visibility = View.GONE
            }
        }

        // Exactly one of the two labels is visible, picked by whether type is 2.
        if (data!!.type == 2) {
            common.findViewById<View>(R.id.tv_label1).visibility = View.GONE
            common.findViewById<View>(R.id.tv_label2).visibility = View.VISIBLE
        } else {
            common.findViewById<View>(R.id.tv_label1).visibility = View.VISIBLE
            common.findViewById<View>(R.id.tv_label2).visibility = View.GONE
        }

        linContent!!.addView(common)
    }


    private fun coupontxt(coupontxt: String?) {
        // setView already checks for empty text, so this return only matters for other callers.
        if (TextUtils.isEmpty(coupontxt)) {
            return
        }
        val common = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_coupontxt, null, false)
        val tvCoupontxt = common.findViewById<TextView>(R.id.tv_coupontxt)
        tvCoupontxt.text = coupontxt

        common.findViewById<View>(R.id.show_tip).setOnClickListener {
            // Platform id "3" with a flinfo cid opens the coupon screen, passing type as text; any
            // other case with gameinfo asks the host to show the card tip, and a null gameinfo
            // makes the click do nothing.
            if (data!!.gameinfo != null && "3" == data!!.gameinfo!!.plat_id) {
                if (data!!.flinfo != null && !TextUtils.isEmpty(data!!.flinfo!!.cid)) {
                    GameCouponActivity.toActivity(activity!!,data!!.flinfo!!.cid,data?.type.toString())
                } else {
                    if (onClickListener != null) {
                        onClickListener!!.showCardTip()
                    }
                }
            } else if (data!!.gameinfo != null) {
                if (onClickListener != null) {
                    onClickListener!!.showCardTip()
                }
            }
        }

        linContent!!.addView(common)
    }

    /**
     * 账号信息
     */
    private fun setAccountInfo(
        gameName: String?,
        gener: String?,
        serverName: String?,
        paytotal: String?,
        platname: String?
    ) {
        // Fills the account rows, for example paytotal "30" shows "30元" and platname gets the
        // "安卓-" prefix, then appends a separate tips layout right after it.
        val common = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_account_info, null, false)
        val tvGamename = common.findViewById<TextView>(R.id.tv_gamename)
        val tvGeneration = common.findViewById<TextView>(R.id.tv_genre)
        val tvServerName = common.findViewById<TextView>(R.id.tv_servername)
        val tvPaytotal = common.findViewById<TextView>(R.id.tv_paytotal)
        val tvPlatname = common.findViewById<TextView>(R.id.tv_platname)

        tvGamename.text = gameName
        tvGeneration.text = gener
        tvServerName.text = serverName
        if (TextUtils.isEmpty(paytotal)) {
            common.findViewById<View>(R.id.lin_paytotal).visibility = View.GONE
        } else {
            tvPaytotal.text = "$paytotal" + "元"
        }
        tvPlatname.text = "安卓-$platname"

        linContent!!.addView(common)
        //tips
        linContent!!.addView(
            LayoutInflater.from(activity)
                .inflate(R.layout.yhjy_layout_game_details_tips, null, false)
        )

    }

    /**
     * 福利
     */
    private fun fuli(fldes: String?) {
        // Only type 3 renders welfare text; for any other type nothing is added, even though
        // setView has confirmed fldes is non-empty.
        if (data!!.type == 3) {
            val common = LayoutInflater.from(activity)
                .inflate(R.layout.yhjy_layout_game_details_fuli, null, false)
            val tvGamename = common.findViewById<TextView>(R.id.tv_fldes)
            tvGamename.text = fldes
            linContent!!.addView(common)
        }
    }


    /**
     * 展示图表
     */
    private fun displayChart(lists: List<String>?) {
        // Null or empty picture lists add no section.
        if (lists == null || lists.isEmpty()) return

        // At most the first four pictures are used, for example six pictures show as a 2x2 grid of
        // four; subList returns a view backed by the original list.
        val list = if (lists.size >= 4) lists.subList(0, 4) else lists


        val common = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_display_chart, null, false)
        val recyclerView: RecyclerView = common.findViewById(R.id.recyclerView)
        val adapter = DiaplayChartAdapter(R.layout.yhjy_item_game_details_diaplay_chart)
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        recyclerView.adapter = adapter
        adapter.setList(list)
        linContent!!.addView(common)

        //处理预览
        val images: MutableList<Image> = mutableListOf()
        list.forEach {
            val image = Image()
            image.type = 1
            image.high_path = it
            image.path = it
            images.add(image)
        }

        // Records the image event through AttrUtils before opening the preview at the tapped
        // position.
        adapter.setOnItemClickListener { _, _, position ->
            AttrUtils.pushEventObject(activity,AttrUtils.eventGameImgId)
            //预览
            PreviewActivity.openActivity(activity, images, true, position, true)
        }

    }

    /**
     * 游戏简介
     */
    private fun gameDec(dec: String?) {
        // Called for any non-null description, including an empty one.
        val common = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_game_dec, null, false)
        val tvDec = common.findViewById<TextView>(R.id.tv_dec)
        tvDec.text = dec

        linContent!!.addView(common)
    }

    /**
     * 游戏礼包
     */
    private fun gameGift(lists: List<GameDetailsBean.Card>?) {

        giftView = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_game_gift, null, false)
        // Gift cards are listed vertically; the "my card" link opens MyCardActivity using the
        // container's context.
        val recyclerView: RecyclerView? = giftView?.findViewById(R.id.recyclerView)
        val adapter = GiftAdapter(R.layout.yhjy_item_game_details_gift)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = adapter
        adapter.setList(lists)

        giftView?.findViewById<View>(R.id.tv_my_card)?.setOnClickListener {
            MyCardActivity.toActivity(linContent!!.context)
        }

        // Child clicks are ignored without a host listener; the claim button passes the card's
        // youxiaoqi and cardid to getCard, and the info button passes cardcontent to showCardInfo.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (onClickListener != null) {
                val item = adapter.getItem(position) as GameDetailsBean.Card
                if (view.getId() == R.id.tv_lq) {
                    onClickListener!!.getCard(item.youxiaoqi, item.cardid)
                } else if (view.getId() == R.id.info) {
                    //dialog
                    onClickListener!!.showCardInfo(item.cardcontent)
                }
            }

        }

        linContent!!.addView(giftView)
    }

    /**
     * 声明
     */
    private fun shengming() {
        // The declaration uses the same layout as the process section, with its title and text set
        // here.
        if (data!!.type != 2) return
        lcView = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_liucheng_dec, null, false)
        val tvTitle = lcView?.findViewById<TextView>(R.id.tv_title)
        val tvText = lcView?.findViewById<TextView>(R.id.tv_text)
        tvTitle?.text = "声明"
        tvText?.text = ResCompat.getString(R.string.game_details_shengming)
        linContent!!.addView(lcView)
    }


    /**
     * 交易
     */
    private fun liucheng() {
        // Only the text is set here, so tv_title keeps whatever the layout defines; type 2 gets
        // its own process text.
        lcView = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_liucheng_dec, null, false)
        val tvText = lcView?.findViewById<TextView>(R.id.tv_text)

        if (data!!.type == 2) {
            tvText?.text = ResCompat.getString(R.string.game_details_liucheng2)
        } else {
            tvText?.text = ResCompat.getString(R.string.game_details_liucheng)
        }
        linContent!!.addView(lcView)
    }


    /**
     * 推荐
     */
    private fun recomment(lists: List<GameDetailsBean.ListDTO>?) {
        // Recommended items are shown in a three-column grid.
        val common = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_recommend, null, false)
        val recyclerView: RecyclerView = common.findViewById(R.id.recyclerView)
        val adapter = RecommendAdapter(R.layout.yhjy_item_home_delicious)
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.adapter = adapter
        adapter.setList(lists)

        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as GameDetailsBean.ListDTO
            // An item's unid wins over its cid; an item with neither does nothing on click.
            if (!TextUtils.isEmpty(item.unid)) {
                //uid
                NewGameDetailsActivity.toActivityForUid(linContent!!.context, item.unid)
            } else if (!TextUtils.isEmpty(item.cid)) {
                //cid
                NewGameDetailsActivity.toActivityForCid(linContent!!.context, item.cid)
            }
        }

        linContent!!.addView(common)
    }
}

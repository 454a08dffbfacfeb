/*
 * Builds the top section of a game detail screen from a GameDetailsBean and appends it to a
 * LinearLayout the caller supplies. A caller invokes setView, which stores the container,
 * activity, listener and bean in fields and then calls addTopView. addTopView inflates the layout,
 * fills labels according to data.type and the coupon mode held in type, and wires the banner, the
 * related-items list and the props list. setView returns a lifecycle listener that the screen
 * feeds its pause, destroy and back events to. The props list is filled later through
 * setGamePropsList, and taps on its items are reported through onClickListener.
 */
package com.garrario.onegametrade.game.help

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.activity.GameCouponActivity
import com.garrario.onegametrade.game.activity.GameFlListActivity
import com.garrario.onegametrade.game.activity.GameKjListActivity
import com.garrario.onegametrade.game.activity.GamePropsActivity
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.adapter.GameDetailBannerAdapter
import com.garrario.onegametrade.game.adapter.GamePropsAdapter
import com.garrario.onegametrade.game.adapter.MoreAccountAdapter
import com.garrario.onegametrade.game.bean.GameDetailBannerBean
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.pop.GameIntroducePop
import com.garrario.onegametrade.imageselector.Image
import com.garrario.onegametrade.imageselector.PreviewActivity
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.ExpandableTextView
import com.lxj.xpopup.XPopup
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * Holds the state of the latest setView call. A second successful call replaces the stored fields
 * and appends another top view to the given container.
 */
class NewGameDetailsHelp {
    private var unid: String? = null
    private var cid: String? = null
    private var linContent: LinearLayout? = null
    /**
     * When this equals "coupon", addTopView switches to the gift-code layout: the price and tips
     * rows are hidden, the code list is shown and the two buttons open other list screens.
     */
    private var type: String? = null
    var onClickListener: OnClickListener? = null
    private var activity: Activity? = null
    private var videoPlayer: StandardGSYVideoPlayer? = null
    /**
     * Set only by a setView call with a non-null bean, so getData and gamename report nothing
     * before the first successful call.
     */
    private var data: GameDetailsBean? = null
    fun getData() = data
    /**
     * Created by addTopView and null before then, so setGamePropsList has no effect until a view
     * has been built.
     */
    var gamePropsAdapter: GamePropsAdapter? = null
    /**
     * Returned from setView so the hosting screen can pass its own lifecycle events on to video
     * playback.
     */
    interface OnLifecycleListener {
        fun onDestroy()
        fun onPause()
        fun onBackPressed()
    }
    /**
     * Yields the game name, or an empty string when data, gameinfo or the name is missing. The let
     * block only serves as a null check on gameinfo, and the name is then read again.
     */
    val gamename: String get() {
        if (data?.gameinfo?.let {
            if (!TextUtils.isEmpty(it.gamename)){
                it.gamename
            } else {
                ""
            }
        } == null) {
            return ""
        } else {
            return data?.gameinfo?.gamename ?: ""
        }
    }

    /**
     * One instance is returned from every successful setView call. Pausing touches only a player
     * stored in videoPlayer, while destroy releases every video held by GSYVideoManager, not just
     * this screen's.
     */
    private val onLifecycleListener: OnLifecycleListener = object : OnLifecycleListener {
        override fun onPause() {
            videoPlayer?.onVideoPause()
        }

        override fun onDestroy() {
            GSYVideoManager.releaseAllVideos()
        }

        override fun onBackPressed() {
            // Detaches the player's callbacks when the user goes back; the player itself is not
            // released here.
            videoPlayer?.setVideoAllCallBack(null)
        }

    }

    /**
     * Callbacks to the hosting screen. In this code getCard is invoked from a tap on the props
     * list, with the card's youxiaoqi value and its cardid.
     */
    interface OnClickListener {
        fun showCardTip()
        fun platCouponList()
        fun allCard()
        fun getCard(time: String?,cardid: String?)
        fun showCardInfo(content: String?)
    }

    fun setView(
        linContent: LinearLayout?,
        activity: Activity?,
        data: GameDetailsBean?,
        onClickListener: OnClickListener?,
        cid: String,
        unid: String,
        type: String?
    ): OnLifecycleListener? {
        // A null bean leaves every field as it was, builds no view and returns null, so the caller
        // gets no lifecycle listener.
        if (data == null) {
            return null
        }
        this.linContent = linContent
        this.activity = activity
        // The props list click handler reads this public field at tap time, so assigning it later
        // also changes where taps are reported.
        this.onClickListener = onClickListener
        this.data = data
        this.cid = cid
        this.unid = unid
        this.type = type
        // Runs only after all fields are set, because addTopView reads activity, type and
        // linContent from the fields rather than from parameters.
        this.addTopView(data)
        return onLifecycleListener
    }


    @SuppressLint("SetTextI18n")
    private fun addTopView(data: GameDetailsBean) {
        // Inflated without a parent; the view is attached to linContent only at the end of this
        // method, after all wiring is done.
        val view = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_game_details_topview, null, false)
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvPrice = view.findViewById<TextView>(R.id.tv_price)
        val tvPriceType = view.findViewById<TextView>(R.id.tv_price_type)
        val tvTitleContent = view.findViewById<TextView>(R.id.tv_title_content)

        //商品按钮
        val llPorps = view.findViewById<LinearLayout>(R.id.ll_porps)
        val llGiftCertificates = view.findViewById<LinearLayout>(R.id.ll_gift_certificates)
        val tvPorps = view.findViewById<TextView>(R.id.tv_porps)
        val tvGiftCertificates = view.findViewById<TextView>(R.id.tv_gift_certificates)

        //banner
        val recyclerViewBanner = view.findViewById<RecyclerView>(R.id.recyclerView_banner)

        //游戏详情
        val tvGameType = view.findViewById<TextView>(R.id.tv_game_type)
        val tvGameName = view.findViewById<TextView>(R.id.tv_game_name)
        val tvGameGenre = view.findViewById<TextView>(R.id.tv_game_genre)
        val tvGameClient = view.findViewById<TextView>(R.id.tv_game_client)
        val tvGameArea = view.findViewById<TextView>(R.id.tv_game_area)
        val tvGameContent = view.findViewById<TextView>(R.id.tv_game_content)
        val tvGameDiscount = view.findViewById<TextView>(R.id.tv_game_discount)

        //更多
        val recyclerViewMore = view.findViewById<RecyclerView>(R.id.recyclerView_more)

        //礼包码
        val recyclerViewConpon = view.findViewById<RecyclerView>(R.id.recyclerView_conpon)
        //游戏图标
        data.gameinfo?.let {
            GlideUtils.loadCirleImg(it.gameicon,ivIcon,R.drawable.yhjy_ic_place_holder,DpUtils.dip2px(activity,15f))
        }
        // For type 2 the title comes from scinfo. Otherwise unkzinfo's title wins over gameinfo's,
        // and with neither the layout's default text stays. The type 5 branch and coupon mode
        // later overwrite it.
        if (data.type != 2) {
            if (data.unkzinfo != null) {
                tvName.text = data.unkzinfo?.title ?: ""
            } else if (data.gameinfo != null) {
                tvName.text = data.gameinfo?.title ?: ""
            }
        } else {
            tvName.text = data.scinfo?.title ?: ""
        }
        //游戏详情
        tvGameName.text = data.gameinfo?.gamename ?: ""
        tvGameGenre.text = data.gameinfo?.genre ?: ""
        tvGameClient.text = "安卓-${data.gameinfo?.platname ?: ""}"
        // The server name is shown only when both unkzinfo and gameinfo exist; every other
        // combination shows the fixed all-servers text.
        if (data.unkzinfo != null) {
            if (data.gameinfo != null) {
                tvGameArea.text = data.unkzinfo?.servername ?: ""
            } else {
                tvGameArea.text = "全区全服"
            }
        } else {
            tvGameArea.text = "全区全服"
        }


        val tvFldes = view.findViewById<ExpandableTextView>(R.id.tv_fldes)
        // Per-type header: type 3 hides the price row and shows the expandable description, type 4
        // shows a free or points price, and type 5 shows a discount price. Any other type leaves
        // the price views with the layout's text.
        if (data.type != 3) {
            if (data.type != 4){
                if (data.type == 5){
                    // Compared as a string, so only the exact text "10.0" shows the recommended
                    // label. For example "8.5" becomes "8.5折", while "10" would become "10折".
                    if (data.discount == "10.0"){
                        tvPrice.text = "精品"
                        tvPriceType.text = "推荐"
                    } else {
                        tvPrice.text = data.discount + "折"
                        tvPriceType.text = "直充折扣"
                    }
                    tvGameType.text = "折扣号"
                    tvGameDiscount.text = "游戏直充享折优惠价"
                    tvName.text = data.gameinfo?.gamename ?: ""
                    val tvTips = view.findViewById<TextView>(R.id.tv_tips)
                    tvTips.visibility = View.VISIBLE
                    tvFldes.visibility = View.GONE
                    tvTips.text = "1、本商品为全新无绑定的账号，使用此账号玩游戏自动享受充值折扣优惠\n" +
                            "2、本商品领取后自动获得账号密码，可登录后尽快更改密码及安全绑定。若24小时未进行游戏登录，则回收此号提供给其他用户\n" +
                            "3、如有疑问请联系客服咨询"
                }
            } else {
                // free equal to 1 shows the free label. Any other value shows need_integral as a
                // points price, so 300 is shown as "300" with the points label.
                if (data.free == 1){
                    tvPrice.text = "免费"
                    tvPriceType.text = "领取"
                } else {
                    tvPrice.text = data.need_integral.toString()
                    tvPriceType.text = "积分"
                }
                tvGameType.text = "成品号"
                tvGameDiscount.text = data.unkzinfo?.title ?: ""
                val tvTips = view.findViewById<TextView>(R.id.tv_tips)
                tvTips.visibility = View.VISIBLE
                tvFldes.visibility = View.GONE
                tvTips.text = "1、本商品仅统计角色充值总额，暂无角色详细内容介绍，可通过商品截图简单了解\n" +
                        "2、本商品领取后自动获得账号密码，可登录后自行更改密码及安全绑定\n" +
                        "3、如有疑问请联系客服咨询"
            }

        } else {
            tvPrice.text = "免费"
            tvPriceType.text = "领取"
            tvTitleContent.visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_price).visibility = View.GONE
            tvTitleContent.text = data.gameinfo?.gamename ?: ""
            tvGameType.text = "福利号"

            tvGameDiscount.text = "游戏福利，上线即领取"

            view.findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
            tvFldes.visibility = View.VISIBLE
            // The description width is the display width minus 60dp. For example, a 1080px display
            // at density 3 gives 1080 - 180 = 900px. activity must be non-null here.
            val windowManager = activity!!.getWindowManager()
            val d = windowManager.getDefaultDisplay()
            val width = d.getWidth()
            tvFldes.initWidth(width - DpUtils.dip2px(activity, 60f))
            tvFldes.setMaxLines(4)
            tvFldes.setHasAnimation(true)
            tvFldes.setCloseInNewLine(true)
            tvFldes.setOpenSuffixColor(Color.parseColor("#377AFF"))
            tvFldes.setCloseSuffixColor(Color.parseColor("#377AFF"))

            tvFldes.setOriginalText(data.flinfo?.fldes ?: "")
        }
        // Coupon mode runs after the per-type branch and overrides its price and tips visibility,
        // the discount text and the title. The two buttons then open GameFlListActivity and
        // GameKjListActivity instead of the props and coupon screens.
        if (!TextUtils.isEmpty(type) && "coupon" == type) {
            tvGameDiscount.text = "礼包码需在指定端使用"
            view.findViewById<LinearLayout>(R.id.ll_price).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_conpon).visibility = View.VISIBLE
            tvTitleContent.visibility = View.GONE
            //游戏标题
            if (data.unkzinfo != null) {
                tvName.text = data.unkzinfo?.title ?: ""
            } else if (data.gameinfo != null) {
                tvName.text = data.gameinfo?.title ?: ""
            }

            llPorps.setBackgroundResource(R.drawable.shape_fff1f1_8_radius)
            llGiftCertificates.setBackgroundResource(R.drawable.shape_ebf4ff_8_radius)
            tvPorps.text = "福利号"
            tvPorps.setTextColor(Color.parseColor("#F64355"))

            val drawablePorps = activity?.resources?.getDrawable(R.mipmap.ic_game_details_left_fl_image)
            tvPorps.setCompoundDrawablesWithIntrinsicBounds(drawablePorps, null, null, null)

            tvGiftCertificates.text = "成品号"
            tvGiftCertificates.setTextColor(Color.parseColor("#3F91FC"))
            val drawableGiftCertificates = activity?.resources?.getDrawable(R.mipmap.ic_game_details_left_cp_image)
            tvGiftCertificates.setCompoundDrawablesWithIntrinsicBounds(drawableGiftCertificates, null, null, null)

            llPorps.setOnClickListener { GameFlListActivity.toActivity(activity!!) }
            llGiftCertificates.setOnClickListener { GameKjListActivity.toActivity(activity!!) }
        } else {
            // Outside coupon mode the price row is hidden only for type 3, matching the per-type
            // branch above.
            if (data.type != 3) {
                view.findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            } else {
                view.findViewById<LinearLayout>(R.id.ll_price).visibility = View.GONE
            }
            view.findViewById<LinearLayout>(R.id.ll_tips).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_conpon).visibility = View.GONE
            llPorps.setBackgroundResource(R.drawable.shape_f2f2ff_8_radius)
            llGiftCertificates.setBackgroundResource(R.drawable.shape_fff5f0_8_radius)
            tvPorps.text = "游戏道具"
            tvPorps.setTextColor(Color.parseColor("#4361F6"))
            val drawablePorps = activity?.resources?.getDrawable(R.mipmap.ic_game_detail_game_porps)
            tvPorps.setCompoundDrawablesWithIntrinsicBounds(drawablePorps, null, null, null)

            tvGiftCertificates.text = "相关礼券"
            tvGiftCertificates.setTextColor(Color.parseColor("#F9674B"))
            val drawableGiftCertificates = activity?.resources?.getDrawable(R.mipmap.ic_game_details_gift_certificates)
            tvGiftCertificates.setCompoundDrawablesWithIntrinsicBounds(drawableGiftCertificates, null, null, null)

            // Passes gameinfo's cid and plat_id, which are empty strings when gameinfo is missing,
            // plus the numeric type as a string.
            llPorps.setOnClickListener {
                GamePropsActivity.toActivityForCid(activity!!,data.gameinfo?.cid ?: "",data.gameinfo?.plat_id ?: "", data.type.toString())
            }

            llGiftCertificates.setOnClickListener {
                // Does nothing when gameinfo is null; the cid passed comes from flinfo, or from
                // gameinfo when flinfo is absent.
                if (data.gameinfo != null) {
                    GameCouponActivity.toActivity(activity!!, data.flinfo?.cid ?: data.gameinfo?.cid ?: "", data.type.toString())
                }
            }
        }

        // The introduction popup shows gameinfo's gamedes. Its precondition is a non-null gameinfo
        // at the time of the tap.
        tvGameContent.setOnClickListener {
            XPopup.Builder(activity)
                .asCustom(GameIntroducePop(activity!!, data.gameinfo!!.gamedes ?: ""))
                .show()
        }
        //banner
        val layoutManagerBanner = androidx.recyclerview.widget.LinearLayoutManager(activity)
        layoutManagerBanner.orientation = androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
        recyclerViewBanner.layoutManager = layoutManagerBanner
        val adapterBanner = GameDetailBannerAdapter()
        recyclerViewBanner.adapter =  adapterBanner
        val banners = ArrayList<GameDetailBannerBean>()
        var hasVideo = false
        //如果有截图展示截图，否则展示视频
        if (data.unkzinfo?.pics?.size ?: 0 > 0) {
            for (str in data.unkzinfo?.pics ?: arrayListOf()) {
                val bean = GameDetailBannerBean()
                bean.itemType = GameDetailBannerBean.TYPE_IAMGE
                bean.url = str
                banners.add(bean)
            }
        } else {
            //视频
            if (!TextUtils.isEmpty(data.gameinfo?.video_url)) {
                // A video entry is added only when both the URL and its cover image are present;
                // hasVideo then marks that entry as position 0.
                if (!TextUtils.isEmpty(data.gameinfo?.video_pic)) {
                    val bean = GameDetailBannerBean()
                    bean.itemType = GameDetailBannerBean.TYPE_VIDEO
                    bean.image = data.gameinfo?.video_pic
                    bean.url = data.gameinfo?.video_url
                    banners.add(bean)
                    hasVideo = true
                }
            }
            //图片
            if (data.gameinfo?.pics?.size ?: 0 > 0) {
                for (str in data.gameinfo?.pics ?: arrayListOf()) {
                    val bean = GameDetailBannerBean()
                    bean.itemType = GameDetailBannerBean.TYPE_IAMGE
                    bean.url = str
                    banners.add(bean)
                }
            }
        }
        if (banners.size == 0) {
            recyclerViewBanner.visibility = View.GONE
        } else {
            recyclerViewBanner.visibility = View.VISIBLE
            adapterBanner.setList(banners)
        }

        // Preview images are the adapter's image entries in display order, so a preview index
        // equals the banner position minus one when a video entry leads.
        val imageBanners = arrayListOf<GameDetailBannerBean>()
        adapterBanner.data.forEach {
            if (it.itemType == GameDetailBannerBean.TYPE_IAMGE) {
                imageBanners.add(it)
            }
        }
        val images = arrayListOf<Image>()
        imageBanners.toList().forEach {
            val image = Image()
            image.type = 1
            image.high_path = it.url
            image.path = it.url
            images.add(image)
        }
        // Taps on the video entry are ignored here. Example: with a video and three pictures,
        // tapping position 2 opens the preview at index 1, the second picture; without a video the
        // position is used as is.
        adapterBanner.setOnItemClickListener { adapter, view, position ->
            if (adapterBanner.data[position].itemType == GameDetailBannerBean.TYPE_IAMGE) {
                var i = position
                if (hasVideo) {
                    i --
                }
                PreviewActivity.openActivity(activity, images, true, i, true)
            }
        }
        //更多
        val layoutManagerMore = LinearLayoutManager(activity)
        layoutManagerMore.orientation = LinearLayoutManager.VERTICAL
        recyclerViewMore.layoutManager = layoutManagerMore
        val adapterMore = MoreAccountAdapter(R.layout.yhjy_item_main_account_new)
        recyclerViewMore.adapter =  adapterMore
        // data.list must be non-null when the view is built.
        adapterMore.setList(data.list!!)
        adapterMore.setOnItemClickListener { adapter, view, position ->
            when (data.type) {
                3 -> NewGameDetailsActivity.toActivityForCid(activity!!, data.list?.get(position)?.cid)
                4 -> NewGameDetailsActivity.toActivityForUid(activity!!, data.list?.get(position)?.unid)
                5 -> NewGameDetailsActivity.toActivityForCid(activity!!, data.list?.get(position)?.cid)
            }
        }

        //礼包码
        val layoutManagerConpon = LinearLayoutManager(activity)
        layoutManagerConpon.orientation = LinearLayoutManager.VERTICAL
        recyclerViewConpon.layoutManager = layoutManagerConpon
        // Replaced on each view build. Until setGamePropsList supplies rows, the empty view with
        // its no-props message is shown.
        gamePropsAdapter = GamePropsAdapter(R.layout.yhjy_item_game_props)
        recyclerViewConpon.adapter =  gamePropsAdapter
        //空布局
        val empty = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_empty, null)
        empty.findViewById<TextView>(R.id.ep_msg).text = "暂无道具"
        gamePropsAdapter?.setEmptyView(empty)

        //系统券列表
        gamePropsAdapter?.setOnItemClickListener { adapter, view, position ->
            if (onClickListener != null) {
                val item = adapter.getItem(position) as GameDetailsBean.Card
                onClickListener!!.getCard(item.youxiaoqi,item.cardid)
            }
        }
        // linContent must be non-null by this point; the finished view is appended after all its
        // content and handlers are in place.
        linContent!!.addView(view)
    }

    /**
     * Replaces the rows of the props list built in addTopView, and an empty list brings back the
     * empty view. Called before any view is built, it does nothing.
     */
    fun setGamePropsList(list: ArrayList<GameDetailsBean.Card>) {
        gamePropsAdapter?.setList(list)
    }
}

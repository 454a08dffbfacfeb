/*
 * Builds a game-details page by inflating section layouts and appending them, in a fixed order, to
 * a caller-supplied LinearLayout. setView is the single entry point: it stores the container,
 * activity, bean and callbacks in fields that every private section builder then reads, so it has
 * to run before any of them. Which sections appear, and how they look, depends on the bean's type
 * (2 to 5) and on which nested parts of the bean are present. Several section roots are kept in
 * fields so the two-tab header from initTab can swap the gift list against the info sections. Card
 * and coupon actions are forwarded to OnClickListener, and the returned OnLifecycleListener lets
 * the host pause or release the video player.
 */
package com.garrario.onegametrade.game.help

import android.app.Activity
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.garrario.library.utils.ResCompat
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AttrUtils
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.activity.VerifyAccountActivity
import com.garrario.onegametrade.game.adapter.BannerAdapter
import com.garrario.onegametrade.game.adapter.DiaplayChartAdapter
import com.garrario.onegametrade.game.adapter.GiftAdapter
import com.garrario.onegametrade.game.adapter.RecommendAdapter
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.pop.GameIntroducePop
import com.garrario.onegametrade.imageselector.Image
import com.garrario.onegametrade.imageselector.PreviewActivity
import com.garrario.onegametrade.me.activity.MyCardActivity
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.utils.TimeUtils
import com.garrario.onegametrade.view.ExpandableTextView
import com.garrario.onegametrade.view.RecyclerView
import com.garrario.onegametrade.view.round.RoundTextView
import com.lxj.xpopup.XPopup
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class GameDetailsHelp2 {

    /**
     * Assigned only by setVideoBanner, so it stays null when the picture banner is used and the
     * lifecycle callbacks' safe calls then do nothing.
     */
    private var videoPlayer: StandardGSYVideoPlayer? = null

    /**
     * Every section builder appends here through !!, so a null container passed to setView throws
     * at the first addView.
     */
    private var linContent: LinearLayout? = null
    /**
     * Readable from outside but assigned only by setView, which the builders below rely on when
     * they dereference it with !!.
     */
    var data: GameDetailsBean? = null
        private set
    var onClickListener: OnClickListener? = null

    private var activity: Activity? = null

    /**
     * accountView, flView, displayChartView, giftView and lcView are kept so the tab handlers in
     * initTab can show or hide them; each stays null when its section was not built, and the
     * handlers skip nulls.
     */
    private var accountView: View? = null

    private var flView: View? = null

    private var displayChartView: View? = null
    var giftView: View? = null
    var lcView: View? = null

    /**
     * Handed back by setView for the host to forward its own lifecycle events: pause pauses only
     * this helper's player, destroy releases every video through GSYVideoManager, and back
     * detaches the player's callbacks.
     */
    private val onLifecycleListener: OnLifecycleListener = object : OnLifecycleListener {

        override fun onPause() {
            videoPlayer?.onVideoPause()
        }

        override fun onDestroy() {
            GSYVideoManager.releaseAllVideos();
        }

        override fun onBackPressed() {
            videoPlayer?.setVideoAllCallBack(null)
        }

    }

    /**
     * Falls back to an empty string when the bean, its gameinfo or the name itself is missing or
     * empty.
     */
    val gamename: String get() {
        if (data != null) {
            if (data!!.gameinfo != null) {
                if (!TextUtils.isEmpty(data!!.gameinfo!!.gamename)) {
                    return data!!.gameinfo!!.gamename!!;
                }
            }
        }
        return "";
    }

    fun setView(
        linContent: LinearLayout?,
        activity: Activity?,
        data: GameDetailsBean?,
        onClickListener: OnClickListener?
    ): OnLifecycleListener? {
        // Returns before storing any field, so nothing is added and the host receives no lifecycle
        // listener.
        if (data == null) {
            return null
        }
        this.linContent = linContent
        this.activity = activity
        this.onClickListener = onClickListener
        // All fields are set before any section is built, because every builder reads them.
        this.data = data;

        // A video banner needs both a URL and a cover image; if either is empty the picture banner
        // is used instead, as it is, with no pictures, for a bean without gameinfo.
        if (data.gameinfo == null || TextUtils.isEmpty(data.gameinfo!!.video_url) || TextUtils.isEmpty(data.gameinfo!!.video_pic)) {
            setImagevBanner(data.gameinfo?.pics)
        } else {
            setVideoBanner(data.gameinfo!!.video_pic, data.gameinfo!!.video_url)
        }
        // Title source: type 2 takes scinfo's title (scinfo must then be non-null); any other or
        // null type takes unkzinfo's title with its publish time when that title is non-empty,
        // else gameinfo's title with no time; with neither part, no title section is added.
        if (data.type == null || data.type != 2) {
            if (data.unkzinfo != null && !TextUtils.isEmpty(data.unkzinfo!!.title)) {
                setTitleView(data.unkzinfo!!.title, data.unkzinfo!!.logtime)
            } else if (data.gameinfo != null) {
                setTitleView(data.gameinfo!!.title, "")
            }
        } else {
            setTitleView(data.scinfo!!.title, "")
        }

        if (data.gameinfo != null) {
            if(!TextUtils.isEmpty(data.gameinfo!!.coupontxt)) {
                coupontxt(data.gameinfo!!.coupontxt)
            }
        }

        // The tab header is placed after banner, title and coupon rows and only appears when
        // cardlist is non-empty, the same condition under which the gift section is built.
        initTab()

        // With unkzinfo present, the server name and pay total come from it; without it, the
        // server shows the fixed "全区全服" text and the pay total is empty, which hides the pay row
        // in setAccountInfo.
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

        // Remaining sections follow in order: process text, welfare text (type 3 only), display
        // pictures, gift list, statement (type 2 only), then recommendations.
        liucheng()

        if(data.flinfo != null) {
            if(!TextUtils.isEmpty(data.flinfo!!.fldes)) {
                fuli(data.flinfo!!.fldes)
            }
        }

        if (data.unkzinfo != null) {
            displayChart(data.unkzinfo!!.pics)
        }

        // The gift section is added hidden, so it only becomes visible through the tab header that
        // initTab builds under this same non-empty condition.
        if (data.cardlist != null && data.cardlist!!.isNotEmpty()) {
            gameGift(data.cardlist)
        }

        shengming()

        if(data.list != null) {
            recomment(data.list)
        }
        return onLifecycleListener
    }

    /**
     * The player is set up with the URL, caching on and an empty title; the thumb view shows the
     * placeholder until Glide loads the cover, and the player's back button is hidden.
     */
    private fun setVideoBanner(videoPic: String?, videoUrl: String?) {
        val linearLayout = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_video, null, false)
        videoPlayer = linearLayout.findViewById(R.id.videoPlayer)

        videoPlayer?.setUp(
            videoUrl, true,
            ""
        )

        val imageView = ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP;
        imageView.setImageResource(R.drawable.yhjy_ic_place_holder)
        GlideUtils.loadImg(videoPic, imageView, R.drawable.yhjy_ic_place_holder)
        videoPlayer?.setThumbImageView(imageView)
        videoPlayer?.backButton?.visibility = View.GONE

        linContent!!.addView(linearLayout)
    }

    /**
     * Horizontal picture strip; with a null list the preview list built below stays empty.
     */
    private fun setImagevBanner(list: List<String>?) {
        val linearLayout = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_yhjy_layout_game_details_banner, null, false);
        val recyclerView = linearLayout.findViewById<RecyclerView>(R.id.recyclerView)
        val bannerAdapter = BannerAdapter(R.layout.yhjy_item_game_details_banner)
        val linearLayoutManager = LinearLayoutManager(
            activity
        )
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = bannerAdapter
        bannerAdapter.setList(list);

        // Images are added in the same order as the adapter's items, so a tapped position opens
        // the same picture in PreviewActivity.
        val images: ArrayList<Image> = ArrayList()
        list?.forEach {
            val image = Image();
            image.type = 1
            image.high_path = it;
            image.path = it;
            images.add(image);
        }

        bannerAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                PreviewActivity.openActivity(activity, images, true, position, true)
            }
        })

        linContent!!.addView(linearLayout);
    }

    /**
     * Nothing is added when both title and time are empty; the tag text and colour are set only
     * for types 3, 4 and 5, leaving the layout's defaults for other types.
     */
    private fun setTitleView(title: String?, time: String?) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(time)) {
            return
        }
        val linearLayout = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_titleview, null, false);
        val tvTitle = linearLayout.findViewById<TextView>(R.id.tv_title)
        val tvTime = linearLayout.findViewById<TextView>(R.id.tv_time)
        val tvTag = linearLayout.findViewById<RoundTextView>(R.id.tv_tag)

        if (data!!.type == 3) {
            tvTag.text = "福利号"
            tvTag.setBackgroungColor(ResCompat.getColor(R.color.c_FFAC35))
        } else if (data!!.type == 4) {
            tvTag.text = "氪金号"
            tvTag.setBackgroungColor(ResCompat.getColor(R.color.c_9792FF))
        } else if (data!!.type == 5) {
            tvTag.text = "折扣号"
            tvTag.setBackgroungColor(ResCompat.getColor(R.color.c_FF599F))
        }

        tvTitle.text = title
        if (TextUtils.isEmpty(time)) {
            tvTime.visibility = View.GONE
        } else {
            // The time string is parsed with toLong, so it must be numeric; a non-numeric value
            // throws NumberFormatException here.
            tvTime.text = "发布于" + TimeUtils.getDateToString(time!!.toLong(), "yyyy-MM-dd HH:mm:ss")
        }

        linearLayout.findViewById<View>(R.id.tv_introduce).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The intro popup shows gameinfo's description or an empty string, and requires
                // gameinfo to be non-null when tapped.
                XPopup.Builder(activity).asCustom(GameIntroducePop(activity!!, data!!.gameinfo!!.gamedes?:"")).show()
            }
        })

        // Type 2 shows the selling price beside the struck-through total, e.g. price 80 and total
        // 100 give "￥80" and a crossed "￥100"; its discount row opens VerifyAccountActivity with
        // the game's id, icon and name.
        if (data!!.type == 2) {
            linearLayout.findViewById<View>(R.id.lin_price).visibility = View.VISIBLE
            val tvPrice = linearLayout.findViewById<TextView>(R.id.tv_price);
            val tvTotal = linearLayout.findViewById<TextView>(R.id.tv_total);
            tvPrice.text = "￥${data!!.scinfo!!.price}";
            tvTotal.text = "￥${data!!.scinfo!!.total}";
            tvTotal.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG;
            linearLayout.findViewById<View>(R.id.lin_discount).visibility = View.VISIBLE
            linearLayout.findViewById<View>(R.id.lin_discount).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    VerifyAccountActivity.toActivity(
                        activity!!,
                        data!!.gameinfo!!.gameid,
                        data!!.gameinfo!!.gameicon,
                        data!!.gameinfo!!.gamename
                    );
                }
            });
            val tvDiscount = linearLayout.findViewById<TextView>(R.id.tv_discount);
            tvDiscount.text = data!!.scinfo!!.n_pay_discount;
        } else {
            linearLayout.findViewById<View>(R.id.lin_price).visibility = View.GONE
            linearLayout.findViewById<View>(R.id.lin_discount).visibility = View.GONE
        }

        val tvIntegral = linearLayout.findViewById<TextView>(R.id.tv_integral);
        val tvFreeIntegral = linearLayout.findViewById<TextView>(R.id.tv_free_integral);
        // An empty need_integral hides the points row; with free == 1 and need_integral "50" the
        // row reads "0积分" beside a struck "50积分", otherwise it reads "50积分" and the free label is
        // hidden.
        if (TextUtils.isEmpty(data!!.need_integral)) {
            linearLayout.findViewById<View>(R.id.lin_integral).visibility = View.GONE
        } else {
            if (data!!.free == 1) {
                tvIntegral.text = "0积分";
                tvFreeIntegral.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG;
                tvFreeIntegral.text = "${data!!.need_integral}积分";
            } else {
                tvIntegral.text = "${data!!.need_integral}积分";
                tvFreeIntegral.visibility = View.GONE
            }
        }

        // Label visibility is chosen by type; types outside 2 to 5 keep whatever the layout
        // declares.
        if (data!!.type == 2) {
            linearLayout.findViewById<View>(R.id.tv_label1).visibility = View.GONE
            linearLayout.findViewById<View>(R.id.tv_label2).visibility = View.VISIBLE
        } else if (data!!.type == 3) {
            linearLayout.findViewById<View>(R.id.tv_label1).visibility = View.VISIBLE
            linearLayout.findViewById<View>(R.id.tv_lq).visibility = View.VISIBLE
            linearLayout.findViewById<View>(R.id.tv_jf).visibility = View.GONE
            linearLayout.findViewById<View>(R.id.tv_label2).visibility = View.GONE
        } else if (data!!.type == 4) {
            linearLayout.findViewById<View>(R.id.tv_label1).visibility = View.VISIBLE
            linearLayout.findViewById<View>(R.id.tv_lq).visibility = View.GONE
            linearLayout.findViewById<View>(R.id.tv_jf).visibility = View.VISIBLE
            linearLayout.findViewById<View>(R.id.tv_label2).visibility = View.GONE
        } else if (data!!.type == 5) {
            linearLayout.findViewById<View>(R.id.tv_label1).visibility = View.VISIBLE
            linearLayout.findViewById<View>(R.id.tv_lq).visibility = View.GONE
            linearLayout.findViewById<View>(R.id.tv_jf).visibility = View.GONE
            linearLayout.findViewById<View>(R.id.tv_label2).visibility = View.GONE
        }

        linContent!!.addView(linearLayout)
    }

    /**
     * Adds nothing for empty text; a tap calls platCouponList when plat_id is "3" and flinfo has a
     * non-empty cid, otherwise showCardTip, and does nothing at all when gameinfo is null.
     */
    private fun coupontxt(coupontxt: String?) {
        if (TextUtils.isEmpty(coupontxt)) {
            return;
        }
        val linearLayout = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_coupontxt, null, false);
        val tvCoupontxt = linearLayout.findViewById<TextView>(R.id.tv_coupontxt)
        tvCoupontxt.text = coupontxt;

        linearLayout.findViewById<View>(R.id.show_tip).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(data!!.gameinfo != null) {
                    if("3" == data!!.gameinfo!!.plat_id) {
                        if(data!!.flinfo != null && !TextUtils.isEmpty(data!!.flinfo!!.cid)) {
                            onClickListener?.platCouponList()
                            return
                        }
                    }
                    onClickListener?.showCardTip()
                }
            }
        })
        linContent!!.addView(linearLayout);
    }

    /**
     * An empty pay total hides its row, while "30" shows "30元"; the platform reads "安卓-" plus
     * platname. The tips view appended afterwards is not stored, so the tabs never hide it.
     */
    private fun setAccountInfo(
        gameName: String?,
        gener: String?,
        serverName: String?,
        paytotal: String?,
        platname: String?
    ) {
        accountView =
            LayoutInflater.from(activity)
                .inflate(R.layout.yhjy_layout_game_details_account_info, null, false)
        val tvGamename = accountView?.findViewById<TextView>(R.id.tv_gamename)
        val tvGenre = accountView?.findViewById<TextView>(R.id.tv_genre)
        val tvServername = accountView?.findViewById<TextView>(R.id.tv_servername)
        val tvPaytotal = accountView?.findViewById<TextView>(R.id.tv_paytotal)
        val tvPlatname = accountView?.findViewById<TextView>(R.id.tv_platname)

        tvGamename?.text = gameName
        tvGenre?.text = gener
        tvServername?.text = serverName
        if (TextUtils.isEmpty(paytotal)) {
            accountView?.findViewById<View>(R.id.lin_paytotal)?.visibility = View.GONE
        } else {
            tvPaytotal?.text = "${paytotal}元"
        }
        tvPlatname?.text = "安卓" + "-" + platname
        linContent!!.addView(accountView);

        val tipsView =
            LayoutInflater.from(activity)
                .inflate(R.layout.yhjy_layout_game_details_tips, null, false)
        linContent!!.addView(tipsView)
    }

    /**
     * Built only for type 3; the text width is the screen width minus 60dp in pixels so the
     * expandable view can measure where to collapse, starting at three lines.
     */
    private fun fuli(fldes: String?) {
        if (data!!.type != null && data!!.type == 3) {
            flView =
                LayoutInflater.from(activity)
                    .inflate(R.layout.yhjy_layout_game_details_fuli, null, false)
            val tvFldes = flView?.findViewById<ExpandableTextView>(R.id.tv_fldes)
            val width = activity!!.windowManager.defaultDisplay.width - DpUtils.dip2px(activity, 60f)
            tvFldes?.initWidth(width)
            tvFldes?.setMaxLines(3)
            tvFldes?.setHasAnimation(true)
            tvFldes?.setCloseInNewLine(true)
            tvFldes?.setOpenSuffixColor(ResCompat.getColor(R.color.cFF5C6A))
            tvFldes?.setCloseSuffixColor(ResCompat.getColor(R.color.cFF5C6A))
            tvFldes?.setOriginalText(fldes)
            linContent!!.addView(flView)
        }
    }

    /**
     * Returns on null or empty input and keeps at most the first four pictures, e.g. six URLs show
     * four in a two-column grid.
     */
    private fun displayChart(list: List<String>?) {
        if (list == null || list.size == 0) {
            return
        }

        var newList = list
        if (newList.size >= 4) {
            newList = newList.subList(0, 4)
        }

        displayChartView =
            LayoutInflater.from(activity)
                .inflate(R.layout.yhjy_layout_game_details_display_chart, null, false)
        val recyclerView = displayChartView?.findViewById<RecyclerView>(R.id.recyclerView)
        val chartAdapter = DiaplayChartAdapter(R.layout.yhjy_item_game_details_diaplay_chart)
        recyclerView?.layoutManager = GridLayoutManager(activity, 2)
        recyclerView?.adapter = chartAdapter
        chartAdapter.setList(newList);
        linContent!!.addView(displayChartView)

        // The preview list is built from the trimmed list, so adapter positions match; a tap logs
        // the image event before opening the preview.
        val images: ArrayList<Image> = ArrayList()
        newList.forEach {
            val image = Image();
            image.type = 1
            image.high_path = it;
            image.path = it;
            images.add(image);
        }

        chartAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>, view: View,
                position: Int
            ) {
                AttrUtils.pushEventObject(activity, AttrUtils.eventGameImgId)
                PreviewActivity.openActivity(activity, images, true, position, true)
            }
        })
    }

    /**
     * Appends a single text section holding dec.
     */
    private fun gameDec(dec: String) {
        val linearLayout = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_game_dec, null, false);
        val tvDec = linearLayout.findViewById<TextView>(R.id.tv_dec);
        tvDec.text = dec
        linContent!!.addView(linearLayout)
    }

    /**
     * The gift list forwards clicks to the host; the "my card" link opens MyCardActivity, and a
     * child click on tv_lq calls getCard with the card's validity and id while one on info calls
     * showCardInfo.
     */
    private fun gameGift(lists: List<GameDetailsBean.Card>?) {
        giftView =
            LayoutInflater.from(activity)
                .inflate(R.layout.yhjy_layout_game_details_game_gift, null, false)

        val recyclerView = giftView?.findViewById<RecyclerView>(R.id.recyclerView)
        val giftAdapter = GiftAdapter(R.layout.yhjy_item_game_details_gift)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        recyclerView?.adapter = giftAdapter
        giftAdapter.setList(lists)

        giftView?.findViewById<View>(R.id.tv_my_card)?.setOnClickListener {
            MyCardActivity.toActivity(linContent!!.context)
        }

        // Reads gameinfo with !!, so gameinfo must be present whenever cards are; the claim-all
        // link is made visible only for plat_id "3".
        if("3" == data!!.gameinfo!!.plat_id) {
            giftView?.findViewById<View>(R.id.tv_all_lq)?.visibility = View.VISIBLE
        }
        giftView?.findViewById<View>(R.id.tv_all_lq)?.setOnClickListener {
            onClickListener?.allCard()
        }

        giftAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Without a registered listener, child clicks are ignored before the item is even
                // read.
                onClickListener ?: return
                val card = adapter.getItem(position) as GameDetailsBean.Card
                if (view.id == R.id.tv_lq) {
                    onClickListener?.getCard(card.youxiaoqi, card.cardid)
                } else if (view.id == R.id.info) {
                    onClickListener?.showCardInfo(card.cardcontent)
                }
            }
        })

        linContent!!.addView(giftView);
        // Added hidden so the first tab's sections show until the second tab is tapped.
        giftView?.visibility = View.GONE
    }

    /**
     * Only type 2 gets the statement, which reuses the process layout with the title "声明" and a
     * fixed string resource.
     */
    private fun shengming() {
        if (data!!.type == 2) {
            val linearLayout =
                LayoutInflater.from(activity)
                    .inflate(R.layout.yhjy_layout_game_details_liucheng_dec, null, false)
            val tvTitle = linearLayout.findViewById<TextView>(R.id.tv_title)
            val tvText = linearLayout.findViewById<TextView>(R.id.tv_text);
            tvTitle.text = "声明"
            tvText.text = ResCompat.getString(R.string.game_details_shengming)
            linContent!!.addView(linearLayout)
        }
    }

    /**
     * Appears only when gameinfo has non-empty linghaoliucheng; for type 2 that text is still
     * required but replaced by a fixed string resource.
     */
    private fun liucheng() {
        if (data != null) {
            if (data!!.gameinfo != null && !TextUtils.isEmpty(data!!.gameinfo!!.linghaoliucheng)) {
                lcView =
                    LayoutInflater.from(activity)
                        .inflate(R.layout.yhjy_layout_game_details_liucheng_dec, null, false)
                val tvText = lcView?.findViewById<TextView>(R.id.tv_text)
                if (data!!.type == 2) {
                    tvText?.text = ResCompat.getString(R.string.game_details_liucheng2)
                } else {
                    tvText?.text = data!!.gameinfo!!.linghaoliucheng
                }

                linContent!!.addView(lcView)
            }
        }
    }

    /**
     * Three-column grid; a tap opens details by unid when present, else by cid, and does nothing
     * when both are empty.
     */
    private fun recomment(lists: List<GameDetailsBean.ListDTO>?) {
        val linearLayout =
            LayoutInflater.from(activity)
                .inflate(R.layout.yhjy_layout_game_details_recommend, null, false);
        val recyclerView = linearLayout.findViewById<RecyclerView>(R.id.recyclerView)
        val recommendAdapter = RecommendAdapter(R.layout.yhjy_item_home_delicious)
        recyclerView.layoutManager = GridLayoutManager(activity, 3)
        recyclerView.adapter = recommendAdapter
        recommendAdapter.setList(lists)

        recommendAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val dto: GameDetailsBean.ListDTO = adapter.getItem(position) as GameDetailsBean.ListDTO
                if(!TextUtils.isEmpty(dto.unid)) {
                    NewGameDetailsActivity.toActivityForUid(linContent!!.context, dto.unid)
                } else if(!TextUtils.isEmpty(dto.cid)) {
                    NewGameDetailsActivity.toActivityForCid(linContent!!.context, dto.cid)
                }
            }
        })
        linContent!!.addView(linearLayout);
    }

    /**
     * The header is added before the account section and the other toggled sections, so it sits
     * above them. Tab 1 shows account, process, welfare and picture sections and hides gifts; tab
     * 2 does the reverse. Banner, title, coupon, tips, statement and recommendations are not
     * tracked and stay visible on both tabs.
     */
    private fun initTab() {
        if(data!!.cardlist == null || data!!.cardlist!!.isEmpty()) {
            return;
        }
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.yhjy_layout_game_details_tab, null, false);
        linContent!!.addView(view)
        val linTab1 = view.findViewById<LinearLayout>(R.id.lin_tab1)
        val linTab2 = view.findViewById<LinearLayout>(R.id.lin_tab2)
        val tvTab1 = view.findViewById<TextView>(R.id.tv_tab1)
        val tvTab2 = view.findViewById<TextView>(R.id.tv_tab2)
        val line1 = view.findViewById<RoundTextView>(R.id.line1)
        val line2 = view.findViewById<RoundTextView>(R.id.line2)

        linTab1.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

                tvTab1.setTextColor(ResCompat.getColor(R.color.cFF5C6A))
                tvTab2.setTextColor(ResCompat.getColor(R.color.c_47))

                line1.visibility = View.VISIBLE
                line2.visibility = View.INVISIBLE

                if(giftView != null) {
                    giftView!!.visibility = View.GONE
                }
                if (accountView != null) {
                    accountView!!.visibility = View.VISIBLE
                }
                if (lcView != null) {
                    lcView!!.visibility = View.VISIBLE
                }
                if (flView != null) {
                    flView!!.visibility = View.VISIBLE
                }
                if (displayChartView != null) {
                    displayChartView!!.visibility = View.VISIBLE
                }
            }
        })

        linTab2.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

                tvTab1.setTextColor(ResCompat.getColor(R.color.c_47))
                tvTab2.setTextColor(ResCompat.getColor(R.color.cFF5C6A))

                line1.visibility = View.INVISIBLE
                line2.visibility = View.VISIBLE

                if(giftView != null) {
                    giftView!!.visibility = View.VISIBLE
                }
                if (accountView != null) {
                    accountView!!.visibility = View.GONE
                }
                if (lcView != null) {
                    lcView!!.visibility = View.GONE
                }
                if (flView != null) {
                    flView!!.visibility = View.GONE
                }
                if (displayChartView != null) {
                    displayChartView!!.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Callbacks the host implements for coupon and card actions; the helper does nothing for them
     * itself.
     */
    interface OnClickListener {
        fun platCouponList()
        fun showCardTip()
        fun allCard()
        fun getCard(time: String?, cardid: String?)
        fun showCardInfo(content: String?)
    }

    /**
     * Events the host forwards from its own lifecycle to the object returned by setView.
     */
    interface OnLifecycleListener {
        fun onDestroy()
        fun onPause()
        fun onBackPressed()
    }
}

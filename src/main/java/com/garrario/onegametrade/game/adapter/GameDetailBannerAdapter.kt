/*
 * Binds banner items of two view types, images and videos, into one multi-type list, giving both a
 * rounded 8dp look. convert branches on the holder's view type. Image items load a rounded picture
 * through Glide. Video items set up a GSY player with the item url, give it a rounded outline and
 * attach a rounded thumbnail built from the item image. The last bound player is kept in
 * videoPlayer, and the lifecycle listener acts on it: pause pauses it, back press clears its
 * callbacks and destroy releases every GSY player.
 */
package com.garrario.onegametrade.game.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.bean.GameDetailBannerBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class GameDetailBannerAdapter : BaseMultiItemQuickAdapter<GameDetailBannerBean, BaseViewHolder> {
    /**
     * Holds the player from the most recently bound video item. Each video bind overwrites it, so
     * with several video items only the latest one is reachable here.
     */
    var videoPlayer: StandardGSYVideoPlayer? = null

    /**
     * Maps each item type constant to its layout, so the library inflates the matching view before
     * convert runs for that item.
     */
    constructor() {
        addItemType(GameDetailBannerBean.TYPE_VIDEO, R.layout.yhjy_item_game_details_banner_video)
        addItemType(GameDetailBannerBean.TYPE_IAMGE, R.layout.yhjy_item_game_details_banner_image)
    }

    override fun convert(holder: BaseViewHolder, item: GameDetailBannerBean) {
        val itemViewType = holder.itemViewType
        if (itemViewType == GameDetailBannerBean.TYPE_IAMGE) {
            GlideUtils.loadCirleImg(
                item.url, holder.getView(
                    R.id.iv_image
                ), R.drawable.yhjy_ic_place_holder_game,
                DpUtils.dip2px(BaseApplication.getInstance(), 8f)
            )
        } else if (itemViewType == GameDetailBannerBean.TYPE_VIDEO) {
            videoPlayer = holder.getView<StandardGSYVideoPlayer>(R.id.videoPlayer)
            (videoPlayer)?.setUp(item!!.url, true, "")
            (videoPlayer)?.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0, 0, view.width,
                        view.height, DpUtils.dip2px(BaseApplication.getInstance(), 8f).toFloat()
                    )
                }
            })
            // A new ImageView is built on every video bind and handed to the player as its
            // thumbnail. It shows the placeholder until Glide loads item.image with rounded
            // corners.
            val imageView = ImageView(BaseApplication.getInstance())
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            imageView.setImageResource(R.drawable.yhjy_ic_place_holder)
            GlideUtils.loadCirleImg(
                item!!.image, imageView,
                R.drawable.yhjy_ic_place_holder, DpUtils.dip2px(
                    BaseApplication.getInstance(),
                    8f
                )
            )
            (videoPlayer)?.setThumbImageView(imageView)
            (videoPlayer)?.getBackButton()?.setVisibility(View.GONE)
        }
    }

    private val onLifecycleListener: OnLifecycleListener =
        object : OnLifecycleListener {
            override fun onPause() {
                (videoPlayer)?.onVideoPause()
            }

            override fun onBackPressed() {
                (videoPlayer)?.setVideoAllCallBack(null)
            }

            override fun onDestroy() {
                GSYVideoManager.releaseAllVideos()
            }
        }

    interface OnLifecycleListener {
        fun onPause()

        fun onBackPressed()

        fun onDestroy()
    }
}

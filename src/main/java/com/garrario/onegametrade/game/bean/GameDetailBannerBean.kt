/*
 * A banner slide whose itemType tells a multi-type adapter which view to build.
 */
package com.garrario.onegametrade.game.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One slide of the game details banner: a picture (url) or a video (url) with its cover (image).
 */
class GameDetailBannerBean : MultiItemEntity {
    /**
     * New slides default to the picture type; a video slide must set TYPE_VIDEO.
     */
    override var itemType = TYPE_IAMGE
    var url: String? = null
    var image: String? = null

    companion object {
        const val TYPE_IAMGE = 1
        const val TYPE_VIDEO = 2
    }
}

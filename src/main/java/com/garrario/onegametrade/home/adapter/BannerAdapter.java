/*
 * Feeds the home-page banner carousel with slides that are either an image layout or an embedded
 * video player, chosen per item by BannerBean.getType(). The banner asks getItemViewType for each
 * slide's type, onCreateHolder inflates the matching layout, and onBindView fills only video
 * slides, wiring the player's thumbnail, its full-screen button and the callback given at
 * construction. The Context and callback fields are shared by every video slide this adapter
 * binds.
 */
package com.garrario.onegametrade.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.BannerBean;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * 首页上方blank图
 */
public class BannerAdapter extends com.youth.banner.adapter.BannerAdapter<BannerBean, RecyclerView.ViewHolder> {

    /**
     * Used to build each video slide's thumbnail ImageView and to open the full-screen player from
     * its button.
     */
    private Context context;
    /**
     * Handed to every video player bound here, so one listener hears the events of all video
     * slides.
     */
    private VideoAllCallBack videoAllCallBack;

    public BannerAdapter(List<BannerBean> datas, Context context, VideoAllCallBack videoAllCallBack) {
        super(datas);
        this.context = context;
        this.videoAllCallBack = videoAllCallBack;
    }

    @Override
    public int getItemViewType(int position) {
        // The banner's adapter positions include extra items for looping, so getRealPosition maps
        // back to an index into the data list before the type is read.
        BannerBean mBannerBean = getData(getRealPosition(position));
        return mBannerBean.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ImageViewHolder(BannerUtils.getView(parent, R.layout.yhjy_item_home_banner_img));
        }
        if (viewType == 2) {
            return new VideoViewHolder(BannerUtils.getView(parent, R.layout.yhjy_item_home_banner_video));
        }
        // Any type other than 1 or 2 gets no holder.
        return null;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, BannerBean data, int position, int size) {
        switch (holder.getItemViewType()) {
            case 1:
                // Image slides show the inflated layout as it is; nothing from the bean is bound.
                break;
            case 2:
                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                // Every video slide is set up with the same literal source and an empty title; the
                // bean's own fields are not read here.
                viewHolder.videoPlayer.setUp("http://vfx.mtime.cn/Video/2019/03/09/mp4/190309153658147087.mp4", true, "");

                viewHolder.videoPlayer.getBackButton().setVisibility(View.GONE);
                // A new placeholder thumbnail view is built on each bind and given to the player.
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(R.drawable.yhjy_ic_place_holder);
                viewHolder.videoPlayer.setThumbImageView(imageView);
                viewHolder.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.videoPlayer.startWindowFullscreen(context, false, true);
                    }
                });
                viewHolder.videoPlayer.setVideoAllCallBack(videoAllCallBack);
                break;

        }
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageViewHolder(View view) {
            super(view);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public StandardGSYVideoPlayer videoPlayer;

        public VideoViewHolder(View view) {
            super(view);
            videoPlayer = view.findViewById(R.id.videoPlayer);
        }
    }
}

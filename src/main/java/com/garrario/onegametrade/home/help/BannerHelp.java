/*
 * Builds the home page's top carousel: one video slide followed by nine image slides, with a dot
 * indicator. The video player is picked up from the adapter's video holder when that page is
 * selected. The video's start, stop and resume clicks post messages to the inner Handler, which
 * stops the carousel's auto-loop or starts it again. The player field is shared by the page
 * listener and the lifecycle object from getOnLifecycle, through which the host fragment pauses,
 * resumes and releases video playback. loadData is empty, so the slides are built locally in
 * onCreate.
 */
package com.garrario.onegametrade.home.help;

import android.os.Message;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.library.utils.ToastUtils;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.home.HomeFragment;
import com.garrario.onegametrade.home.adapter.BannerAdapter;
import com.garrario.onegametrade.home.bean.BannerBean;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class BannerHelp extends BaseHelp {
    private Banner banner;
    private Fragment mFragment;
    /**
     * Set only from the first video holder seen in onPageSelected and never reassigned, so it is
     * null until a video page has been selected; every use checks for null first.
     */
    private StandardGSYVideoPlayer player;
    private VideoAllCallBack videoAllCallBack;
    private Handler handler;

    public BannerHelp(ViewGroup mViewGroup, Fragment fragment) {
        super(mViewGroup);
        mFragment = fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_banner;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setTitle2() {
        return null;
    }

    @Override
    protected void onCreate() {
        GSYVideoType.setShowType(4);
        banner = (Banner) findViewById(R.id.banner);
        // The no-argument constructor binds this Handler to the Looper of the thread running
        // onCreate, and that thread handles the loop messages.
        handler = new Handler();
        // Must run before the adapter is built below, because the callback object is handed to
        // BannerAdapter when it is constructed and would otherwise be passed as null.
        iniCallBack();
        // first item is a video, the rest are images
        List<BannerBean> list = new ArrayList<>();
        for (int i=0;i<10;i++) {
            if (i == 0) {
                list.add(new BannerBean().setType(2));
            } else {
                list.add(new BannerBean().setType(1));
            }
        }
        // The adapter, indicator and fragment observer are all attached in this chain before
        // start() begins the carousel.
        banner.addBannerLifecycleObserver(mFragment)
                .setAdapter(new BannerAdapter(list, mContext, videoAllCallBack))
                .setIndicator(new CircleIndicator(mContext)).start();
        // Converts the clicked position to text and shows it in a toast.
        banner.setOnBannerListener((data, position) -> ToastUtils.show(position+""));
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The holder fetched here is the one looked up for the currently selected page.
                RecyclerView.ViewHolder mViewHolder = ((RecyclerView) banner.getViewPager2().getChildAt(0))
                        .findViewHolderForAdapterPosition(banner.getCurrentItem());
                // Only the first video holder found supplies the player, so later visits to a
                // video page keep the same reference.
                if (mViewHolder instanceof BannerAdapter.VideoViewHolder) {
                    if (player == null) {
                        BannerAdapter.VideoViewHolder holder = (BannerAdapter.VideoViewHolder) mViewHolder;
                        player = holder.videoPlayer;
                    }
                } else {
                    // Moving to an image page resets the remembered player's video, so it does not
                    // stay active off-screen.
                    if (player != null) {
                        player.onVideoReset();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void iniCallBack(){
        videoAllCallBack = new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                // Starting the video stops the auto-loop at once (message 1), so the carousel does
                // not page away from the playing slide.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {
                // Stopping does not restart the loop right away: message 2 is queued to run 3000
                // ms later.
                handler.sendEmptyMessageDelayed(2, 3000);
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {
                // Resuming within those 3000 ms first cancels the queued message 2; without this
                // the pending restart would turn the loop back on while the video plays.
                handler.removeMessages(2);
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        };
    }

    @Override
    protected void loadData() {

    }

    /**
     * Returns a new callback object on each call, and pause and resume reach the video only once a
     * player has been captured.
     */
    public HomeFragment.onLifecycle getOnLifecycle() {
        return new HomeFragment.onLifecycle() {
            @Override
            public void onPause() {
                if (player!=null){
                    player.onVideoPause();
                }
            }

            @Override
            public void onResume() {
                if (player!=null){
                    player.onVideoResume();
                }
            }

            @Override
            public void onDestroy() {
                // Releases videos through the shared GSYVideoManager even if player was never set.
                GSYVideoManager.releaseAllVideos();
            }
        };
    }

    // 1 stops the banner's auto loop while a video plays, 2 restarts it
    private class Handler extends android.os.Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 stops paging and turns auto-loop off, and message 2 turns auto-loop on
            // before starting it again; any other message code is ignored after the super call.
            if (msg.what == 1){
                banner.stop()
                        .isAutoLoop(false);
            }else if (msg.what == 2){
                banner.isAutoLoop(true)
                        .start();
            }
        }
    }

}

/*
 * Shows the given slider entries as a rounded, gallery-style image banner with a white rectangular
 * indicator. Tapping a slide turns that slider entry into JSON and passes it to AppJumpAction,
 * which decides where to go. The banner observes the host's lifecycle, so the context must be both
 * a LifecycleOwner and an Activity, or the casts throw ClassCastException. Both titles return
 * null, and loadData is empty because the entries come from the constructor.
 */
package com.garrario.onegametrade.home.help;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.home.adapter.ImageAdapter;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.garrario.onegametrade.utils.DpUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class ImageBannerHelp extends BaseHelp {
    private Banner banner;
    private List<HomeBean.SliderListDTO> lists;
    private ImageAdapter adapter;

    public ImageBannerHelp(ViewGroup contentView, List<HomeBean.SliderListDTO> lists) {
        super(contentView);
        this.lists = lists;
    }

    @Override
    protected void onCreate() {

        // The banner view must exist in yhjy_layout_main_banner, or the cast and the calls below
        // fail.
        banner = (Banner) findViewById(R.id.banner);
        adapter = new ImageAdapter(lists);
        banner.setAdapter(adapter).setBannerGalleryEffect(18, 10);
        banner.setBannerRound2(DpUtils.dip2px(mContext, 15));
        // Ties the banner to the host lifecycle through the context, which therefore must
        // implement LifecycleOwner.
        banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
        banner.setIndicator(new RectangleIndicator(mContext));
        // Selected and normal dots share the same white, so the indicator sizes set below are what
        // set the dots apart.
        banner.setIndicatorSelectedColor(ResCompat.getColor(R.color.white));
        banner.setIndicatorNormalColor(ResCompat.getColor(R.color.white));
        banner.setIndicatorHeight(DpUtils.dip2px(mContext, 5));
        banner.setIndicatorWidth(DpUtils.dip2px(mContext, 9), DpUtils.dip2px(mContext, 5));
        banner.setIndicatorRadius(DpUtils.dip2px(mContext, 3));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The whole slider entry is serialized with Gson, so every field it holds reaches
                // AppJumpAction, and position indexes the same list given to ImageAdapter.
                new AppJumpAction((Activity) mContext).jumpAction(new Gson().toJson(lists.get(position)));
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_banner;
    }

    @Override
    public String setTitle() {
        // Returns null rather than text for both titles, unlike the other sections, which return a
        // string.
        return null;
    }

    @Override
    public String setTitle2() {
        return null;
    }
}

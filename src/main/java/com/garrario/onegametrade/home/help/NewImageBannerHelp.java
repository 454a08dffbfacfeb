/*
 * Shows NewHomeBean.BannerBean images in a banner that does not auto-loop. A tap serializes the
 * tapped bean with Gson and passes it to AppJumpAction. mContext must be a LifecycleOwner for the
 * banner's lifecycle observer, and an Activity for taps; otherwise the casts throw.
 */
package com.garrario.onegametrade.home.help;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.home.adapter.NewImageAdapter;
import com.garrario.onegametrade.home.bean.NewHomeBean;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.youth.banner.Banner;

import java.util.List;

public class NewImageBannerHelp extends BaseHelp {
    private Banner banner;
    private List<NewHomeBean.BannerBean> lists;
    private NewImageAdapter adapter;

    public NewImageBannerHelp(ViewGroup view, List<NewHomeBean.BannerBean> lists) {
        super(view);
        this.lists = lists;
    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_banner_two;
    }

    @Override
    protected void onCreate() {
        banner = (Banner) findViewById(R.id.banner);
        adapter = new NewImageAdapter(mContext,lists);
        banner.setAdapter(adapter);
        banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
        banner.setOnBannerListener((data, position) -> {
            // position indexes lists directly, and lists is the same list given to
            // NewImageAdapter, so the banner pages and the list must stay in the same order.
            new AppJumpAction((Activity) mContext).jumpAction(new Gson().toJson(lists.get(position)));
        });
        banner.isAutoLoop(false);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setTitle2() {
        return null;
    }


}

/*
 * Sets up a search bar that opens SearchActivity, a formatted count label and a gallery-style
 * banner of NewHomeBean.RecommendBean items. Everything is bound once in onCreate from the
 * constructor arguments; loadData is empty. A banner tap opens game details by account id when the
 * item has one, and by cid otherwise. Auto-looping is switched off after setup.
 */
package com.garrario.onegametrade.home.help;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.home.adapter.NewTopImageAdapter;
import com.garrario.onegametrade.home.bean.NewHomeBean;
import com.garrario.onegametrade.utils.CommonUtils;
import com.youth.banner.Banner;

import java.util.List;

public class NewTopBannerHelp extends BaseHelp {
    private Banner banner;
    private List<NewHomeBean.RecommendBean> lists;
    private NewTopImageAdapter adapter;
    private String jyCount;

    public NewTopBannerHelp(ViewGroup view, List<NewHomeBean.RecommendBean> lists,String jyCount) {
        super(view);
        this.lists = lists;
        this.jyCount = jyCount;
    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_banner_new;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
            }
        });
        banner = (Banner) findViewById(R.id.banner);
        TextView tvCount = (TextView) findViewById(R.id.tv_count);
        // jyCount must be a decimal integer string. Null, empty or non-numeric text makes
        // Integer.parseInt throw NumberFormatException, and onCreate fails before the banner is
        // set up.
        tvCount.setText(CommonUtils.formatNumber(Integer.parseInt(jyCount)));
        adapter = new NewTopImageAdapter(lists);
        banner.setAdapter(adapter);
        banner.setBannerGalleryEffect(18, 10,  1f);
        // The cast requires mContext to be a LifecycleOwner, so the banner can follow that
        // lifecycle.
        banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
        banner.setOnBannerListener((data, position) -> {
            NewHomeBean.RecommendBean recommendBean = lists.get(position);
            // TextUtils.isEmpty treats both null and an empty string as empty, so either one sends
            // the tap to the cid branch.
            if (!TextUtils.isEmpty(recommendBean.getAccount_id()))
                NewGameDetailsActivity.Companion.toActivityForUid(mContext, recommendBean.getAccount_id());
            else
                NewGameDetailsActivity.Companion.toActivityForCid(mContext, recommendBean.getCid());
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

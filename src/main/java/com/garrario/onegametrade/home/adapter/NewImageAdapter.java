/*
 * Supplies a banner with one full-size, center-cropped image per NewHomeBean.BannerBean, loaded
 * through GlideUtils.loadCirleImg with a placeholder drawable. It matches ImageAdapter except that
 * the last load argument is computed from the stored Context.
 */
package com.garrario.onegametrade.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.NewHomeBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;

import java.util.List;

public class NewImageAdapter extends com.youth.banner.adapter.BannerAdapter<NewHomeBean.BannerBean, NewImageAdapter.ViewHolder> {

    /**
     * Kept only for the DpUtils call in onBindView.
     */
    private Context mContext;

    public NewImageAdapter(Context context, List<NewHomeBean.BannerBean> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is an ImageView built in code that fills the banner page; ViewHolder casts it
        // back, so the root must stay an ImageView.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindView(ViewHolder holder, NewHomeBean.BannerBean data, int position, int size) {
        GlideUtils.loadCirleImg(data.getPic(), holder.img, R.drawable.yhjy_ic_place_holder, DpUtils.dip2px(mContext, 8));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.img = (ImageView) view;
        }
    }
}

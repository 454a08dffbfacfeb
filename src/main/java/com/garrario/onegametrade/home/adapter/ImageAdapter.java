/*
 * Supplies the home banner with one full-size, center-cropped image per HomeBean.SliderListDTO,
 * each loaded from its pic through GlideUtils.loadCirleImg with a placeholder drawable.
 */
package com.garrario.onegametrade.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.utils.GlideUtils;

import java.util.List;

/**
 * 首页上方blank图
 */
public class ImageAdapter extends com.youth.banner.adapter.BannerAdapter<HomeBean.SliderListDTO, ImageAdapter.ViewHolder> {

    public ImageAdapter(List<HomeBean.SliderListDTO> datas) {
        super(datas);
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The ImageView is built in code as the holder's root view, with no layout inflated;
        // ViewHolder relies on this when it casts its view.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindView(ViewHolder holder, HomeBean.SliderListDTO data, int position, int size) {
        GlideUtils.loadCirleImg(data.getPic(), holder.img, R.drawable.yhjy_ic_place_holder, 15);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;

        public ViewHolder(@NonNull View view) {
            super(view);
            // The cast holds only because onCreateHolder passes the ImageView itself as the root
            // view.
            this.img = (ImageView) view;
        }
    }
}

/*
 * Builds one insert-screen card from a HomeBean.ChapingList item and adds it to a ViewGroup the
 * caller supplies. init inflates the layout and loads the picture with a placeholder. It shows the
 * title row only when there is a title, and makes an image tap pass the item as JSON to
 * AppJumpAction.
 */
package com.garrario.onegametrade.home.help;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.HomeBean;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.garrario.onegametrade.utils.GlideUtils;

public class InsertScreenHelp {
    public void init(final Context context, ViewGroup rootLayout, int index, final HomeBean.ChapingList data){
        // The layout is inflated with a null parent, so its root layout_ attributes are not
        // applied; the view takes rootLayout's default params when it is added below.
        View view = LayoutInflater.from(context).inflate(R.layout.yhjy_layout_home_insert_screen, null);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        TextView tvTitle = view.findViewById(R.id.tv_title);

        GlideUtils.loadImg(data.getPic(),ivImg,R.drawable.yhjy_ic_place_holder);
        if (TextUtils.isEmpty(data.getTitle())){
            view.findViewById(R.id.lin_title).setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.lin_title).setVisibility(View.VISIBLE);
            tvTitle.setText(data.getTitle());
        }


        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity, or this cast throws when the image is tapped.
                new AppJumpAction((Activity) context).jumpAction(new Gson().toJson(data));
            }
        });

        // -1 appends the card after the last child; any other value inserts it at that child
        // position, so 0 puts the card first.
        if (index == -1){
            rootLayout.addView(view);
        }else {
            rootLayout.addView(view,index);
        }
    }

}

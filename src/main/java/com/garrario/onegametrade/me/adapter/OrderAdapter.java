/*
 * Binds each of the user's orders to a list row. The type label and account line depend on whether
 * scid is "0", and the status string picks the status text, its colour and which of the two action
 * views is shown. Every status branch sets both action views' visibility explicitly because row
 * holders are reused, so a row never keeps a button left over from the item bound before it.
 */
package com.garrario.onegametrade.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.MyOrderBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.utils.TimeUtils;

public class OrderAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> implements LoadMoreModule {

    public OrderAdapter(int layoutResId) {
        super(layoutResId);
        // Registering tv_see_account as a child-click view lets the hosting list's child-click
        // listener receive taps on the action button, whose label differs by order kind.
        addChildClickViewIds(R.id.tv_see_account);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyOrderBean item) {
        TextView tvStatus = holder.getView(R.id.tv_state);
        // Only scid "0" shows the account line; any other value, including null, takes the
        // first-purchase branch and hides it.
        if ("0".equals(item.getScid())) { //续充
            holder.setText(R.id.tv_type, "首充号续充");
            holder.getView(R.id.tv_account).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_account, "账号：" + item.getPlat_username());

        } else { //首充
            holder.setText(R.id.tv_type, "购买首充号");
            holder.getView(R.id.tv_account).setVisibility(View.GONE);

        }
        ImageView imageView = holder.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), imageView, R.drawable.yhjy_ic_place_holder_game);
        // Title, game name and price are shown as received; logtime must parse as a long,
        // otherwise NumberFormatException is thrown, and it is formatted to the minute.
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_gamename, item.getGamename())
                .setText(R.id.tv_jiapingtaibi, item.getJiapingtaibi())
                .setText(R.id.tv_logtime, TimeUtils.getDateToString(Long.parseLong(item.getLogtime()), "yyyy-MM-dd HH:mm"));
        // Any status other than 3, -1 or 10 clears the status text and hides the buttons.
        if ("3".equals(item.getStatus())) {
            tvStatus.setTextColor(ResCompat.getColor(R.color.cFF5C6A));
            tvStatus.setText("待处理");
            holder.getView(R.id.tv_see_account).setVisibility(View.GONE);
            holder.getView(R.id.tv_text).setVisibility(View.GONE);

        } else if ("-1".equals(item.getStatus())) {
            tvStatus.setTextColor(ResCompat.getColor(R.color.cFF5C6A));
            tvStatus.setText("已退回");
            holder.getView(R.id.tv_see_account).setVisibility(View.GONE);
            holder.getView(R.id.tv_text).setVisibility(View.VISIBLE);

        } else if ("10".equals(item.getStatus())) {
            tvStatus.setTextColor(ResCompat.getColor(R.color.c80));
            tvStatus.setText("已完成");
            holder.getView(R.id.tv_see_account).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_text).setVisibility(View.GONE);
            // A completed order's action reads as a repeat order for scid "0" and as viewing the
            // game account otherwise; both labels share the same click id.
            if ("0".equals(item.getScid())) {
                holder.setText(R.id.tv_see_account, "再来一单");
            } else {
                holder.setText(R.id.tv_see_account, "查看游戏账号");
            }
        } else {
            tvStatus.setText("");
            holder.getView(R.id.tv_see_account).setVisibility(View.GONE);
            holder.getView(R.id.tv_text).setVisibility(View.GONE);
        }
    }
}

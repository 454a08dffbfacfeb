/*
 * Binds each balance-change record to a list row with its remark, formatted time and signed
 * amount; LoadMoreModule lets the hosting list page in more rows.
 */
package com.garrario.onegametrade.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.GoldBean;
import com.garrario.onegametrade.utils.TimeUtils;

public class BalanceDetailsAdapter extends BaseQuickAdapter<GoldBean, BaseViewHolder> implements LoadMoreModule {

    public BalanceDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoldBean item) {
        holder.setText(R.id.tv_remark, item.getRemark())
                .setText(R.id.tv_logtime, TimeUtils.getDateToString(Long.parseLong(item.getLogtime()), "yyyy-MM-dd HH:mm:ss"));
        // Zero and positive amounts get a "+" prefix, while negatives already carry their minus:
        // "5" shows "+5" and "-2.5" stays as is. A non-numeric amount or logtime throws
        // NumberFormatException.
        if (Double.parseDouble(item.getJiapingtaibi()) < 0) {
            holder.setText(R.id.tv_jiapingtaibi, item.getJiapingtaibi());
        } else {
            holder.setText(R.id.tv_jiapingtaibi, "+" + item.getJiapingtaibi());
        }
    }
}

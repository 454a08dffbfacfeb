/*
 * Binds one row of a points history list. It formats the record's add_time as a date-time string
 * and shows the remark and a signed amount, and LoadMoreModule adds paged loading.
 */
package com.garrario.onegametrade.task.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.task.bean.IntegralDetaileBean;
import com.garrario.onegametrade.utils.TimeUtils;

public class IntegralDetaileAdapter extends BaseQuickAdapter<IntegralDetaileBean, BaseViewHolder> implements LoadMoreModule {


    public IntegralDetaileAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder holder, IntegralDetaileBean item) {
        // add_time must be numeric text, because it is parsed to a long before TimeUtils formats
        // it with this pattern.
        holder.setText(R.id.tv_time, TimeUtils.getDateToString(Long.parseLong(item.getAdd_time()),"yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_remark,item.getRemark());
        // Only positive amounts get a plus sign: "5" shows as "+5", while "0" and "-5" show
        // unchanged.
        if (Double.parseDouble(item.getAmount())>0){
            holder.setText(R.id.amount,"+"+item.getAmount());
        }else {
            holder.setText(R.id.amount,item.getAmount());
        }
    }
}

/*
 * Renders genre tabs from GenerBean titles and highlights the tab whose layout position equals
 * selectedPosition. That field starts at 0, so the first tab stays highlighted until a caller
 * chooses another.
 */
package com.garrario.onegametrade.coupon.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.game.bean.GenerBean;
import com.garrario.onegametrade.view.round.RoundTextView;

public class CouponEveryDayShowTabAdapter extends BaseQuickAdapter<GenerBean, BaseViewHolder> {


    public CouponEveryDayShowTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    private int selectedPosition=0;
    /**
     * Rebinds every row, because both the newly selected tab and the previously selected one must
     * change colour. The value is not checked against the item count, so an out-of-range position
     * leaves no tab highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GenerBean bean) {
        holder.setText(R.id.tv_title,bean.getGenre_name());
        RoundTextView tvTitle = holder.getView(R.id.tv_title);
        if (selectedPosition == holder.getLayoutPosition()) {
            tvTitle.setTextColor(ResCompat.getColor(R.color.white));
            tvTitle.setBackgroungColor(ResCompat.getColor(R.color.cFF5C6A));
        } else {
            tvTitle.setTextColor(ResCompat.getColor(R.color.c_80838C));
            tvTitle.setBackgroungColor(ResCompat.getColor(R.color.white));
        }

    }




}

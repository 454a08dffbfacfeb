/*
 * Binds task rows: the name, the points reward, the icon and a status button whose text and
 * colours follow task_status. A divider is hidden under the last row. The status button is
 * registered as a child click, so the host decides what a press does for each status.
 */
package com.garrario.onegametrade.task.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.task.bean.TaskBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.garrario.onegametrade.view.round.RoundTextView;

public class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {


    public TaskAdapter(int layoutResId) {
        super(layoutResId);
        // Taps on the status button go to the child-click listener, not to the item click.
        addChildClickViewIds(R.id.tv_state);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskBean item) {
        holder.setText(R.id.tv_name, item.getTask_name())
                .setText(R.id.tv_integral,"积分+" + item.getReward_integral());
        RoundTextView textView = (RoundTextView) holder.getView(R.id.tv_state);
        ImageView iv_hint = (ImageView) holder.getView(R.id.iv_img);

        // Passes a placeholder drawable along with the icon URL.
        GlideUtils.loadImg(item.getTask_icon(), iv_hint,R.drawable.yhjy_ic_place_holder_game);

        // Status 0 is drawn as an orange outline on white. Status 1 is a red-to-orange gradient
        // with white text. Any other value is orange text on a pale fill.
        if (item.getTask_status()==0){
            textView.setText("未完成");
            textView.setTextColor(ResCompat.getColor(R.color.c_FF7532));
            textView.setBackgroungColor(ResCompat.getColor(R.color.white));
            textView.setBorderColor(ResCompat.getColor(R.color.c_FF7532), 1);
        }else if (item.getTask_status()==1) {
            textView.setText("立即领取");
            textView.setTextColor(ResCompat.getColor(R.color.white));
            textView.setGraColor(ResCompat.getColor(R.color.c_FF4332), ResCompat.getColor(R.color.c_FF9D52));
        }else {
            textView.setText("已完成");
            textView.setTextColor(ResCompat.getColor(R.color.c_FF7532));
            textView.setBackgroungColor(ResCompat.getColor(R.color.c_FFF3EC));
        }

        // Both branches are needed because rows are recycled, so a holder that once hid the
        // divider must show it again. With 5 items, only layout position 4 hides it.
        if (holder.getLayoutPosition() == (getData().size()-1)){
            holder.getView(R.id.line).setVisibility(View.INVISIBLE);
        }else {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }
}

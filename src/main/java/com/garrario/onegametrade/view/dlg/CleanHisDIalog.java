/*
 * A centered popup from the XPopup library. Its content is a white rounded card holding a message
 * and a row of cancel and confirm buttons, all built in the constructor. Cancel only closes the
 * popup, while confirm closes it and then calls back.
 */
package com.garrario.onegametrade.view.dlg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.onegametrade.utils.DpUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Asks before clearing the search history; OnClick runs only on confirm. The content is built in
 * code and added before the first show, so there is no layout to inflate.
 */
public class CleanHisDIalog extends CenterPopupView {

    public CleanHisDIalog(Context context, OnClick onClick) {
        super(context);
        int pad = DpUtils.dip2px(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Half padding at the bottom, because the buttons bring their own vertical padding.
        content.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DpUtils.dip2px(context, 10));
        content.setBackground(bg);

        TextView message = new TextView(context);
        message.setText("确定清空搜索历史吗？");
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(15);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 0, 0, pad);
        content.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        content.addView(buttons);
        TextView cancel = button(context, "取消", "#999999");
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        TextView confirm = button(context, "确定", "#FF5C6A");
        confirm.setOnClickListener(v -> {
            // Dismisses before the callback runs, so the popup is already closing when the
            // callback starts.
            dismiss();
            onClick.onClick();
        });
        buttons.addView(confirm);

        // The card width comes from DpUtils.dip2px of 280. The -2 height is WRAP_CONTENT, so the
        // height follows the message and buttons.
        addView(content, new FrameLayout.LayoutParams(DpUtils.dip2px(context, 280), -2));
    }

    private static TextView button(Context context, String text, String color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        int pad = DpUtils.dip2px(context, 10);
        button.setPadding(0, pad, 0, pad);
        // Zero width with weight 1 on both buttons splits the row into two equal halves.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
        return button;
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    public interface OnClick {
        void onClick();
    }
}

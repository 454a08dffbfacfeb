/*
 * Shows a full-screen guide for the product-details page and stores true under the key the caller
 * passes in. The type picks the guide image: 3 and 5 each swap in their own picture, and any other
 * value keeps the image the layout defines. Tapping the acknowledge view closes the popup.
 */
package com.garrario.onegametrade.guide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.impl.FullScreenPopupView;

/**
 * @Description: 商品详情引导
 */
public class GameDetailsGuidePop extends FullScreenPopupView {

    private int type;

    /**
     * The flag is written at construction, so the guide counts as seen from the moment the popup
     * is built, before it is shown.
     */
    public GameDetailsGuidePop(Context context, int type, String key) {
        super(context);
        this.type = type;
        MMkvUtils.encode(key, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView iv_set = findViewById(R.id.iv_set);
        if (type == 3) {
            iv_set.setImageResource(R.mipmap.icon_game_details_fl_guide);
        } else if (type == 5) {
            iv_set.setImageResource(R.mipmap.icon_game_details_zk_guide);
        }
        findViewById(R.id.iv_konw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is open when this runs, so toggle() dismisses it.
                toggle();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_game_details_guide;
    }
}

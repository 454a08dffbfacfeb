/*
 * Shows the guide for the "me" page as a full-screen popup. It stores "meguide" as true as soon as
 * it is constructed and closes when the acknowledge view is tapped.
 */
package com.garrario.onegametrade.guide;

import android.content.Context;
import android.view.View;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.impl.FullScreenPopupView;

/**
 * @Description: 我的引导
 */
public class MeGuidePop extends FullScreenPopupView {

    public MeGuidePop(Context context) {
        super(context);
        MMkvUtils.encode("meguide", true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is showing when the view is tapped, so toggle() closes it.
                toggle();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_me_guide;
    }
}

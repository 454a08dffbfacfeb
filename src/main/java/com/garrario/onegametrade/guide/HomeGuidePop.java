/*
 * Shows the home-screen guide as a full-screen popup with two steps in one layout, and stores
 * "homeguide" as true when it is constructed. Step one is the trio mIvSet1, mIvNext and mIvTg, and
 * step two is mIvSet2, mIvKnow and mIvLast. The next and last views swap which trio is visible.
 * mIvTg and mIvKnow each close the popup, so the guide can end from either step.
 */
package com.garrario.onegametrade.guide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.lxj.xpopup.impl.FullScreenPopupView;

/**
 * @Description: 主页引导
 */
public class HomeGuidePop extends FullScreenPopupView {

    /**
     * These views are found in onCreate, so they are null until the popup is created. They must be
     * looked up before any click handler can run.
     */
    private ImageView mIvSet1, mIvNext, mIvTg, mIvSet2, mIvKnow, mIvLast;

    /**
     * Writing the flag here marks the guide as seen as soon as the popup object exists, before it
     * is displayed or dismissed.
     */
    public HomeGuidePop(Context context, View tvWindows) {
        super(context);
        MMkvUtils.encode("homeguide", true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mIvSet1 = (ImageView) findViewById(R.id.iv_set1);
        mIvNext = (ImageView) findViewById(R.id.iv_next);
        mIvTg = (ImageView) findViewById(R.id.iv_tg);
        mIvSet2 = (ImageView) findViewById(R.id.iv_set2);
        mIvKnow = (ImageView) findViewById(R.id.iv_know);
        mIvLast = (ImageView) findViewById(R.id.iv_last);

        // Closes the guide from step one without going through step two.
        mIvTg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        // Moves to step two by hiding all three step-one views and showing all three step-two
        // views. This keeps exactly one trio on screen.
        mIvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvSet1.setVisibility(GONE);
                mIvNext.setVisibility(GONE);
                mIvTg.setVisibility(GONE);

                mIvSet2.setVisibility(VISIBLE);
                mIvKnow.setVisibility(VISIBLE);
                mIvLast.setVisibility(VISIBLE);
            }
        });
        mIvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        // Returns to step one, doing the exact reverse of the next handler.
        mIvLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvSet1.setVisibility(VISIBLE);
                mIvNext.setVisibility(VISIBLE);
                mIvTg.setVisibility(VISIBLE);

                mIvSet2.setVisibility(GONE);
                mIvKnow.setVisibility(GONE);
                mIvLast.setVisibility(GONE);
            }
        });
    }

    /**
     * Looks up the platform dimension named status_bar_height and returns its pixel size.
     * getIdentifier returns 0 when the name is not found, so the method returns -1 in that case.
     */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return -1;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_home_guide;
    }
}

/*
 * Screen titled "协议" that shows the agreement layout. It attaches no presenter, and its view, data
 * and load hooks are all empty, so everything displayed comes from that layout.
 */
package com.garrario.onegametrade.h5;

import android.os.Bundle;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseTitleActivity;
import com.garrario.onegametrade.lifecycle.BasePresenter;

public class AgreementActivity extends BaseTitleActivity {

    @Override
    public int getContentView() {
        return R.layout.yhjy_activity_agreement;
    }

    @Override
    public BasePresenter getPersenter() {
        return null;
    }

    @Override
    public String getTitleName() {
        return "协议";
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }
}

/*
 * A confirm popup for using a coupon on a game account. Only the first account in the given list
 * is shown: its icon, a "[S<id>]username" line and a "[platname]gamename" line. Confirm closes the
 * popup and hands that account's unid to the listener. Cancel only closes it.
 */
package com.garrario.onegametrade.home.coupon;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.MyUsernumBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class CouponSelecteAccount1Pop extends CenterPopupView {
    private List<MyUsernumBean> lists;
    private TextView mTvUsername;
    private TextView mTvGamename;
    private ImageView mIvGameicon;
    private OnConfirmListener onConfirmListener;

    public CouponSelecteAccount1Pop(@NonNull Context context, List<MyUsernumBean> lists, OnConfirmListener onConfirmListener) {
        super(context);
        this.lists = lists;
        this.onConfirmListener=onConfirmListener;
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(getContext());
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mIvGameicon = findViewById(R.id.iv_gameicon);
        mTvUsername = findViewById(R.id.tv_username);
        mTvGamename = findViewById(R.id.tv_gamename);
        // The popup closes first. The listener is called only when the list has at least one entry
        // and a listener was given; otherwise confirm just closes.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            toggle();
            if (lists!=null&&lists.size()>0){
                MyUsernumBean myUsernumBean=lists.get(0);
                if (onConfirmListener!=null){
                    onConfirmListener.onConfirm(myUsernumBean.getUnid());
                }
            }
        });
        findViewById(R.id.tv_cancle).setOnClickListener(v -> toggle());
        // With a null or empty list, the three views keep whatever the layout defines.
        if (lists!=null&&lists.size()>0){
            MyUsernumBean myUsernumBean=lists.get(0);
            GlideUtils.loadImg(myUsernumBean.getGameicon(),mIvGameicon,R.drawable.yhjy_ic_place_holder_game);
            // Example: id 12 and username "abc" give "[S12]abc".
            mTvUsername.setText("[S" + myUsernumBean.getId() + "]" + myUsernumBean.getUsername());
            // Example: platname "P" and gamename "G" give "[P]G".
            mTvGamename.setText("[" + myUsernumBean.getPlatname() + "]" + myUsernumBean.getGamename());
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.yhjy_pop_coupon_selecte_account1;
    }

    public interface OnConfirmListener{
        void onConfirm(String unid);
    }
}

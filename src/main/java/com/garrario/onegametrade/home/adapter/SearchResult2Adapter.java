/*
 * Binds each GameGoodsBean search result, choosing the icon source and the two price labels from
 * the item's type strings. c_type is checked first, for "3" and "5"; u_type is consulted only when
 * c_type matches neither. Paged loading comes through LoadMoreModule.
 */
package com.garrario.onegametrade.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseApplication;
import com.garrario.onegametrade.game.bean.GameGoodsBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;

public class SearchResult2Adapter extends BaseQuickAdapter<GameGoodsBean, BaseViewHolder> implements LoadMoreModule {

    public SearchResult2Adapter(int rvItemSearchResult2) {
        super(rvItemSearchResult2);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameGoodsBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        // The title is set for every item, but the c_type "5" branch overwrites it with the game
        // name.
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_gamename, item.getGamename());
        // Comparing from the literal side makes a null c_type or u_type fall through instead of
        // throwing; if no branch matches, the icon and price labels are not set on this bind.
        if ("3".equals(item.getC_type())) {
            GlideUtils.loadCirleImg(item.getGameicon(), iv_img, R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10));
            helper.setText(R.id.tv_integral, "免费");
            helper.setText(R.id.tv_free_integral, "领取");
        } else if ("5".equals(item.getC_type())) {
            GlideUtils.loadCirleImg(item.getGameicon(), iv_img, R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10));
            helper.setText(R.id.tv_title, item.getGamename());
            if (!TextUtils.isEmpty(item.getDiscount())) {
                // The discount is compared as exact text, so only "10.0" counts as no discount;
                // "8.5" shows "8.5折" with "直充折扣", and "10" would show "10折".
                if (item.getDiscount().equals("10.0")) {
                    helper.setText(R.id.tv_integral, "精品");
                    helper.setText(R.id.tv_free_integral, "推荐");
                } else {
                    helper.setText(R.id.tv_integral, item.getDiscount() + "折");
                    helper.setText(R.id.tv_free_integral, "直充折扣");
                }
            } else {
                // An empty or null discount is shown as free.
                helper.setText(R.id.tv_integral, "免费");
                helper.setText(R.id.tv_free_integral, "领取");
            }
        } else if ("3".equals(item.getU_type())) {
            // For u_type "3" the account icon is shown instead of the game icon.
            GlideUtils.loadCirleImg(item.getAccount_icon(), iv_img, R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10));
            // A need_integral that is not a number throws NumberFormatException; a decimal one is
            // read as it is. Zero or below is shown as free.
            if (!TextUtils.isEmpty(item.getNeed_integral()) && Double.parseDouble(item.getNeed_integral()) > 0) {
                helper.setText(R.id.tv_integral, "" + item.getNeed_integral());
                helper.setText(R.id.tv_free_integral, "积分");
            } else {
                helper.setText(R.id.tv_integral, "免费");
                helper.setText(R.id.tv_free_integral, "领取");
            }
        }
    }
}

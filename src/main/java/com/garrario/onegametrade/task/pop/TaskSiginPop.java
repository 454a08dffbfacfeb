/*
 * Shows a centered seven-day check-in popup that styles each day's slot from the cached
 * user-center record and passes check-in taps to a callback supplied by the host. onCreate binds
 * every view and collects days one to six into parallel, index-aligned lists. It then runs
 * initData, which styles the check-in button, fills the point amounts through initIntegral and
 * paints the slot states through initView. Day seven has its own fields and is styled outside the
 * loops. signDay and signState are read by both initView and onClick. Apart from copying them from
 * the cache, the popup never changes them, so its look only changes when refreshData rereads the
 * cache.
 */
package com.garrario.onegametrade.task.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrario.library.utils.ResCompat;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.me.bean.UserCenter;
import com.garrario.onegametrade.utils.MMkvUtils;
import com.garrario.onegametrade.view.round.RoundLinearLayout;
import com.garrario.onegametrade.view.round.RoundTextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener for the check-in button and the close icon. Its nested
 * OnClickListener is a separate callback type for the host, and inside this class the bare name
 * OnClickListener refers to the nested one.
 */
public class TaskSiginPop extends CenterPopupView implements View.OnClickListener {


    /**
     * Holds the slots for days one to six. Day seven's container is the RoundLinearLayout mRlDay7,
     * which cannot go into the List<RelativeLayout> below.
     */
    private RelativeLayout mRlDay1, mRlDay2, mRlDay3, mRlDay4, mRlDay5, mRlDay6;
    /**
     * Holds one check-in icon per day. The seventh is kept only as a field, and its image is
     * switched only in the signDay == 7 case.
     */
    private ImageView mIvSiginRl1, mIvSiginRl2, mIvSiginRl3, mIvSiginRl4, mIvSiginRl5, mIvSiginRl6, mIvSiginRl7;
    /**
     * There are only six of these. In the unclaimed look, the day label is anchored above them.
     */
    private ImageView mIvJx1, mIvJx2, mIvJx3, mIvJx4, mIvJx5, mIvJx6;

    /**
     * Point labels shown while a day is unclaimed; initIntegral fills them with the amount
     * followed by the points suffix.
     */
    private TextView mTvSiginJf1, mTvSiginJf2, mTvSiginJf3, mTvSiginJf4, mTvSiginJf5, mTvSiginJf6, mTvSiginJf7;
    private TextView mTvDay1, mTvDay2, mTvDay3, mTvDay4, mTvDay5, mTvDay6, mTvDay7;

    // 领取成功
    private RoundLinearLayout mLinJf1, mLinJf2, mLinJf3, mLinJf4, mLinJf5, mLinJf6, mLinJf7;
    /**
     * Text of the claimed-points badge inside each mLinJf container, filled with a plus sign
     * followed by the amount.
     */
    private TextView mTvAddJf1, mTvAddJf2, mTvAddJf3, mTvAddJf4, mTvAddJf5, mTvAddJf6, mTvAddJf7;
    /**
     * The check-in button, whose enabled state and colours follow signState.
     */
    private RoundTextView mTvSigin;
    private RoundLinearLayout mRlDay7;

    /**
     * All these lists are index-aligned, so index i is day i + 1 for days one to six. initView
     * relies on this, so the add order in onCreate must stay the same in every list.
     */
    private List<RelativeLayout> mRlDays = new ArrayList<>();
    private List<ImageView> mIvSiginRls = new ArrayList<>();
    private List<ImageView> mIvJxs = new ArrayList<>();
    private List<TextView> mTvSiginJfs = new ArrayList<>();
    private List<TextView> mTvDays = new ArrayList<>();
    private List<RoundLinearLayout> mLinJfs = new ArrayList<>();
    private List<TextView> mTvAddJfs = new ArrayList<>();

    /**
     * signDay is the cached sign_days count and signState the cached sign_status flag. Both stay 0
     * until initData finds a record, and onClick reads signState to block a second check-in.
     */
    private int signDay, signState;
    /**
     * The host callback. It may be null, which onClick checks before use.
     */
    private OnClickListener onClickListener;

    /**
     * The listener may be null and can be replaced later through setOnClickListener.
     */
    public TaskSiginPop(Context context, OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at 90% of the window width, for example 972 px on a 1080 px wide window.
        // The cast drops any fraction.
        return (int) (XPopupUtils.getWindowWidth(getContext()) * 0.9f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRlDay1 = contentView.findViewById(R.id.rl_day1);
        mIvSiginRl1 = contentView.findViewById(R.id.iv_sigin_rl1);
        mIvJx1 = contentView.findViewById(R.id.iv_jx1);
        mTvSiginJf1 = contentView.findViewById(R.id.tv_sigin_jf1);
        mTvDay1 = contentView.findViewById(R.id.tv_day1);
        mLinJf1 = contentView.findViewById(R.id.lin_jf1);
        mTvAddJf1 = contentView.findViewById(R.id.tv_add_jf1);

        mRlDay2 = contentView.findViewById(R.id.rl_day2);
        mIvSiginRl2 = contentView.findViewById(R.id.iv_sigin_rl2);
        mIvJx2 = contentView.findViewById(R.id.iv_jx2);
        mTvSiginJf2 = contentView.findViewById(R.id.tv_sigin_jf2);
        mTvDay2 = contentView.findViewById(R.id.tv_day2);
        mLinJf2 = contentView.findViewById(R.id.lin_jf2);
        mTvAddJf2 = contentView.findViewById(R.id.tv_add_jf2);
        mRlDay3 = contentView.findViewById(R.id.rl_day3);

        mIvSiginRl3 = contentView.findViewById(R.id.iv_sigin_rl3);
        mIvJx3 = contentView.findViewById(R.id.iv_jx3);
        mTvSiginJf3 = contentView.findViewById(R.id.tv_sigin_jf3);

        mTvDay3 = contentView.findViewById(R.id.tv_day3);
        mLinJf3 = contentView.findViewById(R.id.lin_jf3);
        mTvAddJf3 = contentView.findViewById(R.id.tv_add_jf3);

        mRlDay4 = contentView.findViewById(R.id.rl_day4);
        mIvSiginRl4 = contentView.findViewById(R.id.iv_sigin_rl4);
        mIvJx4 = contentView.findViewById(R.id.iv_jx4);
        mTvSiginJf4 = contentView.findViewById(R.id.tv_sigin_jf4);
        mTvDay4 = contentView.findViewById(R.id.tv_day4);
        mLinJf4 = contentView.findViewById(R.id.lin_jf4);
        mTvAddJf4 = contentView.findViewById(R.id.tv_add_jf4);

        mRlDay5 = contentView.findViewById(R.id.rl_day5);
        mIvSiginRl5 = contentView.findViewById(R.id.iv_sigin_rl5);
        mIvJx5 = contentView.findViewById(R.id.iv_jx5);
        mTvSiginJf5 = contentView.findViewById(R.id.tv_sigin_jf5);
        mTvDay5 = contentView.findViewById(R.id.tv_day5);
        mLinJf5 = contentView.findViewById(R.id.lin_jf5);
        mTvAddJf5 = contentView.findViewById(R.id.tv_add_jf5);
        mRlDay6 = contentView.findViewById(R.id.rl_day6);
        mIvSiginRl6 = contentView.findViewById(R.id.iv_sigin_rl6);
        mIvJx6 = contentView.findViewById(R.id.iv_jx6);
        mTvSiginJf6 = contentView.findViewById(R.id.tv_sigin_jf6);
        mTvDay6 = contentView.findViewById(R.id.tv_day6);
        mLinJf6 = contentView.findViewById(R.id.lin_jf6);
        mTvAddJf6 = contentView.findViewById(R.id.tv_add_jf6);

        // Day seven is looked up separately and has no mIvJx view.
        mRlDay7 = contentView.findViewById(R.id.rl_day7);
        mTvDay7 = contentView.findViewById(R.id.tv_day7);
        mTvSiginJf7 = contentView.findViewById(R.id.tv_sigin_jf7);
        mLinJf7 = contentView.findViewById(R.id.lin_jf7);
        mTvAddJf7 = contentView.findViewById(R.id.tv_add_jf7);
        mIvSiginRl7 = contentView.findViewById(R.id.iv_sigin_rl7);

        // this::onClick adapts the class's own View.OnClickListener method, and the close icon is
        // wired the same way at the end of onCreate.
        mTvSigin = contentView.findViewById(R.id.tv_sigin);
        mTvSigin.setOnClickListener(this::onClick);

        mRlDays.add(mRlDay1);
        mRlDays.add(mRlDay2);
        mRlDays.add(mRlDay3);
        mRlDays.add(mRlDay4);
        mRlDays.add(mRlDay5);
        mRlDays.add(mRlDay6);

        mIvSiginRls.add(mIvSiginRl1);
        mIvSiginRls.add(mIvSiginRl2);
        mIvSiginRls.add(mIvSiginRl3);
        mIvSiginRls.add(mIvSiginRl4);
        mIvSiginRls.add(mIvSiginRl5);
        mIvSiginRls.add(mIvSiginRl6);

        mIvJxs.add(mIvJx1);
        mIvJxs.add(mIvJx2);
        mIvJxs.add(mIvJx3);
        mIvJxs.add(mIvJx4);
        mIvJxs.add(mIvJx5);
        mIvJxs.add(mIvJx6);

        mTvSiginJfs.add(mTvSiginJf1);
        mTvSiginJfs.add(mTvSiginJf2);
        mTvSiginJfs.add(mTvSiginJf3);
        mTvSiginJfs.add(mTvSiginJf4);
        mTvSiginJfs.add(mTvSiginJf5);
        mTvSiginJfs.add(mTvSiginJf6);

        mTvDays.add(mTvDay1);
        mTvDays.add(mTvDay2);
        mTvDays.add(mTvDay3);
        mTvDays.add(mTvDay4);
        mTvDays.add(mTvDay5);
        mTvDays.add(mTvDay6);

        mLinJfs.add(mLinJf1);
        mLinJfs.add(mLinJf2);
        mLinJfs.add(mLinJf3);
        mLinJfs.add(mLinJf4);
        mLinJfs.add(mLinJf5);
        mLinJfs.add(mLinJf6);

        mTvAddJfs.add(mTvAddJf1);
        mTvAddJfs.add(mTvAddJf2);
        mTvAddJfs.add(mTvAddJf3);
        mTvAddJfs.add(mTvAddJf4);
        mTvAddJfs.add(mTvAddJf5);
        mTvAddJfs.add(mTvAddJf6);

        // Runs after every lookup and list fill, because it needs mTvSigin and initView indexes
        // all the lists.
        initData();

        findViewById(R.id.iv_close).setOnClickListener(this::onClick);
    }

    private void initData() {
        // With no cached record nothing is styled. The views keep their layout defaults, and
        // signDay and signState keep their previous values.
        if (MMkvUtils.getUserCenter() != null) {
            UserCenter userCenter = MMkvUtils.getUserCenter();
            signDay = userCenter.getSign_days();
            signState = userCenter.getSign_status();
            // signState 1 means today is already claimed. The button turns flat grey and is
            // disabled, so taps do not reach onClick.
            if (signState == 1) {
                mTvSigin.setGraEnable(false);
                mTvSigin.setBackgroungColor(ResCompat.getColor(R.color.ca9));
                mTvSigin.setEnabled(false);
                mTvSigin.setText("今日已签到");
            } else {
                // Any other status value, 0 included, restores the cFF3748 to cFF6C79 gradient and
                // enables the button.
                mTvSigin.setGraEnable(true);
                mTvSigin.setBackgroungColor(Color.TRANSPARENT);
                mTvSigin.setGraColor(ResCompat.getColor(R.color.cFF3748), ResCompat.getColor(R.color.cFF6C79));
                mTvSigin.setEnabled(true);
                mTvSigin.setText("点击签到");
            }
            // Both steps read the same cached record. initView only toggles visibility, colours,
            // icons and the label anchor, never text.
            initIntegral();
            initView();
        }
    }

    /**
     * Rereads the cache and repaints everything. It shows new state only after the cached
     * UserCenter has been updated, since initData is the only place signDay and signState are set.
     */
    public void refreshData() {
        initData();
    }

    private void initIntegral() {
        // This is a raw list, and each element becomes text through string concatenation.
        List integral_amount_arr = MMkvUtils.getUserCenter().getIntegral_amount_arr();
        // A missing amount leaves that slot's text untouched. With five amounts, slots one to five
        // are set and slot six keeps its layout text.
        for (int i = 0; i < mTvSiginJfs.size(); i++) {
            if (integral_amount_arr.size() - 1 >= i) {
                mTvSiginJfs.get(i).setText(integral_amount_arr.get(i) + "积分");
                mTvAddJfs.get(i).setText("+" + integral_amount_arr.get(i));
            }
        }
        // Day seven reads index 6, and only when at least seven amounts exist. Entries beyond the
        // seventh are ignored.
        if (integral_amount_arr.size() >= 7) {
            mTvSiginJf7.setText(integral_amount_arr.get(6) + "积分");
            mTvAddJf7.setText("+" + integral_amount_arr.get(6));
        }
    }

    /**
     * Paints the slot states from signDay and signState. The unclaimed look shows the point label
     * and mIvJx, with the day label above mIvJx. The claimed look shows the mLinJf badge and a
     * check-in icon, with the day label above mLinJf. The sigin1 background marks the current day,
     * sigin3 marks claimed days and sigin2 marks the rest.
     */
    private void initView() {
        if (signDay == 0) { // 重来
            // signState is not read in this branch. Day one is drawn as the current unclaimed day,
            // and all other slots, day seven included, as future ones.
            for (int i = 0; i < 6; i++) {
                if (i == signDay) {
                    mRlDays.get(i).setBackgroundResource(R.drawable.shape_task_sigin1_radius);
                    mTvDays.get(i).setTextColor(ResCompat.getColor(R.color.white));
                    mTvSiginJfs.get(i).setTextColor(ResCompat.getColor(R.color.white));
                } else {
                    mRlDays.get(i).setBackgroundResource(R.drawable.shape_task_sigin2_radius);
                    mTvDays.get(i).setTextColor(ResCompat.getColor(R.color.c_47));
                    mTvSiginJfs.get(i).setTextColor(ResCompat.getColor(R.color.c_47));
                }
                // addRule edits the existing params in place and replaces any ABOVE anchor set by
                // an earlier pass, moving the label back above mIvJx.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvDays.get(i).getLayoutParams();
                layoutParams.addRule(RelativeLayout.ABOVE, mIvJxs.get(i).getId());
                mLinJfs.get(i).setVisibility(GONE);
                mTvSiginJfs.get(i).setVisibility(VISIBLE);
                mIvJxs.get(i).setVisibility(VISIBLE);
                mIvSiginRls.get(i).setVisibility(GONE);
            }
            mRlDay7.setBackgroundResource(R.drawable.shape_task_sigin2_radius);
            mLinJf7.setVisibility(GONE);
            mTvSiginJf7.setVisibility(VISIBLE);
            mTvDay7.setTextColor(ResCompat.getColor(R.color.c_47));
        } else if (signDay == 7) { // 前6天均已签到
            // All six loop slots take the claimed look with the plain sigined2 icon; only day
            // seven depends on signState.
            for (int i = 0; i < 6; i++) {
                mRlDays.get(i).setBackgroundResource(R.drawable.shape_task_sigin3_radius);
                mTvDays.get(i).setTextColor(ResCompat.getColor(R.color.teal_200));

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvDays.get(i).getLayoutParams();
                layoutParams.addRule(RelativeLayout.ABOVE, mLinJfs.get(i).getId());

                mLinJfs.get(i).setVisibility(VISIBLE);
                mTvSiginJfs.get(i).setVisibility(GONE);
                mIvJxs.get(i).setVisibility(GONE);
                mIvSiginRls.get(i).setVisibility(VISIBLE);
                mIvSiginRls.get(i).setImageResource(R.mipmap.icon_task_sigined2);
            }
            if (signState == 0) { // 今日未领取
                mRlDay7.setBackgroundResource(R.drawable.shape_task_sigin2_radius);
                mLinJf7.setVisibility(GONE);
                mTvSiginJf7.setVisibility(VISIBLE);
                mTvDay7.setTextColor(ResCompat.getColor(R.color.c_47));
                // Only this branch and the next set mIvSiginRl7's image. The other branches leave
                // whatever it last showed.
                mIvSiginRl7.setImageResource(R.mipmap.icon_tasn_sigin_7);
            } else { // 今日已领取
                mRlDay7.setBackgroundResource(R.drawable.shape_task_sigin1_radius);
                mLinJf7.setVisibility(VISIBLE);
                mTvSiginJf7.setVisibility(GONE);
                mTvDay7.setTextColor(ResCompat.getColor(R.color.white));
                mIvSiginRl7.setImageResource(R.mipmap.icon_task_sigined7);
            }
        } else {
            if (signState == 0) { // 未签
                // signDay counts claimed days, so index signDay is today's slot. With signDay 3,
                // slots 0 to 2 are claimed, slot 3 is highlighted and slots 4 and 5 are future.
                // With signDay 6, every loop slot is claimed and none is highlighted.
                for (int i = 0; i < 6; i++) {
                    if (i == signDay) {
                        mRlDays.get(i).setBackgroundResource(R.drawable.shape_task_sigin1_radius);
                        mTvDays.get(i).setTextColor(ResCompat.getColor(R.color.white));
                        mTvSiginJfs.get(i).setTextColor(ResCompat.getColor(R.color.white));

                        // The day label's ABOVE anchor is not touched here or in the future
                        // branch, so it keeps whatever the layout or an earlier pass gave it.
                        mLinJfs.get(i).setVisibility(GONE);
                        mTvSiginJfs.get(i).setVisibility(VISIBLE);
                        mIvJxs.get(i).setVisibility(VISIBLE);
                        mIvSiginRls.get(i).setVisibility(GONE);
                    } else if (i < signDay) {
                        mRlDays.get(i).setBackgroundResource(R.drawable.shape_task_sigin3_radius);
                        mTvDays.get(i).setTextColor(ResCompat.getColor(R.color.teal_200));

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvDays.get(i).getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ABOVE, mLinJfs.get(i).getId());

                        mLinJfs.get(i).setVisibility(VISIBLE);
                        mTvSiginJfs.get(i).setVisibility(GONE);
                        mIvJxs.get(i).setVisibility(GONE);
                        mIvSiginRls.get(i).setVisibility(VISIBLE);
                        mIvSiginRls.get(i).setImageResource(R.mipmap.icon_task_sigined2);
                    } else if (i > signDay) {
                        mRlDays.get(i).setBackgroundResource(R.drawable.shape_task_sigin2_radius);
                        mTvDays.get(i).setTextColor(ResCompat.getColor(R.color.c_47));
                        mTvSiginJfs.get(i).setTextColor(ResCompat.getColor(R.color.c_47));

                        mLinJfs.get(i).setVisibility(GONE);
                        mTvSiginJfs.get(i).setVisibility(VISIBLE);
                        mIvJxs.get(i).setVisibility(VISIBLE);
                        mIvSiginRls.get(i).setVisibility(GONE);
                    }
                }
                // In this branch day seven always shows the unclaimed look, and its icon is left
                // as it was.
                mRlDay7.setBackgroundResource(R.drawable.shape_task_sigin2_radius);
                mLinJf7.setVisibility(GONE);
                mTvSiginJf7.setVisibility(VISIBLE);
                mTvDay7.setTextColor(ResCompat.getColor(R.color.c_47));
            } else { // 已签
                // After signing, today's slot is index signDay - 1. With signDay 3, slot 2 gets
                // the highlighted claimed look and the sigined1 icon, slots 0 and 1 get the plain
                // claimed look, and slots 3 to 5 the future look.
                for (int i = 0; i < 6; i++) {
                    if (i == signDay - 1) {
                        mRlDays.get(i).setBackgroundResource(R.drawable.shape_task_sigin1_radius);
                        mTvDays.get(i).setTextColor(ResCompat.getColor(R.color.white));

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvDays.get(i).getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ABOVE, mLinJfs.get(i).getId());

                        mLinJfs.get(i).setVisibility(VISIBLE);
                        mTvSiginJfs.get(i).setVisibility(GONE);
                        mIvJxs.get(i).setVisibility(GONE);
                        mIvSiginRls.get(i).setVisibility(VISIBLE);
                        mIvSiginRls.get(i).setImageResource(R.mipmap.icon_task_sigined1);
                    } else if (i < signDay - 1) {
                        mRlDays.get(i).setBackgroundResource(R.drawable.shape_task_sigin3_radius);
                        mTvDays.get(i).setTextColor(ResCompat.getColor(R.color.teal_200));

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvDays.get(i).getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ABOVE, mLinJfs.get(i).getId());

                        mLinJfs.get(i).setVisibility(VISIBLE);
                        mTvSiginJfs.get(i).setVisibility(GONE);
                        mIvJxs.get(i).setVisibility(GONE);
                        mIvSiginRls.get(i).setVisibility(VISIBLE);
                        mIvSiginRls.get(i).setImageResource(R.mipmap.icon_task_sigined2);
                    } else if (i > (signDay - 1)) {
                        mRlDays.get(i).setBackgroundResource(R.drawable.shape_task_sigin2_radius);
                        mTvDays.get(i).setTextColor(ResCompat.getColor(R.color.c_47));
                        mTvSiginJfs.get(i).setTextColor(ResCompat.getColor(R.color.c_47));

                        mLinJfs.get(i).setVisibility(GONE);
                        mTvSiginJfs.get(i).setVisibility(VISIBLE);
                        mIvJxs.get(i).setVisibility(VISIBLE);
                        mIvSiginRls.get(i).setVisibility(GONE);
                    }
                }
                // Day seven is reset here too. Its claimed look is drawn only in the signDay == 7
                // branch.
                mRlDay7.setBackgroundResource(R.drawable.shape_task_sigin2_radius);
                mLinJf7.setVisibility(GONE);
                mTvSiginJf7.setVisibility(VISIBLE);
                mTvDay7.setTextColor(ResCompat.getColor(R.color.c_47));
            }

        }

    }

    /**
     * This overloads rather than overrides View.setOnClickListener, since it takes the nested
     * interface. It swaps the host callback and attaches no click handler to the popup view.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Host callback; in this class onClick passes type 1 for a check-in request and no other
     * value.
     */
    public interface OnClickListener {
        void onClick(int type);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout whose ids the findViewById calls in onCreate look up.
        return R.layout.yhjy_pop_task_sigin;
    }

    @Override
    public void onClick(View v) {
        // The signState guard repeats the disabled-button check. The popup only reports the
        // request to the host and changes no state itself.
        if (v.getId() == R.id.tv_sigin) {
            if (signState == 1) return;
            if (onClickListener != null) onClickListener.onClick(1);
        } else if (v.getId() == R.id.iv_close) {
            // Closes the popup without notifying the host callback.
            dialog.dismiss();
        }
    }
}

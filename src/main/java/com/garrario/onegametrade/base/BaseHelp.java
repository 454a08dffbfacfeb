/*
 * Base for a home-page section that puts its own view into a parent ViewGroup. build() must be
 * called once before findViewById or the protected views are used, because it inflates the view,
 * appends it, and then runs onCreate and loadData. Sections on other layouts never get linContent,
 * mRecyclerView or mTvMore set, so those stay null.
 */
package com.garrario.onegametrade.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrario.onegametrade.R;

/**
 * One home-page section: build() inflates setContentView() into the given group and appends it.
 * Sections on the shared yhjy_layout_main_base_help get its views (root LinearLayout lin_content
 * holding a row of tv_title, tv_title_content (setTitle2) and tv_more, then recyclerView) and titles.
 */
public abstract class BaseHelp {

    protected Context mContext;
    protected LinearLayout linContent;
    protected RecyclerView mRecyclerView;
    protected TextView mTvMore;
    private final ViewGroup mViewGroup;
    private View mView;

    public BaseHelp(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
        mContext = viewGroup.getContext();
    }

    public BaseHelp build() {
        // Inflated with attachToRoot false so the parent's layout params apply, then added at the
        // end of the group, so sections appear in the order they are built.
        mView = LayoutInflater.from(mContext).inflate(setContentView(), mViewGroup, false);
        mViewGroup.addView(mView);
        // setContentView() is called again here, so it must return the same id every time.
        if (setContentView() == R.layout.yhjy_layout_main_base_help) {
            linContent = findViewById(R.id.lin_content);
            mRecyclerView = findViewById(R.id.recyclerView);
            mTvMore = findViewById(R.id.tv_more);
            setText(R.id.tv_title, setTitle());
            setText(R.id.tv_title_content, setTitle2());
        }
        onCreate();
        loadData();
        return this;
    }

    private void setText(int id, String text) {
        TextView textView = findViewById(id);
        if (textView != null) {
            textView.setText(text);
            // An empty title hides its TextView instead of leaving a blank gap; e.g. setTitle2()
            // returning "" or null hides tv_title_content.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public <V extends View> V findViewById(int id) {
        return mView.findViewById(id);
    }

    protected abstract int setContentView();

    protected abstract void onCreate();

    protected abstract void loadData();

    public abstract String setTitle();

    public abstract String setTitle2();
}

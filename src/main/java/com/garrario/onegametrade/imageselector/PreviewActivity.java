/*
 * Full-screen pager for a list of images passed through an Intent. openActivity puts the list, the
 * start page and the tap-to-close flag into extras, and onCreate reads them back, builds a black
 * FrameLayout holding a ViewPager and a counter, and moves to the start page. Each page is a
 * ProgressImageView created on demand and loaded with Glide, and its spinner is hidden once the
 * load succeeds or fails.
 */
package com.garrario.onegametrade.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：全屏左右翻页查看，底部显示"当前/总数"。The screen is built in code, it has no layout.
 */
public class PreviewActivity extends Activity {
    private static final String IMAGES = "images";
    private List<Image> mImages;
    private TextView mTvIndex;

    /**
     * The app has only the preview half of the image selector, so every preview is only a
     * preview; clickOnceBack lets a single tap on the picture close the screen.
     */
    public static void openActivity(Activity activity, List<Image> images, boolean isOnlyPreview,
                                    int position, boolean clickOnceBack) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        // Copied into an ArrayList because putExtra needs a Serializable; a null images list
        // throws here.
        intent.putExtra(IMAGES, new ArrayList<>(images));
        intent.putExtra(Constants.POSITION, position);
        intent.putExtra(Constants.Click_ONCE_BACK, clickOnceBack);
        activity.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A launch without this extra gives null, which is replaced next by an empty list so
        // getCount returns 0.
        mImages = (List<Image>) getIntent().getSerializableExtra(IMAGES);
        if (mImages == null) mImages = new ArrayList<>();
        // Defaults to false, so a tap does nothing unless the caller asked for tap-to-close.
        boolean clickOnceBack = getIntent().getBooleanExtra(Constants.Click_ONCE_BACK, false);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTvIndex = new TextView(this);
        mTvIndex.setTextColor(Color.WHITE);
        mTvIndex.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 30 dp converted to pixels; e.g. at density 3.0 the counter sits 90 px above the bottom.
        lp.bottomMargin = (int) (30 * getResources().getDisplayMetrics().density);
        root.addView(mTvIndex, lp);
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new view per page; ViewPager keeps only the pages near the current one and
                // destroyItem removes the rest.
                ProgressImageView view = new ProgressImageView(PreviewActivity.this);
                view.isNeedShowProgress(true);
                if (clickOnceBack) view.getImageView().setOnClickListener(v -> finish());
                Image image = mImages.get(position);
                // The large picture is shown when there is one
                String url = TextUtils.isEmpty(image.getHigh_path()) ? image.getPath() : image.getHigh_path();
                // Glide.with the activity ties the request to its lifecycle, so loads stop when
                // the screen is destroyed.
                Glide.with(PreviewActivity.this).load(url).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        view.hideProgress();
                        // Returning false lets Glide carry on as usual and put the error drawable
                        // or the image into the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        view.hideProgress();
                        return false;
                    }
                }).into(view.getImageView());
                // The page has to be in the container before it is returned, as PagerAdapter
                // requires.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra(Constants.POSITION, 0);
        viewPager.setCurrentItem(position);
        // Needed for a start position of 0: the pager is already at 0, so no page-selected
        // callback fires and the counter would stay blank.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Shows the page 1-based: position 0 of 4 images reads 1/4.
        mTvIndex.setText((position + 1) + "/" + mImages.size());
    }
}

/*
 * A TextView that folds long text. foldedText lays the text out at the width given to initWidth;
 * if it needs more lines than the fold count, it cuts the last visible line and appends an
 * ellipsis and a colored open label. show then picks the full text with a close label, the folded
 * text, or the plain text when no fold is needed, and can animate the height change. Taps flip the
 * expanded flag only when a fold exists, and setOriginalText always resets to folded.
 */
package com.garrario.onegametrade.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text folded to setMaxLines lines with a "展开" suffix; a tap expands it with a "收起" suffix and
 * a tap folds it again. initWidth must be given before setOriginalText so the fold can be measured.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final String OPEN = "展开";
    private static final String CLOSE = "收起";
    private static final String ELLIPSIS = "... ";
    private CharSequence originalText = "";
    /**
     * Layout width in pixels used to measure the fold. It is 0 until initWidth is called, which
     * disables folding.
     */
    private int textWidth;
    private int foldLines;
    private boolean hasAnimation;
    private boolean closeInNewLine;
    private int openSuffixColor = Color.BLUE;
    private int closeSuffixColor = Color.BLUE;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> {
            if (foldedText() != null) {
                expanded = !expanded;
                show(true);
            }
        });
    }

    public void initWidth(int width) {
        textWidth = width;
    }

    /**
     * Lines shown while folded; the expanded text is not limited.
     */
    @Override
    public void setMaxLines(int maxLines) {
        // Only stores the count and does not call super, so TextView's own line limit stays unset
        // and the expanded state can grow.
        foldLines = maxLines;
    }

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int color) {
        openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        closeSuffixColor = color;
    }

    public void setOriginalText(CharSequence text) {
        originalText = text == null ? "" : text;
        // New text always starts folded and is drawn without animation.
        expanded = false;
        show(false);
    }

    private void show(boolean animate) {
        CharSequence folded = foldedText();
        CharSequence text;
        if (folded == null) {
            text = originalText;
        } else if (expanded) {
            text = withSuffix(originalText, closeInNewLine ? "\n" : " ", CLOSE, closeSuffixColor);
        } else {
            text = folded;
        }
        // Skips the animation when it is not requested, when it is turned off, or before the first
        // layout, when there is no height to start from.
        if (!animate || !hasAnimation || getHeight() == 0) {
            setText(text);
            return;
        }
        int from = getHeight();
        setText(text);
        // Measuring at the current width with unbounded height gives the height the new text
        // needs, which is the animation's end value.
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ValueAnimator animator = ValueAnimator.ofInt(from, getMeasuredHeight()).setDuration(200);
        animator.addUpdateListener(a -> {
            // Each frame pins an exact height and requests a layout, stepping from the old height
            // to the new one over 200 ms.
            getLayoutParams().height = (int) a.getAnimatedValue();
            requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Returns to wrap content at the end so that later text or width changes size the
                // view normally.
                getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                requestLayout();
            }
        });
        animator.start();
    }

    /**
     * The first foldLines lines cut to leave room for "... 展开", or null when the text fits.
     */
    private CharSequence foldedText() {
        if (textWidth <= 0 || foldLines <= 0) {
            return null;
        }
        // Line offsets in this layout are character offsets in originalText, which the trimming
        // below relies on.
        Layout layout = new StaticLayout(originalText, getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        if (layout.getLineCount() <= foldLines) {
            return null;
        }
        // Trimming works on the last line that will show, at index foldLines - 1.
        int start = layout.getLineStart(foldLines - 1);
        int end = layout.getLineEnd(foldLines - 1);
        float suffixWidth = getPaint().measureText(ELLIPSIS + OPEN);
        while (end > start && (originalText.charAt(end - 1) == '\n'
                || getPaint().measureText(originalText, start, end) + suffixWidth > textWidth)) {
            end--;
        }
        // Keeps only the text before the cut, then appends the ellipsis and the label.
        return withSuffix(originalText.subSequence(0, end), ELLIPSIS, OPEN, openSuffixColor);
    }

    private static CharSequence withSuffix(CharSequence text, String separator, String suffix, int color) {
        // The separator stays uncolored; the span covers only the suffix, from start to the end.
        SpannableStringBuilder builder = new SpannableStringBuilder(text).append(separator);
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}

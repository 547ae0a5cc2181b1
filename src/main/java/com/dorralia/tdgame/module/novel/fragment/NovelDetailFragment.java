/*
 * Shows one novel's details: its outline, update time, status, size and a row of tag chips, with
 * an outline that collapses to three lines and expands with an animation. newInstance stores the
 * novel as a serializable argument, and onCreate reads it back. onCreateView binds the views,
 * fills them and then measures the outline twice, once with no line cap and once capped at three
 * lines. The two heights it records are the endpoints of the animation. expandTextView reads the
 * current max-lines value as its state, where three means collapsed.
 */
package com.dorralia.tdgame.module.novel.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.my.fragment.FragmentWithBottomBar;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class NovelDetailFragment extends FragmentWithBottomBar {
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private static final String ARG_NOVEL = "novel";

    @BindView(R.id.tvOutline) TextView mTvOutline;
    @BindView(R.id.tvNovelUpdateTime) TextView mTvNovelUpdateTime;
    @BindView(R.id.tvNovelState) TextView mTvNovelState;
    @BindView(R.id.tvNovelSize) TextView mTvNovelSize;
    @BindView(R.id.tagContainer) LinearLayout mTagContainer;
    @BindView(R.id.expandView) View mExpandView;
    @BindView(R.id.expandMask) View mExpandMask;

    /**
     * These are pixel heights of the outline capped at three lines and with all lines shown.
     * initOutlineTextView sets them, and expandTextView animates between them. Both stay 0 until
     * the view has been created.
     */
    private int mMinNovelOutLineHeight = 0;
    private int mMaxNovelOutlineHeight = 0;

    private NovelData mNovelData;

    /**
     * onAttach sets this before onCreateView runs, so addTags can inflate tag chips with it.
     */
    private LayoutInflater mInflater;

    private Unbinder mUnbinder;

    /**
     * onCreate reads the argument back without a null check, so the fragment must be created here
     * and not through the bare constructor.
     */
    public static NovelDetailFragment newInstance(NovelData novelData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_NOVEL, novelData);
        NovelDetailFragment fragment = new NovelDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNovelData = (NovelData) getArguments().getSerializable(ARG_NOVEL);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mInflater = LayoutInflater.from(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_novel_detail, container, false);
        mUnbinder = ButterKnife.bind(this, root);

        // The text has to be set before initOutlineTextView, because the line count and both
        // heights depend on the outline's content.
        fillData();
        initOutlineTextView();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    private void fillData() {
        mTvOutline.setText(mNovelData.getDesc());
        mTvNovelUpdateTime.setText(mNovelData.getUpdateAt());
        mTvNovelState.setText(mNovelData.getStatus());
        mTvNovelSize.setText(mNovelData.getSize());
        addTags(mNovelData.getTags());
    }

    private void addTags(List<String> tags) {
        // Clearing first means a refill never duplicates chips. A null list leaves the container
        // empty.
        mTagContainer.removeAllViews();

        if (tags != null) {
            for (String tag : tags) {
                TextView textView = (TextView) mInflater.inflate(R.layout.view_tag_gray, mTagContainer, false);
                textView.setText(tag);
                mTagContainer.addView(textView);
            }
        }
    }

    private void initOutlineTextView() {
        // This is the width the outline takes on screen: the display width minus the margin on
        // both sides, e.g. 1080 - 2 × 16 = 1048 px. Measuring at exactly this width gives the line
        // count and heights before the first layout pass.
        int maxWidth = getResources().getDisplayMetrics().widthPixels -
                getResources().getDimensionPixelSize(R.dimen.marginNovelDetailOutlineText) * 2;

        // The cap is lifted first so the measured height is that of the whole text.
        mTvOutline.setMaxLines(Integer.MAX_VALUE);
        mTvOutline.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mMaxNovelOutlineHeight = mTvOutline.getMeasuredHeight();

        // The toggle and mask show only when the full text needs more than three lines. A
        // five-line outline shows them, and a three-line one hides them.
        if (mTvOutline.getLineCount() <= 3) {
            mExpandMask.setVisibility(View.GONE);
            mExpandView.setVisibility(View.GONE);
        } else {
            mExpandView.setVisibility(View.VISIBLE);
            mExpandMask.setVisibility(View.VISIBLE);
        }

        // This restores the collapsed cap and measures again, so the second height covers just the
        // first three lines.
        mTvOutline.setMaxLines(3);
        mTvOutline.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mMinNovelOutLineHeight = mTvOutline.getMeasuredHeight();
    }

    @OnClick({R.id.expandView, R.id.expandMask})
    void expandTextView() {
        // A cap of exactly three means collapsed. Any other value is handled as expanded and
        // starts the collapse.
        if (TextViewCompat.getMaxLines(mTvOutline) == 3) {
            // The cap is lifted before growing, so the extra lines are laid out while the height
            // rises from the collapsed value to the full value.
            mTvOutline.setMaxLines(Integer.MAX_VALUE);
            // With the property name "height", the animator calls TextView.setHeight on each frame
            // for 200 ms, using the two heights measured in initOutlineTextView.
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mTvOutline,
                    "height", mMinNovelOutLineHeight, mMaxNovelOutlineHeight);
            objectAnimator.setDuration(200);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mExpandView == null) {
                        // the view was unbound while the animation ran
                        return;
                    }
                    // The toggle's selected state is set to match the expanded outline once
                    // growing ends.
                    mExpandView.setSelected(true);
                }
            });
            objectAnimator.start();
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mTvOutline,
                    "height", mMaxNovelOutlineHeight, mMinNovelOutLineHeight);
            objectAnimator.setDuration(200);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mExpandView == null) {
                        // the view was unbound while the animation ran
                        return;
                    }
                    // The cap returns to three only after shrinking ends, so every line stays
                    // drawn while the height falls back.
                    mTvOutline.setMaxLines(3);
                    mExpandView.setSelected(false);
                }
            });
            objectAnimator.start();
        }
    }
}

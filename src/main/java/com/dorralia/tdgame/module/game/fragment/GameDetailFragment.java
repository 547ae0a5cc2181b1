/*
 * Shows a game's description, status, update time, size and tags, with a description that
 * collapses to three lines and expands on tap. onCreateView fills the views from the GameModel
 * argument and measures the description twice at screen width. The first measurement has no line
 * limit and the second has three lines, and both heights are kept for the animations.
 * expandTextView treats the current maximum line count as its state, where three means collapsed.
 * Tags come from the model's tag list and fall back to its category when there are none.
 */
package com.dorralia.tdgame.module.game.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.dorralia.tdgame.comm.util.TimeFormatter;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.dsl.TagModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameDetailFragment extends Fragment {
    @BindView(R.id.tvOutline)
    TextView mTvOutline;
    @BindView(R.id.tvGameUpdateTime)
    TextView mTvGameUpdateTime;
    @BindView(R.id.tvGameState)
    TextView mTvGameState;
    @BindView(R.id.tvGameSize)
    TextView mTvGameSize;
    @BindView(R.id.tagContainer)
    LinearLayout mTagContainer;
    @BindView(R.id.expandMask)
    View mExpandMask;
    @BindView(R.id.expandView)
    View mExpandView;

    private GameModel mGameModel;
    private Unbinder mUnbinder;

    private static final String ARG_MODEL = "gameModel";
    /**
     * Pixel heights set in initOutlineTextView; the expand and collapse animations run between
     * them.
     */
    private int mMinGameOutlineHeight = 0;
    private int mMaxGameOutlineHeight = 0;

    public static GameDetailFragment newInstance(GameModel gameModel){
        Bundle args = new Bundle();

        GameDetailFragment fragment = new GameDetailFragment();
        args.putSerializable(ARG_MODEL, gameModel);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; the model read here feeds every later fill.
        mGameModel = (GameModel) getArguments().getSerializable(ARG_MODEL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        View root = inflater.inflate(R.layout.fragment_game_detail, container, false);
        // fillData must run first, because initOutlineTextView measures the text it sets.
        mUnbinder = ButterKnife.bind(this, root);

        fillData();
        initOutlineTextView();
        addTags();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    //填充数据
    String description = "";

    private void fillData() {
        // A null description leaves the empty default, so the replace calls during collapse
        // measurement still have a string.
        if(mGameModel.getDesc()!=null){
            description = mGameModel.getDesc();
        }
        mTvOutline.setText(description);
        mTvGameState.setText(mGameModel.getStatus());
        // A missing update time shows the current time instead.
        mTvGameUpdateTime.setText(TimeFormatter.format(mGameModel.getUpdateAt() == null ? new Date() : mGameModel.getUpdateAt()));
        mTvGameSize.setText(mGameModel.getSize());
    }

    //控制TextView展开收缩
    private void initOutlineTextView() {
        // Measuring width is the screen width minus the margin on both sides; for example, a 1080
        // px screen with a 24 px margin gives 1032 px.
        int width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.marginNovelDetailOutlineText) * 2;
        mTvOutline.setMaxLines(Integer.MAX_VALUE);
        // An exact width with an unspecified height yields the full height of all lines before any
        // layout pass.
        mTvOutline.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mMaxGameOutlineHeight = mTvOutline.getMeasuredHeight();

        // Three or fewer lines fit without truncation, so both expand controls are hidden.
        if (mTvOutline.getLineCount() <= 3) {
            mExpandMask.setVisibility(View.GONE);
            mExpandView.setVisibility(View.GONE);
        } else {
            mExpandMask.setVisibility(View.VISIBLE);
            mExpandView.setVisibility(View.VISIBLE);
        }

        // The collapsed form strips line breaks so the three lines fill with running text, and it
        // is measured again for the collapsed height.
        mTvOutline.setMaxLines(3);
        mTvOutline.setText(description.replace("\r","").replace("\n",""));
        mTvOutline.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mMinGameOutlineHeight = mTvOutline.getMeasuredHeight();
    }

    @OnClick({R.id.expandMask, R.id.expandView})
    void expandTextView(){
        // A maximum of three lines means collapsed; any other value is treated as expanded.
        if (TextViewCompat.getMaxLines(mTvOutline) == 3) {
            mTvOutline.setText(mGameModel.getDesc());
            mTvOutline.setMaxLines(Integer.MAX_VALUE);

            // The full text and unlimited lines are set first, then the height animates from the
            // collapsed to the full measured value over 200 ms.
            ObjectAnimator animator = ObjectAnimator.ofInt(mTvOutline, "height", mMinGameOutlineHeight, mMaxGameOutlineHeight);
            animator.setDuration(200);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mExpandView == null) {
                        // the view was unbound while the animation ran
                        return;
                    }
                    // The selected state on the expand view marks the outline as expanded.
                    mExpandView.setSelected(true);
                }
            });
            animator.start();
        } else {
            // The height shrinks first, and only when the animation ends are the text and the
            // three-line limit restored, so the full text stays visible while it shrinks.
            ObjectAnimator animator = ObjectAnimator.ofInt(mTvOutline, "height", mMaxGameOutlineHeight, mMinGameOutlineHeight);
            animator.setDuration(200);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mExpandView == null) {
                        // the view was unbound while the animation ran
                        return;
                    }
                    mTvOutline.setText(mGameModel.getDesc().replace("\n","").replace("\r",""));
                    mTvOutline.setMaxLines(3);

                    mExpandView.setSelected(false);
                }
            });

            animator.start();
        }
    }

    //加载tag
    private void addTags() {
        List<String> tags = new ArrayList<>();

        // Tag names are collected in the model's order.
        if(mGameModel.getTags()!=null) {
            for (TagModel t : mGameModel.getTags()) {
                tags.add(t.getName());
            }
        }

        // With no tags, the category becomes the single tag.
        if(tags.isEmpty()){
            tags.add(mGameModel.getCategory());
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        //清除TAG
        mTagContainer.removeAllViews();
        for(String tag : tags){
            // Inflating with attachToRoot false gives the container's layout params, and addView
            // then attaches each tag once.
            TextView tvTag = (TextView) inflater.inflate(R.layout.view_tag_gray, mTagContainer, false);
            tvTag.setText(tag);
            mTagContainer.addView(tvTag);
        }

    }
}

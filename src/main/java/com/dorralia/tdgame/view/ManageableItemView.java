/*
 * A list row that inflates its own layout, binds its children and shows one of three styles:
 * history (update time and long button), download (progress bar and pause/resume button), or book
 * (update time only). The row is measured wider than its parent by the selected-indicator width
 * and starts shifted left by that width, so the indicator is hidden until open or openAnimation
 * slides it in. While attached to a window it listens to TDDownloadDataManager. Once enabled and
 * given a token, it updates its download button and progress from that token's state. Selection
 * changes go to an OnItemSelectedListener and short-button clicks go to an
 * OnDownloadButtonClickListener.
 */
package com.dorralia.tdgame.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.download.TDDownloadDataManager;
import com.dorralia.tdgame.download.TDDownloadStateManager;
import com.dorralia.tdgame.download.data.DownloadStateData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ManageableItemView extends RelativeLayout implements TDDownloadDataManager.OnDownloadDataChangeListener {

    @BindView(R.id.image) ImageView mImage;
    @BindView(R.id.tvUpdate) TextView mTvUpdateTips;

    @BindView(R.id.buttonContainer) View mButtonContainer;
    @BindView(R.id.longerButton) Button mLongerButton;
    @BindView(R.id.shorterButton) Button mShorterButton;

    @BindView(R.id.tvTitle) TextView mTvTitle;
    @BindView(R.id.tvSize) TextView mTvSize;
    @BindView(R.id.tvUpdateTime) TextView mTvUpdateTime;

    @BindView(R.id.tagContainer) LinearLayout mTagContainer;
    @BindView(R.id.progressbarContainer) View mProgressbarContainer;
    @BindView(R.id.linearProgressBar) LinearProgressBar mLinearProgressBar;
    @BindView(R.id.progressText) TextView mProgressText;
    @BindView(R.id.tagScroller) View mTagScroller;

    @BindView(R.id.selectedIndicator) View mSelectedIndicator;
    @BindView(R.id.selectedIndicatorImage) ImageView mSelectedIndicatorImage;

    private LayoutInflater mInflater;

    /**
     * Pixel width of the selected indicator, used both as extra measured width and as the hidden
     * left shift.
     */
    private int indicatorWidth;

    /**
     * Locale.ENGLISH keeps the year-month-day digits in ASCII whatever the device locale is.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Default style, applied by init through changeItemStyle.
     */
    private ManageableItemStyle mItemStyle = ManageableItemStyle.HISTORY;

    public enum ManageableItemStyle {
        HISTORY, DOWNLOAD, BOOK
    }

    public ManageableItemView(Context context) {
        this(context, null);
    }

    public ManageableItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManageableItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this view makes the layout's views direct children, which ButterKnife.bind
        // then needs in order to find them.
        LayoutInflater.from(context).inflate(R.layout.layout_list_manageable_item, this, true);
        ButterKnife.bind(this);

        // setDownloadButtonState stores "not downloading" as the selected flag, so a click on a
        // selected (paused) button resumes and any other click pauses; clicks do nothing while no
        // listener is set.
        mShorterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDownloadButtonClickListener != null) {
                    if (mShorterButton.isSelected()) {
                        mOnDownloadButtonClickListener.onResumeDownload();
                    } else {
                        mOnDownloadButtonClickListener.onPauseDownload();
                    }
                }
            }
        });

        indicatorWidth = getResources().getDimensionPixelSize(R.dimen.sizeListManageableItemSelectedIndicator);
        // Starts closed: the leftmost indicatorWidth pixels sit off the left edge.
        setTranslationX(-indicatorWidth);

        // Must run after binding, because it sets the visibility of bound views.
        changeItemStyle();

        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registering only while attached means the manager holds this row and calls back to it
        // only while it is in a window.
        TDDownloadDataManager.getInstance(getContext()).addDownloadDataChangeListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        TDDownloadDataManager.getInstance(getContext()).removeDownloadDataChangeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * For example, DOWNLOAD hides the update time and long button and shows the progress container
     * and short button; BOOK shows only the update time.
     */
    private void changeItemStyle() {
        if (mItemStyle != ManageableItemStyle.BOOK) {
            mTvUpdateTime.setVisibility(mItemStyle == ManageableItemStyle.HISTORY ? VISIBLE : GONE);
            mProgressbarContainer.setVisibility(mItemStyle == ManageableItemStyle.DOWNLOAD ? VISIBLE : GONE);
            mLongerButton.setVisibility(mItemStyle == ManageableItemStyle.HISTORY ? VISIBLE : GONE);
            mShorterButton.setVisibility(mItemStyle == ManageableItemStyle.DOWNLOAD ? VISIBLE : GONE);
        } else {
            mTvUpdateTime.setVisibility(VISIBLE);
            mProgressbarContainer.setVisibility(GONE);
            mLongerButton.setVisibility(GONE);
            mShorterButton.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The requested width is widened and forced to EXACTLY, e.g. 720 offered with a 48
        // indicator measures 768; with translationX of -48 the visible 720 lines up with the
        // parent.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) + indicatorWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setItemStyle(ManageableItemStyle style) {
        mItemStyle = style;
        changeItemStyle();
    }

    public void setProgressValue(float value) {
        // Skips setting, formatting and redrawing when the value is unchanged.
        if (mLinearProgressBar.getValue() != value) {
            mLinearProgressBar.setValue(value);
            // The text is built from the bar's stored value, truncated: 0.456 becomes (int) 45.6 =
            // 45 and shows "45%".
            mProgressText.setText(String.format(Locale.ENGLISH, "%d%%", (int) (mLinearProgressBar.getValue() * 100)));
            postInvalidate();
        }
    }

    /**
     * Replaces every existing tag; a null list leaves the container empty, and layouts whose root
     * is not a TextView are added without text.
     */
    public void addTags(List<String> tags, @LayoutRes int textLayout) {
        mTagContainer.removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                View view = mInflater.inflate(textLayout, mTagContainer, false);
                if (view instanceof TextView) {
                    ((TextView) view).setText(tag);
                }
                mTagContainer.addView(view);
            }
        }
    }

    /**
     * Shows a single tag; generateTagTextView casts the inflated root, so that layout's root must
     * be a TextView.
     */
    public void addTag(@StringRes int tagRes, @DrawableRes int bgRes) {
        mTagContainer.removeAllViews();
        TextView textView = generateTagTextView();
        textView.setBackgroundResource(bgRes);
        textView.setText(tagRes);
        mTagContainer.addView(textView);
    }

    public void addTagView(@LayoutRes int layout, @StringRes int tagRes) {
        addTagView(layout, getContext().getString(tagRes));
    }

    /**
     * Clears old tags first, so only this one tag remains.
     */
    public void addTagView(@LayoutRes int layout, String tag) {
        mTagContainer.removeAllViews();
        View view = mInflater.inflate(layout, mTagContainer, false);
        if (view instanceof TextView) {
            ((TextView) view).setText(tag);
        }
        mTagContainer.addView(view);
    }

    public ImageView getImageView() {
        return mImage;
    }

    public void setTitle(String text) {
        mTvTitle.setText(text);
    }

    public void setHistoryButtonText(String text) {
        mLongerButton.setText(text);
    }

    public void setHistoryButtonOnClickListener(OnClickListener listener) {
        mLongerButton.setOnClickListener(listener);
    }

    public void setDownloadButtonText(String text) {
        mShorterButton.setText(text);
    }

    /**
     * Selected means paused, which the short button's click listener reads; the button is also
     * re-enabled on every call.
     */
    public void setDownloadButtonState(boolean isDownloading) {
        mShorterButton.setSelected(!isDownloading);
        mShorterButton.setEnabled(true);
    }

    public void setSizeOrAuthor(String text) {
        mTvSize.setText(text);
    }

    public void setUpdateTime(Date date) {
        // The formatted date is inserted into the localized update-time pattern through
        // String.format.
        mTvUpdateTime.setText(String.format(getContext().getString(R.string.update_time_pattern), DATE_FORMAT.format(date)));
    }

    public void setUpdateTime(String text) {
        mTvUpdateTime.setText(text);
    }

    private TextView generateTagTextView() {
        return (TextView) mInflater.inflate(R.layout.layout_tag_text_right_margin, mTagContainer, false);
    }

    /**
     * Reached through the binder's debouncing listener; flips this row's selection, mirrors it on
     * the indicator image and reports the new state.
     */
    @OnClick(R.id.selectedIndicator)
    void OnSelectedIndicatorImageClick() {
        setSelected(! isSelected());
        mSelectedIndicatorImage.setSelected(isSelected());

        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onSelected(isSelected());
        }
    }

    /**
     * Sets an explicit value instead of toggling; the listener is notified even when the value has
     * not changed.
     */
    public void setItemSelected(boolean selected) {
        setSelected(selected);
        mSelectedIndicatorImage.setSelected(isSelected());

        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onSelected(isItemSelected());
        }
    }

    public boolean isItemSelected() {
        return isSelected();
    }

    private OnDownloadButtonClickListener mOnDownloadButtonClickListener;
    private OnItemSelectedListener mOnItemSelectedListener;

    public interface OnDownloadButtonClickListener {
        void onResumeDownload();
        void onPauseDownload();
    }

    public interface OnItemSelectedListener {
        void onSelected(boolean isSelected);
    }

    public void setOnDownloadButtonClickListener(OnDownloadButtonClickListener l) {
        mOnDownloadButtonClickListener = l;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        mOnItemSelectedListener = l;
    }

    /**
     * -1 means no download is tied to this row, and onDownloadDataUpdated ignores every event
     * while it is -1.
     */
    private int token = -1;

    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    /**
     * Jumps back to the hidden position with no animation.
     */
    public void close() {
        setTranslationX(-indicatorWidth);
    }

    public void open() {
        setTranslationX(0);
    }

    public void openAnimation() {
        // Slides from hidden to fully shown over 300 ms; the end listener pins the final position
        // at exactly 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, TRANSLATION_X, -indicatorWidth, 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setTranslationX(0);
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public void closeAnimation() {
        // The reverse slide; at the end the row is pinned hidden and its selected state is
        // cleared.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, TRANSLATION_X, 0, -indicatorWidth);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setTranslationX(-indicatorWidth);
                setSelected(false);
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * False by default, so rows ignore download updates until a caller opts in.
     */
    private boolean shouldProceedDownloadDataChangedEvent = false;

    public void setShouldProceedDownloadDataChangedEvent(boolean should) {
        shouldProceedDownloadDataChangedEvent = should;
    }

    // below functions for download
    @Override
    public void onDownloadDataAdded(int token) {

    }

    @Override
    public void onDownloadDataRemoved(int token) {

    }

    @Override
    public void onDownloadDataRemoved(List<Integer> tokenList) {

    }

    @Override
    public void onDownloadDataUpdated(int token, int state) {
        // Events arrive for every token while attached, so rows that have not opted in return at
        // once.
        if (! shouldProceedDownloadDataChangedEvent) {
            return;
        }

        // state 3 is ignored; states 0 and 1 count as downloading
        if (this.token != -1 && this.token == token && state != 3) {
            // Downloading makes the bar active, labels the button pause and leaves it unselected;
            // any other handled state labels it resume and marks it selected, meaning paused.
            boolean isDownloading = state == 1 || state == 0;
            if (isDownloading) {
                mLinearProgressBar.setActive(true);
                setDownloadButtonText(getContext().getString(R.string.pause_download));
                setDownloadButtonState(true);
            } else {
                mLinearProgressBar.setActive(false);
                setDownloadButtonText(getContext().getString(R.string.resume_download));
                setDownloadButtonState(false);
            }

            DownloadStateData stateData = TDDownloadStateManager.getInstance(getContext()).getStateByToken(token);
            // The cast binds before the division: a percent of 37.8 gives 37 / 100f = 0.37, and a
            // missing state gives 0.
            setProgressValue(stateData != null ? (int) stateData.getPercent() / 100f : 0);
        }
    }

    @Override
    public void onDownloadDataLastVisitedTimeUpdate(int token) {

    }
}

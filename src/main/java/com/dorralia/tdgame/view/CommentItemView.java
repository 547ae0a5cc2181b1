/*
 * A vertical card showing one comment: avatar, user name, publish time, text, reply and like
 * counters, and a divider above and below. The constructor inflates the comment layout into this
 * view and binds its children into the annotated fields. After that, the setters and getters just
 * forward to those children. The liked state is kept only in the like TextView's selected flag.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.TDViewCompat;

public class CommentItemView extends LinearLayout {

    /**
     * The fields are package-private so the binder in this package can assign them directly. They
     * stay null until ButterKnife.bind runs in init.
     */
    @BindView(R.id.avatar)
    ImageView mImageAvatar;

    @BindView(R.id.userName)
    TextView mTextViewUserName;

    @BindView(R.id.publishTime)
    TextView mTextViewPublishTime;

    @BindView(R.id.content)
    TextView mTextViewContent;

    @BindView(R.id.reply)
    TextView mTextViewReply;

    @BindView(R.id.like)
    TextView mTextViewLike;

    @BindView(R.id.topDivider)
    View mTopDivider;

    @BindView(R.id.bottomDivider)
    View mBottomDivider;

    private Rect mRect;

    private Paint mPaint;
    private int mBorderWidth = 10;

    public CommentItemView(Context context) {
        this(context, null);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        TDViewCompat.setBackground(context, this, R.color.colorCard);
        // attachToRoot is true, so the layout's views become children of this LinearLayout. This
        // must come before ButterKnife.bind, which looks the ids up among those children.
        LayoutInflater.from(context).inflate(R.layout.layout_comment_item, this, true);
        ButterKnife.bind(this);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setColor(Color.RED);
        mRect = new Rect();
    }

    public TextView getTextViewReply() {
        return mTextViewReply;
    }

    public TextView getTextViewLike() {
        return mTextViewLike;
    }

    public ImageView getImageAvatar() {
        return mImageAvatar;
    }

    public void setUserName(String username){
        mTextViewUserName.setText(username);
    }

    /**
     * The int is treated as a string resource id, not as text.
     */
    public void setUserName(@StringRes int resID){
        mTextViewUserName.setText(resID);
    }

    public void setPublishTime(String publishTime){
        mTextViewPublishTime.setText(publishTime);
    }

    public void setContent(String content){
        mTextViewContent.setText(content);
    }

    public void setContent(SpannableString content){
        mTextViewContent.setText(content);
    }

    public void setContent(@StringRes int resID){
        mTextViewContent.setText(resID);
    }

    /**
     * Converted to a String because setText(int) would treat the number as a string resource id.
     * Example: a count of 5 shows as "5".
     */
    public void setReplyCount(int count){
        mTextViewReply.setText(Integer.toString(count));
    }

    public void setLikeCount(int count){
        mTextViewLike.setText(Integer.toString(count));
    }

    /**
     * The selected flag is the only record of the liked state, and isLiked reads it back from the
     * same view.
     */
    public void setIsLiked(boolean isLiked){
        mTextViewLike.setSelected(isLiked);
    }

    public boolean isLiked(){
        return mTextViewLike.isSelected();
    }

    /**
     * The listener goes on the like TextView only, so taps elsewhere on the card do not reach it;
     * the reply listener below works the same way.
     */
    public void setOnLikeClickListener(OnClickListener listener){
        mTextViewLike.setOnClickListener(listener);
    }

    public void setOnReplyClickListener(OnClickListener listener){
        mTextViewReply.setOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setTopDividerVisibility(int visibility){
        mTopDivider.setVisibility(visibility);
    }

    public void setBottomDividerVisibility(int visibility){
        mBottomDivider.setVisibility(visibility);
    }
}

/*
 * A vertical list item for one game: an optional header with a dash line above it, and a clickable
 * content area showing an image, a title, an update marker and a category label. init inflates the
 * item layout into this view and binds its children. The setters then fill those children or
 * toggle their visibility.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorralia.tdgame.R;

public class GameItemView extends LinearLayout {

    @BindView(R.id.header)
    View mHeaderView;

    @BindView(R.id.dashLine)
    View mDashLine;

    @BindView(R.id.content)
    View mContentView;

    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.tvUpdate)
    TextView mTvUpdate;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    @BindView(R.id.tvCategory)
    TextView mTvCategory;

    @BindView(R.id.tvActivityCategory)
    TextView mActivityCategory;

    LayoutInflater mInflater;

    public GameItemView(Context context) {
        this(context ,null);
    }

    public GameItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_game_item, this, true);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, which assigns mDashLine; before that call the field is
        // null. From here on the view is drawn through a software layer instead of hardware
        // rendering.
        mDashLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mInflater = LayoutInflater.from(context);
    }

    public void setImage(Bitmap bitmap){
        mImageView.setImageBitmap(bitmap);
    }

    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    public void setTitle(@StringRes int title){
        mTvTitle.setText(title);
    }

    /**
     * Fills only the label that will be shown and hides the other with GONE, so it takes no space.
     * The hidden label keeps any older text. Example: with isActivity true, mActivityCategory gets
     * the text and is shown, while mTvCategory is gone.
     */
    public void setCategory( String category, boolean isActivity){
        if(!isActivity) {
            mTvCategory.setText(category);
        }else {
            mActivityCategory.setText(category);
        }
        mTvCategory.setVisibility(isActivity ? GONE : VISIBLE);
        mActivityCategory.setVisibility(isActivity ? VISIBLE : GONE);

    }

    public ImageView getImageView(){
        return mImageView;
    }

    public void setUpdate(boolean isUpdate){
        // INVISIBLE rather than GONE keeps the marker's space, so the rest of the row does not
        // shift when the flag changes.
        mTvUpdate.setVisibility(isUpdate ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        mContentView.setOnClickListener(listener);
    }

    public void setHeader(boolean isNeed){
        // The header and the dash line are always shown or hidden together.
        mHeaderView.setVisibility(isNeed ? VISIBLE : GONE);
        mDashLine.setVisibility(isNeed ? VISIBLE : GONE);
    }
}

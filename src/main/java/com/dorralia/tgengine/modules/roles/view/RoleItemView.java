/*
 * A fixed-height list row that inflates layout_role_item into itself. It exposes setters for the
 * avatar image and for the role's name and description, each taking either a direct value or a
 * resource id.
 */
package com.dorralia.tgengine.modules.roles.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.util.DensityUtil;

public class RoleItemView extends RelativeLayout {

    private ImageView mAvatar;
    private TextView mTvRoleName;
    private TextView mTvRoleDesc;

    public RoleItemView(Context context) {
        this(context, null);
    }

    public RoleItemView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor first, so the RelativeLayout is fully built
        // before init inflates children into it. The one-argument constructor reaches init through
        // here.
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById lookups below find them.
        inflater.inflate(R.layout.layout_role_item, this, true);

        mAvatar = (ImageView) findViewById(R.id.im_avatar);
        mTvRoleName = (TextView) findViewById(R.id.tv_name);
        mTvRoleDesc = (TextView) findViewById(R.id.tv_desc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, but height is forced to EXACTLY the pixel value
        // DensityUtil.dip2px gives for 100, so every row has the same height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), 100), MeasureSpec.EXACTLY));
    }

    public void setAvatarImage(Bitmap bitmap) {
        mAvatar.setImageBitmap(bitmap);
    }

    public void setAvatar(@DrawableRes int id) {
        mAvatar.setImageResource(id);
    }

    public void setRoleName(String name) {
        mTvRoleName.setText(name);
    }

    public void setRoleName(@StringRes int id) {
        mTvRoleName.setText(id);
    }

    public void setRoleDesc(String desc) {
        mTvRoleDesc.setText(desc);
    }

    public void setRoleDesc(@StringRes int id) {
        mTvRoleDesc.setText(id);
    }
}

/*
 * A FrameLayout toolbar that inflates its own layout and shows one of four sub-bars, chosen by
 * setStyle. Clicks look up a named Runnable in MenuActions and run it only if one is registered,
 * so the toolbar itself changes nothing beyond its own views. The manage button toggles an edit
 * mode: it relabels itself, hides the setting item, disables the segment group and passes the new
 * state to an EditAction. The two segment buttons are kept mutually exclusive by hand, and every
 * view field is null until init binds it.
 */
package com.dorralia.tdgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.menu.EditAction;
import com.dorralia.tdgame.menu.MenuActions;

public class SwitchToolBar extends FrameLayout {

    public enum Style {
        MY,//我的
        GAME,//游戏
        INFORMATION,//资讯
        HISTORY//历史

    }

    @BindView(R.id.toolbar_my)
    View mMyToolbarLayout;


    @BindView(R.id.toolbar_game)
    View mGameToolbarLayout;

    @BindView(R.id.toolbar_information)
    View mNovelToolbarLayout;
    @BindView(R.id.toolbar_history)
    View mHistoryToolbarLayout;

    @BindView(R.id.segmentedGroup)
    View mSegmentedGroup;


    @OnClick({R.id.barItem_Setting, R.id.barItem_Manage})
    void onBarItemClick(View view) {
        // Only the setting and manage ids are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.barItem_Setting: {
                Runnable runnable = MenuActions.getAction("action-setting");
                if (runnable != null) {
                    runnable.run();
                }
                break;
            }
            case R.id.barItem_Manage: {
                // Passing the negated selection makes each click toggle edit mode. An unselected
                // button enters editing, and a selected one leaves it.
                editEdit(!view.isSelected());
                break;
            }
        }
    }

    /**
     * 编辑
     */
    public void editEdit(boolean isSelect) {
        // The views change even when no action is registered. A registered action runs only if it
        // is an EditAction, after setEdited gets the flag. For example, editEdit(true) shows the
        // cancel text, disables mSegmentedGroup, hides mSetting, then calls setEdited(true) and
        // run. mManage must be a TextView, since it is cast to set the label.
        Runnable runnable = MenuActions.getAction("action-manage");
        mManage.setSelected(isSelect);
        ((TextView) mManage).setText(mManage.isSelected() ? R.string.cancel : R.string.my_toolbar_manage);
        mSegmentedGroup.setEnabled(!mManage.isSelected());
        mSetting.setVisibility(mManage.isSelected() ? View.GONE : View.VISIBLE);
        if (runnable instanceof EditAction) {
            ((EditAction) runnable).setEdited(mManage.isSelected());
            runnable.run();
        }
    }

    @OnClick(R.id.imgSearch)
    void onSearch() {
        Runnable runnable = MenuActions.getAction("action-search");
        if (runnable != null) {
            runnable.run();
        }
    }

    public void setManageable(boolean isManagable) {
        // This only enables or disables the button; an active edit mode stays on.
        mManage.setEnabled(isManagable);
    }

    @BindView(R.id.barItem_Setting)
    View mSetting;


    @BindView(R.id.barItem_Manage)
    View mManage;


    @BindView(R.id.segmentHistory)
    RadioButton mSegmentHistory;

    @BindView(R.id.segmentDownload)
    RadioButton mSegmentDownload;

    //登录
    @OnClick(R.id.im_avatar)
    void onAvatarClick(View view) {
        Runnable runnable = MenuActions.getAction("action-login");
        if (runnable != null) {
            runnable.run();
        }

    }

    @OnClick({R.id.segmentHistory, R.id.segmentDownload})
    void onSegmentClick(View view) {
        // Both buttons are set from the clicked id, so exactly one stays checked. Clicking the
        // already-checked one keeps it checked and still runs its action.
        mSegmentHistory.setChecked(view.getId() == R.id.segmentHistory);
        mSegmentDownload.setChecked(view.getId() == R.id.segmentDownload);
        Runnable runnable = null;
        // Any other id leaves runnable null, so nothing runs.
        switch (view.getId()) {
            case R.id.segmentHistory:
                runnable = MenuActions.getAction("action-segment-history");
                break;
            case R.id.segmentDownload:
                runnable = MenuActions.getAction("action-segment-download");
                break;
        }
        if (runnable != null) {
            runnable.run();
        }

    }

    @BindView(R.id.bgImage)
    View mBgImg;

    @BindView(R.id.tvUserName)
    TextView mTvUserName;

    public ImageView getImAvatar() {
        return mImAvatar;
    }

    public TextView getTvUserName() {
        return mTvUserName;
    }

    public SwitchToolBar(Context context) {
        this(context, null);
    }

    public SwitchToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass null attributes and a zero style attribute, so every
     * construction path reaches init.
     */
    public SwitchToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // The layout must be added as children before binding, because the binder requires every
        // id to be present.
        LayoutInflater.from(context).inflate(R.layout.layout_toolbar, this, true);
        ButterKnife.bind(this);
        // History starts checked, and no action runs for this initial state.
        mSegmentHistory.setChecked(true);
        mSegmentDownload.setChecked(false);
    }

    public void setStyle(Style style) {
        // For any style exactly one sub-bar is visible; the background image shows only with MY.
        mMyToolbarLayout.setVisibility(style == Style.MY ? VISIBLE : GONE);
        mBgImg.setVisibility(style == Style.MY ? VISIBLE : GONE);
        mGameToolbarLayout.setVisibility(style == Style.GAME ? VISIBLE : GONE);
        mNovelToolbarLayout.setVisibility(style == Style.INFORMATION ? VISIBLE : GONE);
        mHistoryToolbarLayout.setVisibility(style == Style.HISTORY ? VISIBLE : GONE);
    }


    @BindView(R.id.im_avatar)
    ImageView mImAvatar;
}

/*
 * Hosts the main screen: a pager that cannot be swiped, four bottom-bar tabs that pick its page, a
 * blurred bottom bar over the content, and a toolbar whose style follows the tab. onCreate binds
 * the views, reads the showNovel extra, sets up the bar and the red-dot listener, then builds the
 * pager and selects a tab, restoring the last one from the saved bundle. onBarItemClick is the
 * single path that changes tab, updating showTag, toolbar style, selected and bold state and the
 * pager page together. Menu runnables and the notification listener are registered on create and
 * released on destroy.
 */
package com.dorralia.tdgame.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.db.data.User;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.manager.UserNotificationInfoManager;
import com.dorralia.tdgame.menu.MenuActions;
import com.dorralia.tdgame.model.user.NotificationInfoData;
import com.dorralia.tdgame.module.main.adapter.MainViewPagerAdapter;
import com.dorralia.tdgame.module.search.activity.SearchActivity;
import com.dorralia.tdgame.module.setting.activity.SettingActivity;
import com.dorralia.tdgame.module.user.activity.UserActivity;
import com.dorralia.tdgame.module.user.contract.UserInfoPresenter;
import com.dorralia.tdgame.stats.StatsManager;
import com.dorralia.tdgame.view.NoScrollSwitchableViewPager;
import com.dorralia.tdgame.view.SwitchToolBar;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MainActivity extends AppCompatActivity
        implements UserNotificationInfoManager.OnNotificationInfoChangeListener {
    @BindView(R.id.barItem_History)
    TextView mBarItemHistory;
    @BindView(R.id.barItem_My)
    View mBarItemMy;
    @BindView(R.id.tvMy)
    TextView mTvBarItemMy;
    @BindView(R.id.redPointIndicator)
    View mRedPointIndicator;
    @BindView(R.id.barItem_Game)
    TextView mBarItemGame;
    @BindView(R.id.barItem_Information)
    TextView mBartItemNovel;
    @BindView(R.id.bottomBarLayout)
    BlurView mBottomBarLayout;
    @BindView(R.id.switchToolBar)
    SwitchToolBar mSwitchToolBar;
    @BindView(R.id.viewPager)
    NoScrollSwitchableViewPager mViewPager;

    /**
     * These tag strings are only compared and saved in this class: onSaveInstanceState stores the
     * current one and checkFragmentState maps it back to a tab.
     */
    private final String TAG_FRAGMENT_MY = "fragment_My";
    private final String TAG_FRAGMENT_TEXT_GAME = "fragment_TextGame";
    private final String TAG_FRAGMENT_INFORMATION = "fragment_Information";
    private final String TAG_FRAGMENT_HISTORY = "fragment_History";
    private final String ARG_SHOW_TAG = "show_Tag";
    private final static String ARG_SHOW_NOVEL = "showNovel";
    /**
     * Decides whether the information tab is visible; it stays false unless the intent carries the
     * extra.
     */
    private boolean isShowNovel = false;

    /**
     * A false showNovel hides the information tab; SplashActivity always passes true.
     */
    public static void startMainActivity(Context context, boolean showNovel) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(ARG_SHOW_NOVEL, showNovel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initStatusBar();
        // Binding needs the layout already set, because each lookup is required.
        ButterKnife.bind(this);
        // Read before initView, because initBarItem uses it to show or hide the information tab.
        isShowNovel = getIntent().getBooleanExtra(ARG_SHOW_NOVEL, false);
        initView();
        // Runs after initView so the bound bar can be measured for the adapter and the tabs
        // already have their listeners.
        checkFragmentState(savedInstanceState);
        // The runnables capture this activity; onDestroy puts null under the same keys.
        MenuActions.putAction("action-search", searchAction);
        MenuActions.putAction("action-setting", settingAction);
        MenuActions.putAction("action-login", loginAction);
        // Only a logged-in user gets a sync of user info and notifications, using the stored uid
        // and token.
        if (UserManager.getInstance(this).isLogin()) {
            User user = UserManager.getInstance(this).getUser();
            UserInfoPresenter presenter = new UserInfoPresenter(this);
            presenter.syncUserInfo(user.getUid(), user.getToken());
            presenter.syncNotification(user.getUid(), user.getToken());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // showTag is set by onBarItemClick during onCreate, so it holds the tab to restore.
        outState.putString(ARG_SHOW_TAG, showTag);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        MenuActions.putAction("action-search", null);
        MenuActions.putAction("action-setting", null);
        MenuActions.putAction("action-login", null);
        // Pairs with the add in initBarItem, so the manager stops calling into this activity after
        // destroy.
        UserNotificationInfoManager.getInstance().removeOnNotificationInfoChangedListener(this);
        super.onDestroy();
    }

    private void initStatusBar() {
        Window window = getWindow();
        // API 21 and up only: clearing the translucent flag, drawing system bar backgrounds and
        // the layout fullscreen and stable flags let content draw under the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void checkFragmentState(@Nullable final Bundle savedInstanceState) {
        // Swiping is disabled so pages change only through the bottom bar.
        mViewPager.setCanScroll(false);
        // The adapter gets the bar height measured right now, before any layout pass.
        mViewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), getBottomBarHeight()));
        // With four pages, a limit of 3 keeps every page alive from any position; from page 0,
        // pages 1 to 3 stay attached.
        mViewPager.setOffscreenPageLimit(3);
        if (savedInstanceState == null) {
            onBarItemClick(BarItemGame);
        } else {
            // A missing key falls back to the game tag, and any unknown tag also lands on the game
            // tab below.
            showTag = savedInstanceState.getString(ARG_SHOW_TAG, TAG_FRAGMENT_TEXT_GAME);
            @BarItem final int barItem;
            if (TAG_FRAGMENT_MY.equals(showTag)) {
                barItem = BarItemMy;
            } else if (TAG_FRAGMENT_INFORMATION.equals(showTag)) {
                barItem = BarItemInformation;
            } else if (TAG_FRAGMENT_HISTORY.equals(showTag)) {
                barItem = BarItemHistory;
            } else {
                barItem = BarItemGame;
            }
            onBarItemClick(barItem);
        }
    }

    private void initView() {
        initBlurView();
        initBarItem();
    }

    private void initBlurView() {
        View decorView = getWindow().getDecorView();
        View content = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        // Blurs what lies under the bar by sampling the content root, with the window background
        // as the base and a radius of 16.
        mBottomBarLayout.setupWith(content)
                .windowBackground(windowBackground)
                .blurAlgorithm(new RenderScriptBlur(this, true))
                .blurRadius(16f);
    }

    private void initBarItem() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                switch (v.getId()) {
                    case R.id.barItem_History:
                        // A click on an already selected tab is ignored, so it neither resends the
                        // stats event nor resets the page.
                        if (!v.isSelected()) {
                            onBarItemClick(BarItemHistory);
                        }
                        break;
                    case R.id.barItem_Game:
                        if (!v.isSelected()) {
                            onBarItemClick(BarItemGame);
                        }
                        break;
                    case R.id.barItem_Information:
                        if (!v.isSelected()) {
                            onBarItemClick(BarItemInformation);
                        }
                        break;
                    case R.id.barItem_My:
                        // This tab's selected state is kept on its inner text view, not on the
                        // clickable container, so that is what gets checked.
                        if (!mTvBarItemMy.isSelected()) {
                            onBarItemClick(BarItemMy);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mBarItemMy.setOnClickListener(listener);
        mBarItemGame.setOnClickListener(listener);
        mBartItemNovel.setOnClickListener(listener);
        mBarItemHistory.setOnClickListener(listener);
        if (isShowNovel) {
            mBartItemNovel.setVisibility(View.VISIBLE);
        } else {
            mBartItemNovel.setVisibility(View.GONE);
        }
        //红点改变监听
        UserNotificationInfoManager manager = UserNotificationInfoManager.getInstance();
        manager.addOnNotificationInfoChangeListener(this);
        NotificationInfoData data = manager.getInfoData();
        if (data == null || data.getToReadCount() == 0) {
            mRedPointIndicator.setVisibility(View.GONE);
        } else {
            mRedPointIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each value is passed straight to setCurrentItem as the page index, so History is page 0 and
     * My is page 3.
     */
    private static final int BarItemHistory = 0;
    private static final int BarItemGame = 1;
    private static final int BarItemInformation = 2;
    private static final int BarItemMy = 3;

    /**
     * Limits onBarItemClick's argument to the four constants, checked at compile time only, since
     * the annotation is not kept at runtime.
     */
    @IntDef({BarItemHistory, BarItemGame, BarItemInformation, BarItemMy})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarItem {
    }

    /**
     * Null until the first onBarItemClick.
     */
    private String showTag;

    private void onBarItemClick(@BarItem int barItem) {
        // These defaults keep the game tag and style if barItem matches no case, while the raw
        // number still reaches setCurrentItem.
        showTag = TAG_FRAGMENT_TEXT_GAME;
        SwitchToolBar.Style style = SwitchToolBar.Style.GAME;
        switch (barItem) {
            case BarItemHistory://游戏历史
                showTag = TAG_FRAGMENT_HISTORY;
                style = SwitchToolBar.Style.HISTORY;
                StatsManager.onMainTabHistoryClick(this);
                break;
            case BarItemGame://游戏大厅
                showTag = TAG_FRAGMENT_TEXT_GAME;
                style = SwitchToolBar.Style.GAME;
                StatsManager.onMainTabSaigaoClick(this);
                break;
            case BarItemInformation://资讯列表
                showTag = TAG_FRAGMENT_INFORMATION;
                style = SwitchToolBar.Style.INFORMATION;
                StatsManager.onMainTabNovelClick(this);
                break;
            case BarItemMy://个人中心
                showTag = TAG_FRAGMENT_MY;
                style = SwitchToolBar.Style.MY;
                StatsManager.onMainTabMyClick(this);
                break;
            default:
                break;
        }

        mSwitchToolBar.setStyle(style);
        // After these calls exactly one tab is selected, and the next lines draw that one bold and
        // the rest in the default face.
        mTvBarItemMy.setSelected(barItem == BarItemMy);
        mBarItemGame.setSelected(barItem == BarItemGame);
        mBartItemNovel.setSelected(barItem == BarItemInformation);
        mBarItemHistory.setSelected(barItem == BarItemHistory);
        mBarItemHistory.setTypeface(mBarItemHistory.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvBarItemMy.setTypeface(mTvBarItemMy.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mBarItemGame.setTypeface(mBarItemGame.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mBartItemNovel.setTypeface(mBartItemNovel.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Passing false switches the page without the scroll animation.
        mViewPager.setCurrentItem(barItem, false);
    }

    public View getBottomBarLayout() {
        return mBottomBarLayout;
    }

    public int getBottomBarHeight() {
        // Measures the bar at exactly the screen width with no height limit, so on a 1080 px wide
        // screen it returns whatever height the bar's content needs at 1080 px, even before the
        // bar is laid out.
        int width = getResources().getDisplayMetrics().widthPixels;
        mBottomBarLayout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return mBottomBarLayout.getMeasuredHeight();
    }

    public SwitchToolBar getSwitchToolBar() {
        return mSwitchToolBar;
    }

    @Override
    public void onInfoChanged(NotificationInfoData data) {
        // Same rule as at start-up: the dot shows only when data exists and its to-read count is
        // non-zero.
        if (data == null || data.getToReadCount() == 0) {
            mRedPointIndicator.setVisibility(View.GONE);
        } else {
            mRedPointIndicator.setVisibility(View.VISIBLE);
        }
    }

    private Runnable searchAction = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            startActivity(intent);
        }
    };

    private Runnable settingAction = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(intent);
            // The stats event is sent after the settings screen is started.
            StatsManager.onSettingClick(MainActivity.this);
        }
    };

    private Runnable loginAction = new Runnable() {
        @Override
        public void run() {
            // Opens the user screen only when no one is logged in; otherwise the action does
            // nothing.
            if (!UserManager.getInstance(getApplicationContext()).isLogin()) {
                Intent intent = new Intent(MainActivity.this, UserActivity.class);
                startActivity(intent);
                StatsManager.onUserAvatarClick(MainActivity.this);
            }
        }
    };
}

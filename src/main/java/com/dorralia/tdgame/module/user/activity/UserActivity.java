/*
 * Hosts the login/register screen: a two-page ViewPager under a header with avatar, slogan and a
 * tab bar, where the tabs, their indicators and the current page are kept in step. The header
 * heights are captured once after the first layout. collasping uses them to animate the toolbar
 * layout between its full height and the tab-bar height, fading the avatar and slogan and sliding
 * the app bar content along. Back presses are recorded with StatsManager before leaving.
 */
package com.dorralia.tdgame.module.user.activity;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.module.user.adapter.UserFragmentAdapter;
import com.dorralia.tdgame.stats.StatsManager;

public class UserActivity extends AppCompatActivity {

    @BindView(R.id.appbarContent)
    View mAppBarContent;

    @BindView(R.id.imgUser)
    ImageView mImAvatar;

    @BindView(R.id.login)
    View mTabLogin;

    @BindView(R.id.register)
    View mTabRegister;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.loginIndicator)
    View mLoginIndicator;

    @BindView(R.id.registerIndicator)
    View mRegisterIndicator;

    @BindView(R.id.tabBar)
    View mTabBar;

    @BindView(R.id.toolbar_layout)
    View mToolbarLayout;

    @BindView(R.id.slogan)
    TextView mTvSlogan;

    /**
     * mTabBarHeight is the collapsed target (tab bar plus top padding) and mToolbarHeight the
     * expanded one; both stay 0 until the first layout pass of mToolbarLayout.
     */
    int mTabBarHeight;
    int mToolbarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        initStatusBarColor();
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * On Lollipop and later the window draws the system bar backgrounds itself and content is laid
     * out under the status bar.
     */
    private void initStatusBarColor() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void initViews() {
        initViewPager();
        initTabButton();
        initToolbarLayout();
    }

    private void initToolbarLayout() {
        mToolbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first callback so the heights are measured once;
                // removeOnGlobalLayoutListener exists from Jelly Bean, and earlier versions need
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mToolbarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mToolbarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mTabBarHeight = mTabBar.getMeasuredHeight() + getResources()
                        .getDimensionPixelSize(R.dimen.user_login_top_padding);
                mToolbarHeight = mToolbarLayout.getMeasuredHeight();
            }
        });
    }

    private void initViewPager() {
        UserFragmentAdapter adapter = new UserFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // The listener is added after the first page is set, so initTabButton has to set the
        // matching initial tab state by hand.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 would deselect both tabs and hide both
                // indicators.
                mTabLogin.setSelected(position == 0);
                mTabRegister.setSelected(position == 1);
                mLoginIndicator.setVisibility(mTabLogin.isSelected() ? View.VISIBLE : View.GONE);
                mRegisterIndicator.setVisibility(mTabRegister.isSelected() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabButton() {
        mTabLogin.setSelected(true);
        mTabRegister.setSelected(false);
        mLoginIndicator.setVisibility(mTabLogin.isSelected() ? View.VISIBLE : View.GONE);
        mRegisterIndicator.setVisibility(mTabRegister.isSelected() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.login, R.id.register})
    void onTabClick(View view) {
        // Page 0 is login and page 1 is register; clicks from other ids are ignored. The page
        // change then updates the tabs through onPageSelected.
        switch (view.getId()) {
            case R.id.login:
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.register:
                mViewPager.setCurrentItem(1, true);
                break;
        }
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        StatsManager.onLoginBackClick(this);
        onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public void collasping(boolean collasping) {
        // A running animation is cancelled so the new one starts from the current height instead
        // of competing with it; the animator is kept in the view's tag for this.
        if (mToolbarLayout.getTag() instanceof ValueAnimator) {
            ((ValueAnimator)mToolbarLayout.getTag()).cancel();
        }
        ValueAnimator valueAnimator = null;
        // false animates down to mTabBarHeight and true up to mToolbarHeight, each over 300 ms,
        // easing in and out.
        if (!collasping) {
            valueAnimator = ValueAnimator.ofInt(mToolbarLayout.getHeight(), mTabBarHeight);
        } else {
            valueAnimator = ValueAnimator.ofInt(mToolbarLayout.getHeight(), mToolbarHeight);
        }
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(300);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Example with mTabBarHeight 100 and mToolbarHeight 300: at value 200 the content
                // moves up 100 px and alpha is (200-100)/(300-100) = 0.5. At 300 the content sits
                // at 0 with alpha 1, and at 100 it is moved up 200 with alpha 0.
                mAppBarContent.setTranslationY(-(mToolbarHeight - value));
                mToolbarLayout.getLayoutParams().height = value;
                float alpha = (float)(value - mTabBarHeight) / (float) (mToolbarHeight - mTabBarHeight);
                mImAvatar.setAlpha(alpha);
                mTvSlogan.setAlpha(alpha);
                // The new layout-params height takes effect only after this requestLayout.
                mToolbarLayout.requestLayout();
            }
        });
        mToolbarLayout.setTag(valueAnimator);
        valueAnimator.start();
    }
}

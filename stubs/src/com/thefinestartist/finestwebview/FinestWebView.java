// Stand-in for the FinestWebView library (com.thefinestartist.finestwebview), which no registry
// serves: written from the app's callers. The screen is FinestWebViewActivity, declared in the
// app's manifest.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a url in FinestWebViewActivity with the look set on the Builder.
 */
public class FinestWebView {

    static final String EXTRA_URL = "finest.url";
    static final String EXTRA_THEME = "finest.theme";
    static final String EXTRA_USER_AGENT = "finest.userAgent";
    static final String EXTRA_TITLE = "finest.title";
    static final String EXTRA_STATUS_BAR_COLOR = "finest.statusBarColor";
    static final String EXTRA_TOOLBAR_COLOR = "finest.toolbarColor";
    static final String EXTRA_TITLE_COLOR = "finest.titleColor";
    static final String EXTRA_URL_COLOR = "finest.urlColor";
    static final String EXTRA_ICON_COLOR = "finest.iconColor";
    static final String EXTRA_PROGRESS_COLOR = "finest.progressColor";
    static final String EXTRA_SWIPE_REFRESH_COLOR = "finest.swipeRefreshColor";
    static final String EXTRA_MENU_SELECTOR = "finest.menuSelector";
    static final String EXTRA_MENU_TEXT_GRAVITY = "finest.menuTextGravity";
    static final String EXTRA_MENU_TEXT_PADDING_RIGHT = "finest.menuTextPaddingRight";
    static final String EXTRA_DIVIDER_HEIGHT = "finest.dividerHeight";
    static final String EXTRA_GRADIENT_DIVIDER = "finest.gradientDivider";
    static final String EXTRA_ANIM_EXIT_IN = "finest.animExitIn";
    static final String EXTRA_ANIM_EXIT_OUT = "finest.animExitOut";
    static final String EXTRA_SHOW_URL = "finest.showUrl";
    static final String EXTRA_UPDATE_TITLE = "finest.updateTitleFromHtml";
    static final String EXTRA_SHOW_ICON_MENU = "finest.showIconMenu";

    public static class Builder {

        private final Context mContext;
        private final Intent mIntent;
        private int mAnimStartEnter;
        private int mAnimStartExit;

        public Builder(Context context) {
            mContext = context;
            mIntent = new Intent(context, FinestWebViewActivity.class);
        }

        public Builder theme(int theme) {
            mIntent.putExtra(EXTRA_THEME, theme);
            return this;
        }

        public Builder webViewUserAgentString(String userAgent) {
            mIntent.putExtra(EXTRA_USER_AGENT, userAgent);
            return this;
        }

        /** The title shown until (and unless) the page's own title replaces it. */
        public Builder titleDefault(String title) {
            mIntent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        /** The toolbar never scrolls away here, as with flags 0. */
        public Builder toolbarScrollFlags(int flags) {
            return this;
        }

        public Builder statusBarColorRes(int color) {
            return color(EXTRA_STATUS_BAR_COLOR, color);
        }

        public Builder toolbarColorRes(int color) {
            return color(EXTRA_TOOLBAR_COLOR, color);
        }

        public Builder titleColorRes(int color) {
            return color(EXTRA_TITLE_COLOR, color);
        }

        public Builder urlColorRes(int color) {
            return color(EXTRA_URL_COLOR, color);
        }

        public Builder iconDefaultColorRes(int color) {
            return color(EXTRA_ICON_COLOR, color);
        }

        public Builder progressBarColorRes(int color) {
            return color(EXTRA_PROGRESS_COLOR, color);
        }

        public Builder swipeRefreshColorRes(int color) {
            return color(EXTRA_SWIPE_REFRESH_COLOR, color);
        }

        public Builder menuSelector(int selector) {
            mIntent.putExtra(EXTRA_MENU_SELECTOR, selector);
            return this;
        }

        public Builder menuTextGravity(int gravity) {
            mIntent.putExtra(EXTRA_MENU_TEXT_GRAVITY, gravity);
            return this;
        }

        public Builder menuTextPaddingRightRes(int dimen) {
            mIntent.putExtra(EXTRA_MENU_TEXT_PADDING_RIGHT, mContext.getResources().getDimensionPixelSize(dimen));
            return this;
        }

        /** Height in pixels of the line under the toolbar; 0 draws none. */
        public Builder dividerHeight(int height) {
            mIntent.putExtra(EXTRA_DIVIDER_HEIGHT, height);
            return this;
        }

        public Builder gradientDivider(boolean gradientDivider) {
            mIntent.putExtra(EXTRA_GRADIENT_DIVIDER, gradientDivider);
            return this;
        }

        /** Transitions for opening the screen (enter, exit) and for closing it (enter, exit). */
        public Builder setCustomAnimations(int animationOpenEnter, int animationOpenExit,
                                           int animationCloseEnter, int animationCloseExit) {
            mAnimStartEnter = animationOpenEnter;
            mAnimStartExit = animationOpenExit;
            mIntent.putExtra(EXTRA_ANIM_EXIT_IN, animationCloseEnter);
            mIntent.putExtra(EXTRA_ANIM_EXIT_OUT, animationCloseExit);
            return this;
        }

        public Builder showUrl(boolean showUrl) {
            mIntent.putExtra(EXTRA_SHOW_URL, showUrl);
            return this;
        }

        public Builder updateTitleFromHtml(boolean updateTitleFromHtml) {
            mIntent.putExtra(EXTRA_UPDATE_TITLE, updateTitleFromHtml);
            return this;
        }

        public Builder showIconMenu(boolean showIconMenu) {
            mIntent.putExtra(EXTRA_SHOW_ICON_MENU, showIconMenu);
            return this;
        }

        public void show(String url) {
            mIntent.putExtra(EXTRA_URL, url);
            if (!(mContext instanceof Activity)) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(mIntent);
            if (mContext instanceof Activity && (mAnimStartEnter != 0 || mAnimStartExit != 0)) {
                ((Activity) mContext).overridePendingTransition(mAnimStartEnter, mAnimStartExit);
            }
        }

        private Builder color(String key, int colorRes) {
            mIntent.putExtra(key, mContext.getResources().getColor(colorRes));
            return this;
        }
    }
}

/*
 * Runs the settings screen: it shows the cache size, a Wi-Fi-only download toggle and the app
 * version, and offers buttons to rate the app, log out, clear the cache, send feedback, open
 * submission info, contact the team and go back. onCreate binds the views, then each init step
 * reads its state from AppConfig, UserManager or the package manager. Clearing the cache and
 * logging out each wait for a confirmation dialog. Most button actions also record a StatsManager
 * event.
 */
package com.dorralia.tdgame.module.setting.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.AppUtils;
import com.dorralia.tdgame.comm.util.FileUtil;
import com.dorralia.tdgame.comm.util.QQUtil;
import com.dorralia.tdgame.config.AppConfig;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.module.feedback.activity.FeedbackActivity;
import com.dorralia.tdgame.module.submissioninfo.activity.SubmissionInfoActivity;
import com.dorralia.tdgame.stats.StatsManager;
import com.dorralia.tdgame.view.Switcher;

public class SettingActivity extends AppCompatActivity {

    @BindView(R.id.tvCacheSize)
    TextView mTvCacheSize;
    @BindView(R.id.switcher)
    Switcher mSwitcher;
    @BindView(R.id.btnRateUs)
    View mBtnRateUs;
    @BindView(R.id.spaceRateUs)
    View mSpaceRateUs;
    @BindView(R.id.btnLogout)
    View mBtnLogout;
    @BindView(R.id.version)
    TextView mTvVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, because the views are looked up in that layout, and
        // must precede the init calls, which use the bound fields.
        ButterKnife.bind(this);

        //set cache size
        setCacheSize();

        initDownloadSettingSwitcher();

        initRateUsVisibility();

        initLogout();

        initVersion();
    }

    private void initVersion() {
        // A version name of "1.2.0" is shown as "v1.2.0".
        mTvVersion.setText("v" + AppUtils.getVersionName(this));
    }

    /**
     * 显示缓存大小
     */
    private void setCacheSize() {
        // Called at start and again after clearing, so the label always shows the size just
        // measured.
        long cacheSize = FileUtil.getCacheSize(this);
        mTvCacheSize.setText(Formatter.formatFileSize(this, cacheSize));
    }

    /**
     * 初始化下载设置
     */
    private void initDownloadSettingSwitcher() {
        // The switch starts from the stored setting, and every toggle writes the new state back at
        // once.
        mSwitcher.setOn(AppConfig.isDownloadOnlyWithWifi(this));
        mSwitcher.setOnSwitchStateChangeListener(new Switcher.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                AppConfig.setDownloadOnlyWithWifi(SettingActivity.this, isOn);
            }
        });
    }

    /**
     * 初始化评价按钮的可见性,要当market已安装时，显示，未安装时隐藏
     */
    private void initRateUsVisibility() {
        Intent intent = getRateIntent();
        // resolveActivity returns null when no installed app handles the market link; both the
        // button and its spacer are then hidden so no gap is left.
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        if (componentName == null) {
            mBtnRateUs.setVisibility(View.GONE);
            mSpaceRateUs.setVisibility(View.GONE);
        }
    }

    private void initLogout() {
        // The logout button is shown only to a logged-in user.
        if (UserManager.getInstance(this).isLogin()) {
            mBtnLogout.setVisibility(View.VISIBLE);
        } else {
            mBtnLogout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnClearCache)
    void clearCache() {
        final AlertDialog alertDialog = new AlertDialog.Builder(SettingActivity.this)
                .setMessage(R.string.clear_cache_confirm)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on confirmation; the size label is refreshed right after
                        // clearing, then the click is recorded.
                        FileUtil.clearCache(SettingActivity.this);
                        setCacheSize();
                        StatsManager.onSettingClearCacheClick(SettingActivity.this);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The dialog's buttons can be fetched only once it is shown, so their colour is set in
        // onShow rather than right after create().
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            }
        });
        alertDialog.show();
    }

    @OnClick(R.id.btnFeedback)
    void onFeedback() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
        StatsManager.onSettingFeedbackClick(this);
    }

    @OnClick(R.id.btnSubmissionInfo)
    void onSubmissionInfo() {
        Intent intent = new Intent(this, SubmissionInfoActivity.class);
        startActivity(intent);
        StatsManager.onSettingTougaoClick(this);
    }

    @OnClick(R.id.btnRateUs)
    void onRateUs() {
        // Uses the same intent that initRateUsVisibility checked, so the button can only be tapped
        // when some app can open it.
        startActivity(getRateIntent());
        StatsManager.onRateUsClick(this);
    }

    @OnClick(R.id.btnContact)
    void onContact() {
        QQUtil.joinQQGroup(this);
        StatsManager.onContactWithUsClick(this);
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        // The back button behaves exactly like the system back key.
        onBackPressed();
    }

    @OnClick(R.id.btnLogout)
    void logout() {
        final AlertDialog alertDialog = new AlertDialog.Builder(SettingActivity.this)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserManager.getInstance(SettingActivity.this).logout();
                        // The screen closes after logout, since its login-dependent state no
                        // longer applies.
                        SettingActivity.this.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            }
        });
        alertDialog.show();
    }

    private Intent getRateIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                getPackageName()));
        return intent;
    }
}

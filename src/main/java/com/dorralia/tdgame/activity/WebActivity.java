/*
 * Shows a web page in a WebView inside an activity, with a toolbar and share and back buttons.
 * startWebActivity packs the url, a confirm flag, a title and a message into the intent. onCreate
 * reads the flag and either asks for confirmation first or goes straight to setContent, which
 * inflates the layout, binds the views, configures the WebView and loads the url. Back presses
 * step through the WebView history before closing the activity.
 */
package com.dorralia.tdgame.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.SnapshotUtils;
import com.dorralia.tdgame.dialog.ShareDialog;

/**
 * 加载Web的Activity
 */
public class WebActivity extends AppCompatActivity {
    private static final String ARG_URL = "url";
    private static final String ARG_CONFIRM = "confirm";
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESC = "message";
    @BindView(R.id.wb) WebView mWebView;
    @BindView(R.id.tb_toolbar) Toolbar mToolbar;

    /**
     * Empty or null title and msg are stored as "", and confirm is always 0 here, so an activity
     * started this way loads the page with no dialog.
     */
    public static void startWebActivity(Context context, String url, String title, String msg) {
        Intent localIntent = new Intent(context, WebActivity.class);
        localIntent.putExtra(ARG_URL, url);
        localIntent.putExtra(ARG_CONFIRM, 0);
        localIntent.putExtra(ARG_TITLE, TextUtils.isEmpty(title) ? "" : title);
        localIntent.putExtra(ARG_DESC, TextUtils.isEmpty(msg) ? "" : msg);
        context.startActivity(localIntent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing confirm extra yields -1, which falls to the error branch: a toast and then
        // finish.
        int confirm = intent.getIntExtra(ARG_CONFIRM, -1);
        String title = intent.getStringExtra(ARG_TITLE);
        // The literal "message" equals ARG_DESC, so this reads the same extra that
        // startWebActivity writes.
        String msg = intent.getStringExtra("message");

        if ((confirm == 1)) {
            showConfirmDialog(title, msg);
        } else if ((confirm == 0)) {
            setContent();
        } else {
            Toast.makeText(this, "参数有误", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The layout is not set until the positive button runs setContent, so mWebView stays null
     * while the dialog is up. Because the dialog cannot be cancelled, the user must pick one of
     * the two buttons.
     */
    private void showConfirmDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setContent();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void setContent() {
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra(ARG_URL);

        initWebView();

        // Only http and https urls are loaded; anything else, including null, shows a toast and
        // leaves the WebView blank.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            this.mWebView.loadUrl(url);
        } else {
            Toast.makeText(this, "链接有误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The toolbar's home item closes the activity outright instead of going back through the
        // web history.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void refresh() {
        mWebView.reload();
    }

    private void initWebView() {
        mWebView.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                }
        );

        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = this.mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Images load automatically only on KitKat and newer.
        settings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        // Pages cannot reach local files, and the WebView does not offer to save form passwords.
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        this.mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.mWebView.setHorizontalScrollbarOverlay(true);
        this.mWebView.setHorizontalScrollBarEnabled(true);
        this.mWebView.requestFocus();
    }


    @OnClick(R.id.btnShare)
    void share() {
        // Title and description come from the intent extras, so they are "" when the caller passed
        // empty values; the fourth argument is whatever SnapshotUtils.saveIconBitmap returns for
        // this activity.
        ShareDialog.newInstance(getIntent().getStringExtra(ARG_TITLE), getIntent().getStringExtra(ARG_DESC), getIntent().getStringExtra(ARG_URL), SnapshotUtils.saveIconBitmap(this), "").show(getSupportFragmentManager(), "share");
    }

    @OnClick(R.id.btnBack)
    void onBackImageClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The null check covers the confirm path, where back can be pressed before setContent has
        // bound the WebView.
        if ((mWebView != null) && (mWebView.canGoBack())) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

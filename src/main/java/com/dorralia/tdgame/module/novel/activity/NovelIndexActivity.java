/*
 * Shows one novel's detail screen: a cover over a blurred backdrop, title, author, update time,
 * tags, a two-page pager switched by tabs, and a bottom button that starts, pauses or resumes the
 * download or marks the novel as read. onCreate reads the NovelData passed through getIntent,
 * binds and fills the views, then looks up any existing download record by the novel's download
 * URL. The button label follows mNovelState, which updateNovelState derives from mDownloadStatus.
 * The state is recomputed on resume and on each change reported for the tracked token. Those
 * reports arrive only between onResume and onPause, where the listener is added and removed.
 */
package com.dorralia.tdgame.module.novel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.golshadi.majid.report.ReportStructure;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.SnapshotUtils;
import com.dorralia.tdgame.dialog.ShareDialog;
import com.dorralia.tdgame.download.DownloadHelper;
import com.dorralia.tdgame.download.DownloadStatus;
import com.dorralia.tdgame.download.TDDownloadDataManager;
import com.dorralia.tdgame.download.TDDownloadManager;
import com.dorralia.tdgame.download.TDDownloadStateManager;
import com.dorralia.tdgame.download.data.DownloadStateData;
import com.dorralia.tdgame.manager.NovelManager;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.novel.adapter.NovelDetailFragmentPageAdapter;
import com.dorralia.tdgame.view.BottomBarCoordinatorLayout;
import com.dorralia.tdgame.view.NoScrollSwitchableViewPager;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.List;
import java.util.Locale;

/**
 * 小说详情Activity
 */
public class NovelIndexActivity extends AppCompatActivity implements TDDownloadStateManager.OnDownloadStateChangeListener {
    /**
     * Extra key shared by getIntent, which writes the novel, and onCreate, which reads it back.
     */
    private static final String ARG_NOVEL = "novel";

    @BindView(R.id.blurView)
    BlurView mBlurView;

    @BindView(R.id.blurImage)
    ImageView mBlurImage;

    @BindView(R.id.bookImage)
    ImageView mBookImage;

    @BindView(R.id.bookTitle)
    TextView mBookTitle;

    @BindView(R.id.bookAuthor)
    TextView mBookAuthor;

    @BindView(R.id.bookUpdate)
    TextView mBookUpdate;

    @BindView(R.id.tabLayout)
    View mTabLayout;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.btnBack)
    View mBtnBack;

    @BindView(R.id.btnShare)
    View mBtnShare;

    @OnClick(R.id.btnBack)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.btnShare)
    void onShareClick() {
        // The share dialog takes the novel's name and description plus an icon bitmap saved by
        // SnapshotUtils.
        ShareDialog shareDialog =  ShareDialog.newInstance(mNovelData.getName(), mNovelData.getDesc(), "http://app.example",
                SnapshotUtils.saveIconBitmap(this), "");
        shareDialog.show(getSupportFragmentManager(), "share");
    }

    @OnClick({R.id.detail, R.id.index})
    void onTabItemClick(View view) {
        // Each branch moves the pager to its page (0 for detail, 1 for index) with a smooth scroll
        // and mirrors that in the tab selection and indicator visibility, the same state
        // initViewPager sets for page 0; any other id changes nothing.
        switch (view.getId()) {
            case R.id.detail:
                mNovelDetailViewPager.setCurrentItem(0, true);
                mTabDetail.setSelected(true);
                mTabIndex.setSelected(false);
                mDetailIndicator.setVisibility(View.VISIBLE);
                mIndexIndicator.setVisibility(View.GONE);
                break;

            case R.id.index:
                mNovelDetailViewPager.setCurrentItem(1, true);
                mTabDetail.setSelected(false);
                mTabIndex.setSelected(true);
                mDetailIndicator.setVisibility(View.GONE);
                mIndexIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    @BindView(R.id.detail)
    View mTabDetail;

    @BindView(R.id.detailIndicator)
    View mDetailIndicator;

    @BindView(R.id.index)
    View mTabIndex;

    @BindView(R.id.indexIndicator)
    View mIndexIndicator;

    @BindView(R.id.novelDetailViewPager)
    NoScrollSwitchableViewPager mNovelDetailViewPager;

    @BindView(R.id.tagContainer)
    LinearLayout mTagContainer;

    /**
     * Bottom-bar button and its label, found inside the container's bottom view; both stay null
     * when there is no bottom view, which is why initBottomBarButtons and refreshUI check for
     * null.
     */
    private View mVReadingOrDownload;
    private TextView mTvReadingOrDownload;
    @BindView(R.id.contentContainer)
    BottomBarCoordinatorLayout mContentContainer;

    private TDDownloadManager mTDDownloadManager;
    private TDDownloadStateManager mTDDownloadStateManager;
    private LayoutInflater mInflater;
    /**
     * Download record for this novel, or null when there is none or when updateNovelState has
     * found the downloaded file missing.
     */
    private DownloadStateData mDownloadStatus;
    private NovelData mNovelData;
    /**
     * Changed only through setNovelState, which also redraws the bottom button.
     */
    private NovelState mNovelState = NovelState.NEED_DOWNLOAD;

    /**
     * The modes of the bottom button; downloadOrRead picks its action from the current one.
     */
    enum NovelState {
        NEED_DOWNLOAD, NEED_RESUME_DOWNLOAD, DOWNLOADING, CAN_READ,
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so they apply to the first layout;
        // ButterKnife.bind must follow setContentView because it looks the views up in the
        // inflated layout.
        initStatusBarColor();
        setContentView(R.layout.activity_novel_index);
        ButterKnife.bind(this);
        mTDDownloadManager = TDDownloadManager.getInstance(this);
        mTDDownloadStateManager = TDDownloadStateManager.getInstance(this);
        mInflater = LayoutInflater.from(this);
        mNovelData = (NovelData) getIntent().getSerializableExtra(ARG_NOVEL);
        fillData();
        initAppBarLayout();
        initBlurView();
        // This runs before queryDownloadStates, so the first label is computed with
        // mDownloadStatus still null (NEED_DOWNLOAD) and corrected when onResume calls
        // updateNovelState.
        addBottomLayout();
        initViewPager();
        queryDownloadStates();
    }

    /**
     * NovelData travels as a Serializable extra, matching getSerializableExtra in onCreate.
     */
    public static Intent getIntent(Context context, NovelData novelData) {
        Intent intent = new Intent(context, NovelIndexActivity.class);
        intent.putExtra(ARG_NOVEL, novelData);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputing right after registering picks up any change made while paused, when no
        // callbacks arrive.
        mTDDownloadStateManager.addOnDownloadStateListener(this);
        updateNovelState();
    }

    @Override
    protected void onPause() {
        // 注销下载Listener回调
        mTDDownloadStateManager.removeOnDownloadStateListener(this);
        super.onPause();
    }

    private void fillData() {
        // The cover is loaded twice: into the backdrop that the blur view samples, with
        // mRequestListener so the blur redraws once the load ends, and into the foreground book
        // image with a portrait placeholder.
        Glide.with(this).load(mNovelData.getCover()).placeholder(R.drawable.pic_default_diagram)
                .listener(mRequestListener)
                .into(mBlurImage);
        Glide.with(this).load(mNovelData.getCover())
                .placeholder(R.drawable.pic_vertical_default_diagram)
                .into(mBookImage);
        mBookTitle.setText(mNovelData.getName());
        // The author and update-time resource strings are format patterns that take the value as
        // their argument.
        mBookAuthor.setText(String.format(getString(R.string.novel_detail_author), mNovelData.getAuthor()));
        mBookUpdate.setText(String.format(getString(R.string.novel_detail_update), mNovelData.getUpdateAt()));
        addTags(mNovelData.getTags());
    }

    private void addTags(List<String> tags) {
        // Clearing first stops tags from piling up if this runs again; a null list leaves the
        // container empty.
        mTagContainer.removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                // Inflating with the container as parent but attachToRoot false gives the tag the
                // container's layout params and leaves attaching it to addView.
                TextView textView = (TextView) mInflater.inflate(R.layout.layout_novel_detail_banner_tag_text, mTagContainer, false);
                textView.setText(tag);
                mTagContainer.addView(textView);
            }
        }
    }

    private void initStatusBarColor() {
        Window window = getWindow();
        // From API 21 the window draws the status bar background instead of using a translucent
        // bar, and the layout flags let content extend beneath it.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private RequestListener<String, GlideDrawable> mRequestListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            // The blur view is invalidated after either outcome so it redraws from the backdrop's
            // new content; returning false leaves Glide's normal handling of the target in place.
            mBlurView.postInvalidate();
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            mBlurView.postInvalidate();
            return false;
        }
    };


    private void initBlurView() {
        // The book image's background serves as the window background the blur is drawn over,
        // while mBlurImage is the view being blurred with radius 8.
        Drawable windowBackground = mBookImage.getBackground();
        mBlurView.setupWith(mBlurImage)
                .windowBackground(windowBackground)
                .blurAlgorithm(new RenderScriptBlur(this, true))
                .blurRadius(8f);
    }

    private void initAppBarLayout() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 down to minus the scroll range, so offsetPixel is the
                // height still left to collapse. Once that is at most the tab bar's height, the
                // bar gets a margin on each side equal to the part of that height already
                // collapsed. Example: tab height 100 and offsetPixel 40 give factor 0.6 and
                // padding 60, so width is the app bar width minus 120. At full collapse the bar
                // loses twice its height.
                final int totalPixel = appBarLayout.getTotalScrollRange(); // 例如200dp换成了px
                final int offsetPixel = totalPixel + verticalOffset; // 例如offset为-100，则offset为100
                final int collapseHeight = mTabLayout.getHeight();
                if (offsetPixel <= mTabLayout.getHeight()) {
                    ViewGroup.LayoutParams lp = mTabLayout.getLayoutParams();
                    final float factor = (collapseHeight - offsetPixel) * 1.0f / collapseHeight;
                    final int padding = (int) (factor * collapseHeight);
                    lp.width = appBarLayout.getWidth() - padding * 2;
                    mTabLayout.setLayoutParams(lp);
                    mTabLayout.requestLayout();
                } else if (offsetPixel > mTabLayout.getHeight() && mTabLayout.getWidth() < mAppBarLayout.getWidth()) {
                    ViewGroup.LayoutParams lp = mTabLayout.getLayoutParams();
                    lp.width = appBarLayout.getWidth();
                    mTabLayout.setLayoutParams(lp);
                    mTabLayout.requestLayout();
                }
            }
        });
    }

    private void addBottomLayout() {
        // The bottom view comes from BottomBarCoordinatorLayout; when it is null the button is
        // never found or wired.
        View bottomView = mContentContainer.getBottomView();
        if (bottomView != null) {
            mVReadingOrDownload = bottomView.findViewById(R.id.btnReading);
            mTvReadingOrDownload = (TextView) bottomView.findViewById(R.id.tvReading);
            initBottomBarButtons();
        }
    }

    private void initBottomBarButtons() {
        if (mVReadingOrDownload != null) {
            mVReadingOrDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadOrRead();
                }
            });
            // Draws the first label right away; mNovelState has no other source until a download
            // state is computed.
            updateNovelState();
        }
    }

    private void setNovelState(NovelState state) {
        mNovelState = state;
        refreshUI();
    }

    private void refreshUI() {
        if (mVReadingOrDownload != null) {
            // Each state sets an icon and a label. DOWNLOADING shows the record's percent
            // truncated to an int, so 42.7 shows as "42%"; the English locale keeps the digits
            // ASCII.
            switch (mNovelState) {
                case NEED_DOWNLOAD:
                    setCompoundDrawableLeft(mTvReadingOrDownload, R.drawable.icon_download);
                    mTvReadingOrDownload.setText(R.string.download);
                    break;
                case NEED_RESUME_DOWNLOAD:
                    setCompoundDrawableLeft(mTvReadingOrDownload, R.drawable.icon_download);
                    mTvReadingOrDownload.setText(R.string.resume_download_full);
                    break;
                case CAN_READ:
                    setCompoundDrawableLeft(mTvReadingOrDownload, R.drawable.icon_book);
                    mTvReadingOrDownload.setText(R.string.start_reading);
                    break;
                case DOWNLOADING:
                    setCompoundDrawableLeft(mTvReadingOrDownload, R.drawable.icon_download);
                    final String percentText = String.format(Locale.ENGLISH, "%d%%", (int) mDownloadStatus.getPercent());
                    mTvReadingOrDownload.setText(percentText);
                    break;
            }
        }
    }

    /**
     * Runs from onCreate, on every resume and on each matching state change, so a FINISHED record
     * whose file has gone is caught the next time any of these happens.
     */
    private void updateNovelState() {
        // 状态3：下载完成；状态0、1：视为下载中；其余状态需继续下载
        if (mDownloadStatus != null &&
                mDownloadStatus.getState() == DownloadStatus.FINISHED) {
            //再次判断是否真的下载完成
            ReportStructure rs = mTDDownloadManager.singleDownloadStatus(mDownloadStatus.getToken());
            // Existence is checked by the novel's id and by the type that singleDownloadStatus
            // reports for this token.
            if (!NovelManager.isNovelExisted(mNovelData.getId(), rs.getType())) {
                //文件不存在时删除下载记录，防止setNovelState(CAN_READ)
                mTDDownloadManager.delete(mDownloadStatus.getToken(), true);
                // With the record dropped, the branch below resolves to NEED_DOWNLOAD.
                mDownloadStatus = null;
            }
        }
        if (mDownloadStatus == null) {
            setNovelState(NovelState.NEED_DOWNLOAD);
        } else if (mDownloadStatus.getState() == DownloadStatus.FINISHED) {
            setNovelState(NovelState.CAN_READ);
        } else if (mDownloadStatus.getState() == DownloadStatus.DOWNLOADING ||
                mDownloadStatus.getState() == DownloadStatus.START) {
            setNovelState(NovelState.DOWNLOADING);
        } else {
            setNovelState(NovelState.NEED_RESUME_DOWNLOAD);
        }
    }


    /**
     * New records are not picked up here; mDownloadStatus is set only by queryDownloadStates in
     * onCreate and by downloadOrRead when it starts a download.
     */
    @Override
    public void onDownloadStateAdded(int token) {

    }

    @Override
    public void onDownloadStateChanged(int token) {
        // Events for other downloads are ignored; with no tracked record nothing is recomputed.
        if (mDownloadStatus != null && mDownloadStatus.getToken() == token) {
            updateNovelState();
        }
    }

    /**
     * Removal events leave mDownloadStatus and the button as they are.
     */
    @Override
    public void onDownloadStateRemoved(int token) {

    }

    @Override
    public void onDownloadStateRemoved(List<Integer> tokenList) {

    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables, unlike the
     * WithIntrinsicBounds variant, draws with whatever bounds are already set; the other three
     * sides are cleared to null.
     */
    private void setCompoundDrawableLeft(TextView c, @DrawableRes int drawable) {
        Drawable leftJoint = ContextCompat.getDrawable(this, drawable);
        leftJoint.setBounds(0, 0, leftJoint.getMinimumWidth(), leftJoint.getMinimumHeight());
        c.setCompoundDrawables(leftJoint, null, null, null);
    }

    private void initViewPager() {
        // Swiping is turned off so pages change only through tab clicks, which keep the tab and
        // indicator state in step with the pager.
        mNovelDetailViewPager.setCanScroll(false);
        mNovelDetailViewPager.setAdapter(new NovelDetailFragmentPageAdapter(getSupportFragmentManager(), mNovelData));
        //默认切换到第一个fragment
        mNovelDetailViewPager.setCurrentItem(0);
        mTabDetail.setSelected(true);
        mTabIndex.setSelected(false);
        mDetailIndicator.setVisibility(View.VISIBLE);
        mIndexIndicator.setVisibility(View.GONE);
    }

    /**
     * 查询下载状态
     */
    private void queryDownloadStates() {
        // Looks up the existing record by the novel's download URL; null means this novel has no
        // record yet.
        mDownloadStatus = mTDDownloadStateManager.getStateByUrl(mNovelData.getDownloadUrl());
    }

    /**
     * Acts on the state currently shown and never changes mNovelState itself; the label follows
     * when updateNovelState next runs.
     */
    private void downloadOrRead() {
        switch (mNovelState) {
            case NEED_DOWNLOAD:
                // Keeping the returned record lets onDownloadStateChanged match this download's
                // token.
                mDownloadStatus = DownloadHelper.addTaskAndDownloadNovel(this, mNovelData);
                break;
            case NEED_RESUME_DOWNLOAD:
                mTDDownloadManager.startDownload(mDownloadStatus.getToken());
                break;
            case CAN_READ:
                ReportStructure rs = mTDDownloadManager.singleDownloadStatus(mDownloadStatus.getToken());
                if (NovelManager.isNovelExisted(mNovelData.getId(), rs.getType()) && mDownloadStatus != null) {
                    // Records a visit time on the download entry, but only when the novel file is
                    // present.
                    TDDownloadDataManager.getInstance(this).updateDownloadDataVisitedTime(mDownloadStatus.getToken());
                }
                break;
            case DOWNLOADING:
                // Pausing moves the record out of DOWNLOADING and START, so the button then
                // resolves to NEED_RESUME_DOWNLOAD.
                mTDDownloadManager.pauseDownload(mDownloadStatus.getToken());
                break;
        }
    }
}

/*
 * Shows one game's detail screen: the cover, author avatar and name, and title, above a detail tab
 * and a comment tab in a pager that cannot be swiped, with a bottom bar that switches between
 * download/play-and-like and a comment input. onCreate binds the views, builds a
 * GameDetailPresenter over a local and remote repository, reads the GameModel from the intent and
 * creates a ResourceProcessor, then runs initView and queryUpdateState. mPresenter is set only
 * through setPresenter, and initView and queryUpdateState both call it, so the presenter must be
 * handed back before them. Presenter callbacks (like data, update checks) and ResourceProcessor
 * callbacks (unzip progress, game state) both end in setGameState or direct view updates that
 * repaint the download/play button.
 */
package com.dorralia.tdgame.module.game.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.SnapshotUtils;
import com.dorralia.tdgame.data.game.GamesRepository;
import com.dorralia.tdgame.data.game.local.GamesLocalDataSource;
import com.dorralia.tdgame.data.game.remote.GamesRemoteDataSource;
import com.dorralia.tdgame.db.data.GameHistory;
import com.dorralia.tdgame.dialog.CommentInputDialog;
import com.dorralia.tdgame.dialog.ShareDialog;
import com.dorralia.tdgame.manager.CacheManager;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.model.GameResUpdateData;
import com.dorralia.tdgame.model.LikeData;
import com.dorralia.tdgame.module.game.adapter.GameDescFragmentAdapter;
import com.dorralia.tdgame.module.game.contract.GameDetailContract;
import com.dorralia.tdgame.module.game.contract.GameDetailPresenter;
import com.dorralia.tdgame.module.game.resource.ResourceHolder;
import com.dorralia.tdgame.module.game.resource.ResourceProcessor;
import com.dorralia.tdgame.module.user.activity.UserActivity;
import com.dorralia.tdgame.stats.StatsManager;
import com.dorralia.tdgame.view.BottomBarCoordinatorLayout;
import com.dorralia.tdgame.view.NoScrollSwitchableViewPager;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class GameDescActivity extends AppCompatActivity implements CommentInputDialog.OnSendClickListener, GameDetailContract.View, ResourceHolder {

    /**
     * This is the intent extra key: getIntent stores the GameModel under it, and onCreate reads it
     * back.
     */
    private static final String ARG_GAME = "game";
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.appbarContent)
    View mAppBarContent;

    @BindView(R.id.tabLayout)
    View mTabLayout;

    @BindView(R.id.detail)
    View mTabDetail;

    @BindView(R.id.comment)
    View mTabComment;

    @BindView(R.id.tvComment)
    TextView mTextViewComment;

    @BindView(R.id.detailIndicator)
    View mDetailIndicator;

    @BindView(R.id.commentIndicator)
    View mCommentIndicator;

    @BindView(R.id.imgGameCover)
    ImageView mImgGameCover;

    @BindView(R.id.imgAuthor)
    ImageView mImageAuthor;

    @BindView(R.id.tvAuthor)
    TextView mTvAuthor;

    @BindView(R.id.tvGameTitle)
    TextView mTvGameTitle;

    @BindView(R.id.detailViewPager)
    NoScrollSwitchableViewPager mViewPager;

    @BindView(R.id.contentContainer)
    BottomBarCoordinatorLayout mContentContainer;

    @BindView(R.id.gameDescBottomBar)
    View mGameDescBar;

    @BindView(R.id.commentBottomBar)
    View mCommentBar;

    @BindView(R.id.btnDownloadOrPlay)
    View mVDownloadOrPlay;

    @BindView(R.id.tvDownloadOrPlay)
    TextView mTvDownloadOrPlay;

    @BindView(R.id.btnLike)
    View mVLike;

    @BindView(R.id.tvLike)
    TextView mTvLike;

    @BindView(R.id.etInput)
    EditText mEtCommentInput;

    /**
     * This is the author avatar's pixel size when the app bar is fully expanded; the offset
     * listener scales it down from this value.
     */
    private int mMaxAvatarSize = 0;
    private GameModel mGameModel;
    private GameDetailContract.Presenter mPresenter;
    /**
     * A weak reference, so this field does not keep a dismissed dialog alive; closeCommentDialog
     * clears it.
     */
    private WeakReference<CommentInputDialog> mCommentInputDialog;
    /**
     * send() forwards comment text here; while this is null, sent text is dropped.
     */
    private CommentInputDialog.OnSendClickListener mOnSendClickListener;
    private ProgressDialog mProgressDialog;

    /**
     * Starts at NEED_DOWNLOAD until a callback reports another state; refreshUI chooses the
     * button's icon and label from this value.
     */
    private ResourceProcessor.GameState mGameState = ResourceProcessor.GameState.NEED_DOWNLOAD;
    /**
     * This progress label is shown only in the DOWNLOADING state and is rebuilt on each
     * updateResourceState call.
     */
    private String mDownloadButtonText = "0%";
    private ResourceProcessor mResourceProcessor;

    /**
     * The resource version exposed through ResourceHolder, seeded in onCreate from the model.
     */
    private int mGameVersion;

    /**
     * The model travels as a Serializable extra, matching the getSerializable read in onCreate.
     */
    public static Intent getIntent(Context context, @NonNull GameModel model) {
        Intent intent = new Intent(context, GameDescActivity.class);
        intent.putExtra(ARG_GAME, model);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_desc);

        ButterKnife.bind(this);

        GamesLocalDataSource localDataSource = new GamesLocalDataSource(this);
        GamesRemoteDataSource remoteDataSource = new GamesRemoteDataSource();
        GamesRepository repository = new GamesRepository(localDataSource, remoteDataSource);
        // This builds the presenter with this activity as its view; mPresenter itself is assigned
        // only in setPresenter.
        new GameDetailPresenter(repository, this);

        mGameModel = (GameModel) getIntent().getExtras().getSerializable(ARG_GAME);
        // With no game to show, the activity finishes before any view is filled or the processor
        // is created.
        if (mGameModel == null) {
            finish();
            return;
        }

        // Seeds getResourceVersion from the model before the processor, which receives this
        // activity as its ResourceHolder, is constructed.
        setResourceVersion(mGameModel.getResourceVersionCode());

        mResourceProcessor = new ResourceProcessor(this, this, mGameModel);
        mResourceProcessor.onCreate();


        // Must run after mResourceProcessor and mPresenter exist, because the bottom bar and the
        // like query use them.
        initView();

        // Runs after initView, so the state changes it triggers land on views that are already
        // bound.
        queryUpdateState();

        StatsManager.onGameDetailAccess(this, mGameModel.getObjectId(), mGameModel.getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResourceProcessor.onResume();
    }

    @Override
    protected void onPause() {
        // The processor is paused before super.onPause, mirroring onResume, which resumes it after
        // super.onResume.
        mResourceProcessor.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // mResourceProcessor is null here if onCreate finished early because the intent carried no
        // game.
        if (mResourceProcessor != null) {
            mResourceProcessor.onDestroy();
        }
        // Dismisses any unzip spinner so that no dialog outlives the activity.
        hideUnzipProgressDialog();
        super.onDestroy();
    }

    private void initView() {
        fillData();     //首先填充数据

        initStatusBar();
        initAppBarLayout();
        addBottomLayout();
        initViewPager();
        initCommentBar();
    }

    private void initStatusBar() {
        Window window = this.getWindow();

        // On Lollipop and later, the layout extends under the status bar, and the window draws the
        // bar's background itself instead of using the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    private void initAppBarLayout() {

        mMaxAvatarSize = getResources().getDimensionPixelSize(R.dimen.sizeGameDescAuthorAvatar);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // Starts at 1 because AppBarLayout offsets run from 0 down to minus the scroll range,
            // so the first callback (offset 0) always differs from it and is processed.
            private int preVerticalOffset = 1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //折叠开始之前调整头像大小
                if (((float)Math.abs(verticalOffset)/(float)mImgGameCover.getHeight()) <= 0.8f
                        && preVerticalOffset != verticalOffset) {
                    preVerticalOffset = verticalOffset;

                    // For example, with a cover 500 px high and an offset of -200: the guard sees
                    // 200/500 = 0.4, and ratio = 200/400 = 0.5, so the name is half transparent
                    // and the avatar is half its maximum size. At -400 the ratio reaches 1 and the
                    // avatar size becomes 0; past 80% of the cover height the guard skips this
                    // block.
                    float ratio = (float) Math.abs(verticalOffset) / (float) (mImgGameCover.getHeight() * 0.8f);  // x/h*0.8

                    mTvAuthor.setAlpha(1 - ratio);

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mImageAuthor.getLayoutParams();
                    int newSize = mMaxAvatarSize - (int) (ratio * (mMaxAvatarSize));
                    layoutParams.width = newSize;
                    layoutParams.height = newSize;
                    // A negative top margin of half the size shifts the avatar up by half its
                    // height, and this stays true as it shrinks.
                    layoutParams.setMargins(0,-newSize/2,0,0);
                    mImageAuthor.setLayoutParams(layoutParams);
                    mImageAuthor.requestLayout();
                }

                //调整tabLayout的宽度
                int needChangeWidthMax = mTabLayout.getHeight();
                // needChangeWidth is the scroll distance left before full collapse. For example,
                // with a range of 600, a tab height of 100 and an offset of -550, 50 remains;
                // offSet = (100-50)/100 = 0.5, so the tab width becomes the app bar width minus
                // 100. At full collapse it narrows by twice the tab height.
                int needChangeWidth = appBarLayout.getTotalScrollRange() + verticalOffset;
                if (needChangeWidth <= mTabLayout.getHeight()) {    //在折叠tab的高度之内，调整宽度
                    ViewGroup.LayoutParams layoutParams = mTabLayout.getLayoutParams();
                    float offSet = (float) (needChangeWidthMax - needChangeWidth) / needChangeWidthMax;
                    layoutParams.width = appBarLayout.getWidth() - ((int) (offSet * needChangeWidthMax)) * 2;
                    mTabLayout.setLayoutParams(layoutParams);
                    mTabLayout.requestLayout();
                } else if (needChangeWidth > mTabLayout.getHeight() && mTabLayout.getWidth() < mAppBarLayout.getWidth()) {
                    ViewGroup.LayoutParams layoutParams = mTabLayout.getLayoutParams();
                    layoutParams.width = appBarLayout.getWidth();
                    mTabLayout.setLayoutParams(layoutParams);
                    mTabLayout.requestLayout();
                }
            }
        });
    }

    private void initViewPager() {

        // Swiping is disabled, so pages change only through onTabItemClick.
        mViewPager.setCanScroll(false);

        mViewPager.setAdapter(new GameDescFragmentAdapter(getSupportFragmentManager(), mGameModel));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
        mViewPager.setCurrentItem(0);
        // Called directly so the initial tab, indicator and bottom bar state does not depend on
        // whether setCurrentItem fires the listener.
        onTabSelected(0);
    }

    /**
     * Position 0 is the detail page; any other position is treated as comments. Each call also
     * logs a stats event, including the initial call from initViewPager.
     */
    private void onTabSelected(int position) {
        if (position == 0) {        //选中详情
            mTabDetail.setSelected(true);
            mTabComment.setSelected(false);
            mDetailIndicator.setVisibility(View.VISIBLE);
            mCommentIndicator.setVisibility(View.GONE);
            mGameDescBar.setVisibility(View.VISIBLE);
            mCommentBar.setVisibility(View.GONE);

            StatsManager.onGameDetailTabDetailClick(this, mGameModel.getObjectId(), mGameModel.getName());
        } else {    //选中评论
            mTabDetail.setSelected(false);
            mTabComment.setSelected(true);
            mDetailIndicator.setVisibility(View.GONE);
            mCommentIndicator.setVisibility(View.VISIBLE);
            mGameDescBar.setVisibility(View.GONE);
            mCommentBar.setVisibility(View.VISIBLE);

            StatsManager.onGameDetailTabCommentClick(this, mGameModel.getObjectId(), mGameModel.getName());
        }
    }

    private void fillData() {
        fillImage(mImgGameCover, mGameModel.getCover(), R.drawable.pic_default_diagram);
        fillImage(mImageAuthor, mGameModel.getAuthor().getPortrait(), R.drawable.pic_head_portrait);
        mTvAuthor.setText(mGameModel.getAuthor().getName());
        mTvGameTitle.setText(mGameModel.getName());
    }



    private void initCommentBar() {
        // Not focusable, so a tap never opens the keyboard in place; the click listener opens the
        // dialog or the login screen instead.
        mEtCommentInput.setFocusable(false);
        mEtCommentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance(GameDescActivity.this).isLogin()) { // 检查是否登录
                    CommentInputDialog dialog = CommentInputDialog.newInstance(GameDescActivity.this);
                    dialog.show(getSupportFragmentManager(), "comment");
                    mCommentInputDialog = new WeakReference<>(dialog);
                } else {
                    Intent intent = new Intent(GameDescActivity.this, UserActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Uses dismissAllowingStateLoss so dismissal also works after the state has been saved. The
     * reference is cleared even if the dialog was already gone.
     */
    public void closeCommentDialog() {
        if (mCommentInputDialog != null) {
            CommentInputDialog dialog = mCommentInputDialog.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissAllowingStateLoss();
            }
            mCommentInputDialog = null;
        }
    }

    public void showUnzipProgressDialog() {
        // Any visible spinner is dismissed first, so only one is ever tracked in mProgressDialog.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();

        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(getString(R.string.resource_processing));
        // Neither a touch outside nor the back key can close it; only hideUnzipProgressDialog
        // removes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        mProgressDialog = dialog;
    }

    /**
     * Works when no dialog exists; in that case it only leaves the field null.
     */
    public void hideUnzipProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * dontAnimate swaps the placeholder for the loaded image without a crossfade.
     */
    private void fillImage(ImageView imageView, String url, @DrawableRes int placeholder) {
        Glide.with(this)
                .load(url)
                .placeholder(placeholder)
                .dontAnimate()
                .into(imageView);
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.btnShare)
    void onShareClick() {
        // The share title formats the author name and the game name into a string resource. A
        // fixed link is used when the model's share link is empty.
        ShareDialog dialog =
                ShareDialog.newInstance(String.format(Locale.CHINESE, getString(R.string.share_game_title), mGameModel.getAuthor().getName(), mGameModel.getName()),
                        mGameModel.getDesc(),
                        TextUtils.isEmpty(mGameModel.getShareLink()) ? "http://games.example" : mGameModel.getShareLink(),
                        SnapshotUtils.saveIconBitmap(this),
                        mGameModel.getObjectId());
        dialog.show(getSupportFragmentManager(), "share");

        StatsManager.onGameDetailShareClick(this, mGameModel.getObjectId(), mGameModel.getName());
    }

    @OnClick(R.id.btnGameThemeTest)
    void onGameThemeTestClick() {

        // The game is launched through GameLauncher before the theme test screen is opened for the
        // same game id.
        GameLauncher.getInstance().launchGameByGameModel(mGameModel);

        GameThemeTestActivity.startGameThemeTestActivity(this, mGameModel.getObjectId());
    }

    @OnClick({R.id.detail, R.id.comment})
    void onTabItemClick(View view) {
        // Ids other than the two tabs are ignored.
        switch (view.getId()) {
            case R.id.detail:
                mViewPager.setCurrentItem(0, true);
                break;
            case R.id.comment:
                mViewPager.setCurrentItem(1, true);
                break;
        }
    }

    private void addBottomLayout() {
        initBottomBarButtons();

        // Requested after the listeners are set; the result arrives through showLikeData.
        mPresenter.loadLikeInfo(mGameModel.getObjectId());
    }

    private void initBottomBarButtons() {

        mVDownloadOrPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadOrPlay();
            }
        });

        mVLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeGame();
            }
        });
    }

    private void likeGame() {
        // Liking goes to the presenter only when the processor allows it; otherwise a toast asks
        // the user to play first.
        if (mResourceProcessor.isShouldDoLike()) {
            mPresenter.likeGame(mGameModel.getObjectId());
        } else {
            Toast.makeText(this, R.string.play_game_first, Toast.LENGTH_LONG).show();
        }
    }



    public void setCommentCount(int count) {
        // For a tab label L and a count of 12, this shows "L(12)".
        mTextViewComment.setText(String.format("%s(%d)", getString(R.string.tab_comment), count));
    }

    private void setGameState(ResourceProcessor.GameState state) {
        mGameState = state;

        // Every state change repaints the download/play button at once.
        refreshUI();
    }

    private void refreshUI() {
        //刷新UI
        if (mTvDownloadOrPlay != null) {
            String tvStr = "";                                      //更新文字
            Drawable newDrawable = null;                    //更新图片

            switch (mGameState) {
                // NEED_UPDATE shares CAN_PLAY's play icon and start-game label.
                case CAN_PLAY:
                case NEED_UPDATE:
                    newDrawable = ContextCompat.getDrawable(this, R.drawable.icon_begin_game);
                    newDrawable.setBounds(0, 0, newDrawable.getMinimumWidth(), newDrawable.getMinimumHeight());
                    tvStr = getString(R.string.start_game);
                    break;
                case NEED_DOWNLOAD:
                    newDrawable = ContextCompat.getDrawable(this, R.drawable.icon_download);
                    newDrawable.setBounds(0, 0, newDrawable.getMinimumWidth(), newDrawable.getMinimumHeight());
                    tvStr = getString(R.string.download);
                    break;
                case DOWNLOADING:
                    newDrawable = ContextCompat.getDrawable(this, R.drawable.icon_download);
                    newDrawable.setBounds(0, 0, newDrawable.getMinimumWidth(), newDrawable.getMinimumHeight());
                    // While downloading, the label is the progress text built in
                    // updateResourceState, for example "42%".
                    tvStr = mDownloadButtonText;
                    break;
                case NEED_RESUME_DOWNLOAD:
                    newDrawable = ContextCompat.getDrawable(this, R.drawable.icon_download);
                    newDrawable.setBounds(0, 0, newDrawable.getMinimumWidth(), newDrawable.getMinimumHeight());
                    tvStr = getString(R.string.resume_download_full);
                    break;
                case QUERY_UPDATE:
                    newDrawable = ContextCompat.getDrawable(this, R.drawable.icon_download);
                    newDrawable.setBounds(0, 0, newDrawable.getMinimumWidth(), newDrawable.getMinimumHeight());
                    tvStr = getString(R.string.game_check_update);
                    break;
            }

            // The icon goes on the left. Bounds are set above because setCompoundDrawables uses
            // each drawable's existing bounds.
            mTvDownloadOrPlay.setCompoundDrawables(newDrawable, null, null, null);  //设置差异的新的图片
            mTvDownloadOrPlay.setText(tvStr);       //设置差异的新的文字

        }
    }

    private void queryUpdateState() {
        // Without a history record, no update check is made, and the button keeps its current
        // state.
        GameHistory history = mResourceProcessor.getHistory();
        if (history != null) {
            // Besides the stored version, this passes whether the package for that version is
            // present in the cache.
            mPresenter.checkUpdateOfGame(history.getGameId(), history.getResourceVersionCode(), CacheManager.isGamePackageExist(this, history.getGameId(), history.getResourceVersionCode()));
        }
    }

    /**
     * 下载或开始游戏
     */
    private void downloadOrPlay() {
        mResourceProcessor.downloadOrPlay();
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        // Disables both like controls; showLikeData enables them again when the game is not yet
        // liked.
        mVLike.setEnabled(false);
        mTvLike.setEnabled(false);
    }

    @Override
    public void showLikeData(LikeData data) {
        if (data != null) {
            // The English locale keeps the count's digits ASCII whatever the device language.
            mTvLike.setText(String.format(Locale.ENGLISH, "%d", data.getCount()));
            // An already-liked game stays disabled, so a second like cannot be sent.
            mTvLike.setEnabled(!data.isLiked());
            mVLike.setEnabled(!data.isLiked());
        }
    }

    @Override
    public void showFailedStatus() {

    }

    @Override
    public void showLoadUpdateInfoState() {
        // The button shows the check-update label while the query runs.
        setGameState(ResourceProcessor.GameState.QUERY_UPDATE);
    }

    @Override
    public void showLoadUpdateFailed() {
        // A failed check falls back to CAN_PLAY, so the user can still start the locally held
        // version.
        setGameState(ResourceProcessor.GameState.CAN_PLAY);
    }

    @Override
    public void showUpdate(final GameResUpdateData updateData) {
        // Sets the start-game label directly without changing mGameState, so a later refreshUI
        // repaints from that field.
        mTvDownloadOrPlay.setText(R.string.start_game);

        GameHistory history = mResourceProcessor.getHistory();
        if (history != null) {
            // The dialog appears only when history exists and the reported version differs from
            // the stored one; null data or an equal version changes only the label.
            if (updateData != null && history.getResourceVersionCode() != updateData.getVersion()) {
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.game_update_confirm)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mResourceProcessor.updateResource(updateData);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create();

                // Button colours are set in onShow because AlertDialog.getButton returns null
                // until the dialog has been shown.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                    }
                });
                dialog.show();
            }
        }
    }


    @Override
    public void setPresenter(GameDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setOnSendClickListener(CommentInputDialog.OnSendClickListener onSendClickListener) {
        mOnSendClickListener = onSendClickListener;
    }

    @Override
    public void send(String text) {
        if (mOnSendClickListener != null) {
            // The activity only relays comment text to whichever listener was registered last.
            mOnSendClickListener.send(text);
        }
    }

    @Override
    public int getResourceVersion() {
        return mGameVersion;
    }

    @Override
    public void setResourceVersion(int version) {
        mGameVersion = version;
    }

    @Override
    public void showUnzippingResource() {
        showUnzipProgressDialog();
    }

    @Override
    public void showUnzipResourceCompleted() {
        // After the spinner is hidden, the processor is asked to recompute the game state for the
        // newly unzipped resource.
        hideUnzipProgressDialog();

        mResourceProcessor.updateResourceState();
    }

    @Override
    public void updateResourceState(ResourceProcessor.GameState gameState, double progress) {
        // The progress is truncated and "%%" adds a literal percent sign, so 42.7 becomes "42%".
        mDownloadButtonText = String.format(Locale.ENGLISH, "%d%%", (int) progress);

        setGameState(gameState);
    }
}

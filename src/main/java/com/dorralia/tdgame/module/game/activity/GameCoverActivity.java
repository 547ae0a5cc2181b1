/*
 * Shows a game's cover screen. onCreate resolves the game from the id passed by
 * startGameCoverActivity and finishes at once if none is found. Otherwise initView applies the
 * current theme, picks either the text-button row or the image-button row, and reads the game's
 * fields. Each onResume reruns updateData, which reads the game's saves and decides which buttons
 * in the visible row appear. Clicks from either row reach onClick, which launches GameActivity
 * fresh, from the auto-save or as a restart, or opens the save or share dialog.
 */
package com.dorralia.tdgame.module.game.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.activity.GameActivity;
import com.dorralia.tdgame.comm.util.AppUtils;
import com.dorralia.tdgame.comm.util.SnapshotUtils;
import com.dorralia.tdgame.comm.util.TDViewCompat;
import com.dorralia.tdgame.dialog.GameStoreDialog;
import com.dorralia.tdgame.dialog.ShareDialog;
import com.dorralia.tgengine.manager.GameThemeManager;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.snapshot.TimelineGameSnapshotModel;
import com.dorralia.tgengine.vendor.storage.manager.snapshot.GameSnapshotManager;

import java.util.List;
import java.util.Locale;

public class GameCoverActivity extends AppCompatActivity {

    /**
     * Extra key read in onCreate; only startGameCoverActivity writes it, so any other launch path
     * must use the same key.
     */
    private static final String ARG_GAME_ID = "game_id";

    @BindView(R.id.imageBackground)
    ImageView mImageBackground;

    @BindView(R.id.tv_version)
    TextView mTextVersion;

    @BindView(R.id.tv_btn_start)
    TextView mTvStart;

    @BindView(R.id.tv_btn_continue)
    TextView mTvContinue;

    @BindView(R.id.tv_btn_again)
    TextView mTvAgain;

    @BindView(R.id.tv_btn_store)
    TextView mTvStore;

    @BindView(R.id.tv_btn_share)
    TextView mTvShare;

    @BindView(R.id.layout_tv_btns)
    LinearLayout mLayoutTvBtns;

    @BindView(R.id.layout_img_btns)
    LinearLayout mLayoutImgBtns;

    @BindView(R.id.img_btn_start)
    ImageView mImageStart;

    @BindView(R.id.img_btn_continue)
    ImageView mImageContinue;

    @BindView(R.id.img_btn_again)
    ImageView mImageAgain;

    @BindView(R.id.img_btn_store)
    ImageView mImageStore;

    @BindView(R.id.img_btn_share)
    ImageView mImageShare;

    /**
     * Refreshed on each resume; only whether it is empty matters here, to show or hide the save
     * buttons.
     */
    private List<TimelineGameSnapshotModel> mGameSnapShotList;

    /**
     * Auto-save captured at the last resume. The continue handler uses this value rather than
     * querying again.
     */
    private TimelineGameSnapshotModel timelineGameSnapshotModel;

    private GameModel mGameModel;
    private String mGameId;
    private String mGameName;
    private int mGameBuild;
    private int mResourceVersionCode;

    public static void startGameCoverActivity(Context context, String gameId) {
        Intent intent = new Intent(context, GameCoverActivity.class);
        intent.putExtra(ARG_GAME_ID, gameId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_game_cover);
        // Must follow setContentView because it looks the views up in the inflated layout; a
        // missing id throws here.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String gameId = intent.getStringExtra(ARG_GAME_ID);

        mGameModel = GameLauncher.getInstance().findGameById(gameId);
        // An unknown id ends the screen, and the return skips initView. Because finish is called
        // from onCreate, the system goes straight to onDestroy, so onResume and updateData never
        // run with a null game.
        if (mGameModel == null) {
            finish();
            return;
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rerun on every resume so that returning from GameActivity reflects saves made or removed
        // meanwhile.
        updateData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_in);
        mLayoutTvBtns.startAnimation(anim);

        GameThemeManager gameThemeManager = GameThemeManager.getInstance();
        mImageBackground.setImageDrawable(gameThemeManager.getGameCoverBackgroundDrawable());
        // Exactly one row is visible after this branch. updateData later tests the text row's
        // visibility to know which set of buttons to toggle.
        if (gameThemeManager.isGameCoverImageButtonStyle()) {
            mLayoutTvBtns.setVisibility(View.GONE);
            mLayoutImgBtns.setVisibility(View.VISIBLE);

            mImageStart.setImageDrawable(gameThemeManager.getGameCoverButtonStartDrawable());
            mImageContinue.setImageDrawable(gameThemeManager.getGameCoverButtonContinueDrawable());
            mImageAgain.setImageDrawable(gameThemeManager.getGameCoverButtonPlayAgainDrawable());
            mImageStore.setImageDrawable(gameThemeManager.getGameCoverButtonStoreDrawable());
            mImageShare.setImageDrawable(gameThemeManager.getGameCoverButtonShareDrawable());
        } else {
            mLayoutTvBtns.setVisibility(View.VISIBLE);
            mLayoutImgBtns.setVisibility(View.GONE);

            setTextViewState(mTvStart);
            setTextViewState(mTvContinue);
            setTextViewState(mTvAgain);
            setTextViewState(mTvStore);
            setTextViewState(mTvShare);
        }

        mGameId = mGameModel.getObjectId();
        mGameName = mGameModel.getName();
        mGameBuild = mGameModel.getBuild();
        mResourceVersionCode = mGameModel.getResourceVersionCode();
        // The version label joins the app's version name and the game's resource version with a
        // dash: name "1.3" and code 12 give "1.3-12". Locale.ENGLISH keeps the digits ASCII on any
        // device locale.
        mTextVersion.setText(String.format(Locale.ENGLISH, "%s-%d", AppUtils.getVersionName(this), mResourceVersionCode));
    }

    /**
     * Styles one text button from the theme: text size, a color state list so each button state
     * takes the theme's color, and a background drawable set through TDViewCompat.
     */
    private void setTextViewState(TextView btn) {
        btn.setTextSize(GameThemeManager.getInstance().getGameCoverButtonTextSize());
        btn.setTextColor(GameThemeManager.getInstance().getGameCoverButtonTextColorState());
        TDViewCompat.setBackground(btn, GameThemeManager.getInstance().getGameOverButtonBackgroundDrawable());
    }

    private void updateData() {
        //显示存档
        mGameSnapShotList = GameSnapshotManager.getTimelineGameSnapshotsByGameID(mGameId);
        // Null and empty lists are treated alike. The save buttons of both rows are set, whichever
        // row is showing.
        if (mGameSnapShotList == null || mGameSnapShotList.size() == 0) {
            //如果存档被清除了,隐藏存档按钮
            mTvStore.setVisibility(View.GONE);
            mImageStore.setVisibility(View.GONE);
        } else {
            mTvStore.setVisibility(View.VISIBLE);
            mImageStore.setVisibility(View.VISIBLE);
        }

        //获取自动存档
        timelineGameSnapshotModel = GameSnapshotManager.getTimelineAutoArchiveGameSnapshot(mGameId);

        // With no auto-save only start is offered; with one, start is replaced by continue and
        // play again. Only the visible row's buttons change here, so the hidden row keeps its
        // previous visibility.
        if (timelineGameSnapshotModel == null) {
            //如果引擎自动存档被清除了,隐藏控制是否显示继续按钮
            if (mLayoutTvBtns.getVisibility() == View.VISIBLE) {
                mTvStart.setVisibility(View.VISIBLE);
                mTvContinue.setVisibility(View.GONE);
                mTvAgain.setVisibility(View.GONE);
            } else {
                mImageStart.setVisibility(View.VISIBLE);
                mImageContinue.setVisibility(View.GONE);
                mImageAgain.setVisibility(View.GONE);
            }
        } else {
            if (mLayoutTvBtns.getVisibility() == View.VISIBLE) {
                mTvStart.setVisibility(View.GONE);
                mTvContinue.setVisibility(View.VISIBLE);
                mTvAgain.setVisibility(View.VISIBLE);
            } else {
                mImageStart.setVisibility(View.GONE);
                mImageContinue.setVisibility(View.VISIBLE);
                mImageAgain.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_btn_start, R.id.img_btn_start, R.id.tv_btn_continue, R.id.img_btn_continue, R.id.tv_btn_again, R.id.img_btn_again,
            R.id.tv_btn_store, R.id.img_btn_store, R.id.tv_btn_share, R.id.img_btn_share})
    public void onClick(View view) {
        // Each text button and its image twin share a case, so the two rows behave the same.
        switch (view.getId()) {
            case R.id.tv_btn_start:
            case R.id.img_btn_start:
                //去startGameActivity
                Intent intent = new Intent(this, GameActivity.class);
                // A plain start passes only the game id, with no snapshot name and no restart
                // flag.
                intent.putExtra("arg_game_id", mGameId);
                startActivity(intent);
                break;
            case R.id.tv_btn_continue:
            case R.id.img_btn_continue:
                // Covers a continue click when no auto-save was found at the last resume; a short
                // toast is shown instead of launching.
                if (timelineGameSnapshotModel != null) {
                    //去startGameActivity
                    intent = new Intent(this, GameActivity.class);
                    intent.putExtra("arg_game_id", mGameId);
                    intent.putExtra("arg_snapshotName", timelineGameSnapshotModel.getName());
                    // A snapshot name with restart false asks GameActivity to load that save.
                    // These keys are literals, so they must match the ones GameActivity reads.
                    intent.putExtra("arg_restart", false);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "读取自动存档失败，请重新开始", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.tv_btn_again:
            case R.id.img_btn_again:
                //去startGameActivity,重玩游戏
                intent = new Intent(this, GameActivity.class);
                intent.putExtra("arg_game_id", mGameId);
                // restart true with no snapshot name starts the game over.
                intent.putExtra("arg_restart", true);
                startActivity(intent);
                break;
            case R.id.tv_btn_store:
            case R.id.img_btn_store:
                // Opens the save dialog with a null first argument, the game id and the game's
                // cover; the fragment tag is the READ_WITHOUT_FRAGMENT type name.
                GameStoreDialog.newInstance(null, mGameId, mGameModel.getCover())
                        .show(getSupportFragmentManager(), GameStoreDialog.DialogTypeEnum.READ_WITHOUT_FRAGMENT.name());
                break;
            case R.id.tv_btn_share:
            case R.id.img_btn_share:
                // Builds the share dialog from the game's name and description. TextUtils.isEmpty
                // catches a null or empty share link, which is replaced by a fixed fallback
                // address. An icon bitmap is saved through SnapshotUtils before the dialog opens.
                ShareDialog.newInstance(
                        mGameName
                        , mGameModel.getDesc()
                        , TextUtils.isEmpty(mGameModel.getShareLink()) ? "http://share.example" : mGameModel.getShareLink()
                        , SnapshotUtils.saveIconBitmap(this)
                        , mGameId).show(getSupportFragmentManager(), "share");
                break;
            default:
                break;
        }
    }
}

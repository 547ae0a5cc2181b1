/*
 * Hosts one game session: the launching Intent carries a game id, snapshot name and restart flag,
 * GameLauncher resolves the id to a GameModel, and a TimelineGameFragment is placed in the
 * container unless one was restored after recreation. The menu button opens a vertical menu
 * dialog, and onMenuButtonClick turns each menu choice into a stats event plus an action: share,
 * load or save, achievements, QQ group, exit, or a restart that swaps in a fresh fragment. In
 * onCreate the activity registers itself with TimelineConfig for achievement popups and
 * game-finished events, and it unregisters in onDestroy.
 */
package com.dorralia.tdgame.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.LogUtils;
import com.dorralia.tdgame.comm.util.QQUtil;
import com.dorralia.tdgame.comm.util.SnapshotUtils;
import com.dorralia.tdgame.comm.util.Util_System_SDCard_Util;
import com.dorralia.tdgame.dialog.AchievementDialog;
import com.dorralia.tdgame.dialog.GameStoreDialog;
import com.dorralia.tdgame.dialog.GameVerticalMenuDialog;
import com.dorralia.tdgame.dialog.OnMenuButtonClickListener;
import com.dorralia.tdgame.dialog.ShareDialog;
import com.dorralia.tgengine.modules.timeline.callback.ObtainedClickListener;
import com.dorralia.tgengine.modules.timeline.callback.OnAchievementObtainUICallback;
import com.dorralia.tgengine.modules.timeline.callback.OnGameFinishedListener;
import com.dorralia.tgengine.modules.timeline.config.TimelineConfig;
import com.dorralia.tgengine.modules.timeline.fragment.TimelineGameFragment;
import com.dorralia.tgengine.stats.StatsManager;
import com.dorralia.tgengine.stats.StatsOptionSelectedListener;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.controller.ScenesRuntime;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

/**
 * 游戏主界面
 */
public class GameActivity extends AppCompatActivity implements View.OnClickListener, OnMenuButtonClickListener, OnAchievementObtainUICallback,OnGameFinishedListener,StatsOptionSelectedListener {

    @BindView(R.id.btn_vertical_tmenu)//招出竖版菜单的按钮
            View mVerticalMenu;

    @BindView(R.id.fragment_container)//Fragment容器，游戏内容在这里面
            FrameLayout mFrameLayout;

    /**
     * The game fragment now in the container; it is replaced on RESTART, and share, load and save
     * are skipped while it is null.
     */
    private TimelineGameFragment fragment;

    /**
     * When findGameById returns null, the name stays null and the build and resource version stay
     * 0, yet the id is still passed on.
     */
    private String mGameId;
    private int mGameBuild;
    private String mGameName;
    private int mResourceVersionCode;
    private GameModel mGameModel;

    /**
     * The three extra keys must match the ones onCreate reads; snapshotName and isRestart go
     * straight to TimelineGameFragment.newInstance.
     */
    public static void startGame(Context context,String objectid,String snapshotName, boolean isRestart) {
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("arg_game_id",objectid);
        intent.putExtra("arg_snapshotName",snapshotName);
        intent.putExtra("arg_restart",isRestart);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);
        // Binding must come before initView, which calls setOnClickListener on mVerticalMenu.
        ButterKnife.bind(this);

        initView();

        if (findViewById(R.id.fragment_container) != null) {

            // After recreation the fragment manager has already restored the previous fragment, so
            // it is picked up here rather than a second one being added on top.
            if (savedInstanceState != null) {
                fragment = (TimelineGameFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            }

            // Any exception from the lookup or fragment creation is only logged, which leaves the
            // activity open with an empty container.
            try {

                Intent intent = getIntent();

                mGameId = intent.getStringExtra("arg_game_id");
                mGameModel = GameLauncher.getInstance().findGameById(mGameId);
                if (mGameModel!=null){
                    mGameName = mGameModel.getName();
                    mGameBuild = mGameModel.getBuild();
                    mResourceVersionCode = mGameModel.getResourceVersionCode();
                }

                String snapshotName = intent.getStringExtra("arg_snapshotName");
                // Both extras are optional: GameDetailActivity sets only arg_game_id, so the
                // snapshot name arrives as null and restart as false.
                boolean isRestart = intent.getBooleanExtra("arg_restart",false);

                if (fragment == null) {
                    fragment = TimelineGameFragment.newInstance(mGameId,snapshotName,isRestart);

                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
                }
                // This is the engine's StatsManager; it sends option selections to
                // onOptionSelected, which does nothing with them.
                StatsManager.setOptionSelectListener(this);
            }catch (Exception e){
                LogUtils.e("Game","创建游戏失败，请检测游戏id是否为空");
            }
        }

        // These are registrations in TimelineConfig, which onDestroy undoes with the matching
        // unregister calls.
        TimelineConfig.registerOnAchivementUICallback(this);
        TimelineConfig.registerOnGameFinishedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TimelineConfig.unregisterOnAchievementUICallback();
        TimelineConfig.unregisterOnGameFinishedListener();
    }

    private void initView() {

        mVerticalMenu.setOnClickListener(this);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 当前为竖屏模式

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 当前为横屏模式
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vertical_tmenu:
                // The fully qualified StatsManager is the app's own stats class, not the imported
                // engine class used in onCreate.
                com.dorralia.tdgame.stats.StatsManager.onGameMenuOpen(GameActivity.this, mGameId, mGameName);
                GameVerticalMenuDialog.newInstance(GameActivity.this, mGameId, mGameName).show(getSupportFragmentManager(), "vertical");
                break;
        }
    }

    @Override
    public void onMenuButtonClick(ButtonNameEnum buttonName) {
        switch (buttonName) {
            // HELP runs the share flow: it captures mFrameLayout to a bitmap under the name
            // "share", then opens ShareDialog pointed at share.jpg in the SD-card app cache path.
            case HELP:
                try {
                    ScenesRuntime runtime = GameLauncher.getInstance().getScenesRuntime();
                    if (runtime != null && runtime.getCurrentScene() != null) {
                        runtime.getCurrentScene().getObjectID();
                    }
                } catch (Exception e) {
                }
                com.dorralia.tdgame.stats.StatsManager.onGameShare(GameActivity.this, mGameId, mGameName);
                SnapshotUtils.saveCustomViewBitmap(GameActivity.this,mFrameLayout,"share");
                // The share content comes from the fragment and the link from the model, so
                // without either only the stats event and the snapshot happen.
                if (fragment != null && mGameModel != null) {
                    ShareDialog.newInstance(mGameName, fragment.getShareContent(), mGameModel.getShareLink(), Util_System_SDCard_Util.getSdcardAppCachePath(this) + "/share.jpg",mGameId).show(getSupportFragmentManager(), "share");
                }
                break;
            case READ:
                com.dorralia.tdgame.stats.StatsManager.onGameArchiveLoad(GameActivity.this, mGameId, mGameName);
                if (fragment != null && mGameModel != null) {
                    // READ and STORE open the same GameStoreDialog; only the tag, the
                    // DialogTypeEnum name, differs between them.
                    GameStoreDialog.newInstance(fragment,  mGameId,mGameModel.getCover()).show(getSupportFragmentManager(), GameStoreDialog.DialogTypeEnum.READ.name());
                }
                break;
            case STORE:
                com.dorralia.tdgame.stats.StatsManager.onGameArchiveStore(GameActivity.this, mGameId, mGameName);
                if (fragment != null && mGameModel != null) {
                    GameStoreDialog.newInstance(fragment,  mGameId,mGameModel.getCover()).show(getSupportFragmentManager(), GameStoreDialog.DialogTypeEnum.STORE.name());
                }
                break;

            case ACHIEVEMENT:
                com.dorralia.tdgame.stats.StatsManager.onShowAchievement(GameActivity.this, mGameId, mGameName);
                Intent intent = new Intent(this,AchievementActivity.class);
                // AchievementActivity reads the id under "game_id", not the "arg_game_id" key this
                // activity uses.
                intent.putExtra("game_id",mGameId);
                startActivity(intent);
                break;
            case JOIN:
                joinQQGroup();
                break;
            case EXIT:
                com.dorralia.tdgame.stats.StatsManager.onGameExit(GameActivity.this, mGameId, mGameName);
                // After finishing, onDestroy unregisters the TimelineConfig callbacks.
                finish();
                break;

            case RESTART:
                // The old fragment is removed and the new one added in two transactions, committed
                // in that order. commitAllowingStateLoss lets them run even after the state has
                // been saved, and those changes are not kept if the activity is later recreated.
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
                // An empty snapshot name with restart set to true starts the game over.
                fragment = TimelineGameFragment.newInstance(mGameId,"",true);
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
                break;
        }

    }

    @Override
    public void onOptionSelected(String state,int index) {

    }

    /**
     * 展示成就被得到时候的ui
     *
     * @param achievement   成就模型
     * @param clickListener 点击事件监听器
     */
    @Override
    public void showAchievementObtainedUI(AchievementModel achievement, @NonNull ObtainedClickListener clickListener) {
        // The engine's clickListener is handed to the dialog unchanged, so the engine hears the
        // user's response.
        AchievementDialog.newInstance(mGameId,achievement, clickListener).show(getSupportFragmentManager(), "achievement");
    }

    /**
     * 表示游戏结束
     */
    @Override
    public void gameFinished() {
        // The negative button has a null listener, so it only dismisses; the positive button joins
        // the QQ group.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.qq_group_dialog_content))
                .setNegativeButton(getString(R.string.qq_group_dialog_cancel),null)
                .setPositiveButton(getString(R.string.qq_group_dialog_join_us), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        joinQQGroup();
                    }
                })
                .create()
                .show();
    }

    /**
     * Shared by the JOIN menu item and the game-finished dialog, so both record the same stats
     * event before QQUtil runs.
     */
    private void joinQQGroup(){
        com.dorralia.tdgame.stats.StatsManager.onJoinQQGroup(GameActivity.this, mGameId, mGameName);
        QQUtil.joinQQGroup(GameActivity.this);

    }

}

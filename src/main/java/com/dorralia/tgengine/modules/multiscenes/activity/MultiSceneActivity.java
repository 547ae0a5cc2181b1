/*
 * Plays a Multiscenes game by drawing the scene background, dialog text, role images and choice
 * buttons whenever the interpreter asks through InterpretViewCallback. onCreate finds the views,
 * then startGame launches the game named by ARG_GAME_ID, builds the interpreter and the role
 * layout manager, and restores the snapshot named by ARG_SNAPSHOT_NAME. Each reloadUIWith call
 * redraws the screen and disables the options until the role images finish their layout; taps on
 * options go back to the interpreter. Leaving through the system back key or the on-screen back
 * button saves the interpreter state first.
 */
package com.dorralia.tgengine.modules.multiscenes.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.manager.GameImageManager;
import com.dorralia.tgengine.modules.IntentArgs;
import com.dorralia.tgengine.modules.multiscenes.controller.MultiSceneInterpreter;
import com.dorralia.tgengine.modules.multiscenes.controller.RolesLayoutManager;
import com.dorralia.tgengine.util.DensityUtil;
import com.dorralia.tgengine.util.DispatcherHelper;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import java.util.List;

public class MultiSceneActivity extends AppCompatActivity implements
    MultiSceneInterpreter.InterpretViewCallback {

  private ViewGroup mVGTopImageViewsContainer;
  private ImageView mIMGSceneBackground;
  private TextView mTVDialogDisplay;

  private View mVOptionsContainer;
  private TextView mTVNextOptionTitle;

  private View mVSelectionOptionContainer;
  private TextView mTVFirstOptionTitle;
  private TextView mTVSecondOptionTitle;
  private ImageButton mBtnBack;

  private MultiSceneInterpreter mMultiSceneInterpreter;
  private RolesLayoutManager mRolesLayoutManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_multi_scene);
    // setupViews must run first because startGame passes the image container to
    // RolesLayoutManager, and the UI callbacks use the view fields it fills.
    setupViews();
    startGame();
  }

  @Override
  public void onBackPressed() {
    // This guards a back press that comes before the interpreter exists. The state is saved before
    // super finishes the activity.
    if (mMultiSceneInterpreter != null) {
      mMultiSceneInterpreter.saveGameState();
    }
    super.onBackPressed();
  }

  private void setupViews() {
    mVGTopImageViewsContainer = (ViewGroup) findViewById(R.id.vg_topImageContainer);
    mIMGSceneBackground = (ImageView) findViewById(R.id.im_topImageView);
    mTVDialogDisplay = (TextView) findViewById(R.id.tv_dialogDisplay);
    mTVDialogDisplay.setText(R.string.loading);

    mVOptionsContainer = findViewById(R.id.vg_optionsContainer);
    mTVNextOptionTitle = (TextView) findViewById(R.id.tv_nextOption);

    mVSelectionOptionContainer = findViewById(R.id.v_selectionOptionContainer);
    mTVFirstOptionTitle = (TextView) findViewById(R.id.tv_firstOption);
    mTVSecondOptionTitle = (TextView) findViewById(R.id.tv_secondOption);

    // The options stay hidden until a reloadUIWith call supplies one or two of them.
    mVOptionsContainer.setVisibility(View.GONE);

    mTVFirstOptionTitle.setOnClickListener(mOnOptionClickListener);
    mTVSecondOptionTitle.setOnClickListener(mOnOptionClickListener);
    mTVNextOptionTitle.setOnClickListener(mOnOptionClickListener);
    mBtnBack = (ImageButton) findViewById(R.id.btn_back);

    // The on-screen back button goes through onBackPressed so that it also saves the game state.
    mBtnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
  }

  private void startGame() {
    String gameID = getIntent().getStringExtra(IntentArgs.ARG_GAME_ID);
    // The launcher is asked to launch this id before getRunningGameModel is read below.
    GameLauncher.getInstance().launchGameById(gameID);

    mMultiSceneInterpreter = new MultiSceneInterpreter(this);

    String snapshotName = getIntent().getStringExtra(IntentArgs.ARG_SNAPSHOT_NAME);

    GameModel model = GameLauncher.getInstance().getRunningGameModel();

    DisplayMetrics metrics = getResources().getDisplayMetrics();
    // The role area gets the full screen width in pixels and a height from
    // DensityUtil.dip2px(this, 250). If there is no running model, an empty id is passed.
    mRolesLayoutManager
        = new RolesLayoutManager(mVGTopImageViewsContainer, model == null ? "" : model.getObjectId(),
        metrics.widthPixels,
        DensityUtil.dip2px(this, 250));

    // The name is passed as read from the intent, so it is null when the extra was not sent, as
    // with DetailActivity's start buttons.
    mMultiSceneInterpreter.restoreGameState(snapshotName);
  }

  private View.OnClickListener mOnOptionClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The container is disabled while role images are laid out, so taps made during that time
      // are dropped.
      if (!mVOptionsContainer.isEnabled()) {
        return;
      }
      // One listener serves all three option views and sends each tap to the interpreter by view
      // id.
      if (v.getId() == R.id.tv_firstOption) {
        mMultiSceneInterpreter.onFirstOptionSelected();
      } else if (v.getId() == R.id.tv_secondOption) {
        mMultiSceneInterpreter.onSecondOptionSelected();
      } else if (v.getId() == R.id.tv_nextOption) {
        mMultiSceneInterpreter.onNextOptionSelected();
      }
    }
  };

  /**
   * Exactly one option shows only the single next button, and exactly two show only the paired
   * choice buttons. A null list, an empty list or more than two options hides the whole options
   * area.
   */
  private void showOptionButton(List<String> options) {
    if (options != null) {
      if (options.size() == 1) {
        String nextTitle = options.get(0);
        mTVNextOptionTitle.setText(nextTitle);
        mTVNextOptionTitle.setVisibility(View.VISIBLE);
        mVSelectionOptionContainer.setVisibility(View.GONE);
        mVOptionsContainer.setVisibility(View.VISIBLE);

        return;
      } else if (options.size() == 2) {
        String firstTitle = options.get(0);
        String secondTitle = options.get(1);
        mTVFirstOptionTitle.setText(firstTitle);
        mTVSecondOptionTitle.setText(secondTitle);

        mVOptionsContainer.setVisibility(View.VISIBLE);
        mVSelectionOptionContainer.setVisibility(View.VISIBLE);
        mTVNextOptionTitle.setVisibility(View.GONE);
        return;
      }
    }
    mVOptionsContainer.setVisibility(View.GONE);
  }

  private void relayoutRoleImages() {
    // The options are disabled here and re-enabled only in onLayoutCompete, so no choice can be
    // made while the relayout is running.
    mVOptionsContainer.setEnabled(false);
    mRolesLayoutManager
        .relayout(this, mMultiSceneInterpreter.getCurrentRoles(),
            new RolesLayoutManager.OnRolesLayoutListener() {
          @Override
          public void onLayoutCompete() {
            mVOptionsContainer.setEnabled(true);
          }
        });
  }

  @Override
  public void reloadUIWith(String dialogText, List<String> options, float delay,
      final MultiSceneInterpreter.Callback completeBlock) {
    GameModel model = GameLauncher.getInstance().getRunningGameModel();
    // With no running game nothing is redrawn and completeBlock is not called.
    if (model != null) {
      Bitmap bkgd = null;
      // A null location leaves bkgd null, which clears the background image.
      if (mMultiSceneInterpreter.getCurrentLocation() != null) {
        bkgd = GameImageManager
            .getImageByName(model.getObjectId(),
                mMultiSceneInterpreter.getCurrentLocation().getBackgroundImage());
      }
      mIMGSceneBackground.setImageBitmap(bkgd);

      // Empty or null text leaves the previous dialog on screen.
      if (!TextUtils.isEmpty(dialogText)) {
        // Turns the two-character sequence backslash-n in the game text into a real line break.
        dialogText = dialogText.replace("\\n", "\n");
        if ((int) delay > 0) {
          mTVDialogDisplay.setText(dialogText);
        } else {
          mTVDialogDisplay.setText(dialogText);
        }
      }
      showOptionButton(options);
      relayoutRoleImages();
      if (completeBlock != null) {
        // The redraw and relayout above start at once, while completeBlock runs later through
        // DispatcherHelper after delay.
        DispatcherHelper.runAfter(new Runnable() {
          @Override
          public void run() {
            completeBlock.onCall();
          }
        }, delay);
      }
    }
  }

  @Override
  public void gameFinished() {

  }

  @Override
  public void gameOver() {

  }
}

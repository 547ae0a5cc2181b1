/*
 * Shows an achievement image for one game in a dialog with a transparent background, plus a cancel
 * button and a receive button. newInstance stores the game id, model and listener in plain fields.
 * onCreateView then inflates the layout, and initView wires both buttons and loads the image the
 * model names from that game's images. Either button closes the dialog and then calls the
 * listener.
 */
package com.dorralia.tdgame.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dorralia.tdgame.R;
import com.dorralia.tgengine.manager.GameImageManager;
import com.dorralia.tgengine.modules.timeline.callback.ObtainedClickListener;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;

/**
 * Desc:    成就弹窗
 */
public class AchievementDialog extends AppCompatDialogFragment implements View.OnClickListener {
    private AchievementModel mAchievementModel;
    private String mGameId;
    private ImageView mImgBtnCancel,mImgAchievement;
    private Button mBtnReceive;
    private ObtainedClickListener mObtainedClickListener;

    /**
     * The values go into fields, not into fragment arguments. The listener and model may be null,
     * and both are checked before use.
     */
    public static AchievementDialog newInstance(String gameId,AchievementModel model,ObtainedClickListener listener) {
        AchievementDialog dialog = new AchievementDialog();
        dialog.mAchievementModel = model;
        dialog.mGameId = gameId;
        dialog.mObtainedClickListener = listener;
        return  dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // This runs in onStart, once the dialog's window exists. MATCH_PARENT in both
            // directions and a transparent background leave the layout to draw everything the user
            // sees.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle_NoDim);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_achievement, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mImgBtnCancel = (ImageView)view.findViewById(R.id.img_btn_cancel);
        mImgAchievement = (ImageView)view.findViewById(R.id.iv_achievement);
        mBtnReceive = (Button)view.findViewById(R.id.btn_receive);

        mImgBtnCancel.setOnClickListener(this);
        mBtnReceive.setOnClickListener(this);

        // If the model is null or names no image, the image view keeps whatever the layout gives
        // it.
        if (mAchievementModel != null) {
            String imgpath = mAchievementModel.getDialogImg();
            if (!TextUtils.isEmpty(imgpath)) {
                // The image is looked up by game id and image name, and the bitmap goes straight
                // to the view, so a null result shows no image.
                Bitmap bitmap = GameImageManager.getImageByName(mGameId,imgpath);
                mImgAchievement.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share one path. The dialog is dismissed first, and then the listener runs.
        // dismissAllowingStateLoss lets this happen even after the host has saved its state.
        switch (v.getId()) {
            case R.id.img_btn_cancel:
            case R.id.btn_receive:
                this.dismissAllowingStateLoss();
                if (mObtainedClickListener != null) {
                    mObtainedClickListener.onClick();
                }
                break;
        }
    }
}

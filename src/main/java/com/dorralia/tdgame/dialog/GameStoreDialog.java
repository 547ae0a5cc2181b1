/*
 * Shows six save slots for one game and either saves the running game into a slot or loads a
 * snapshot from one. The mode comes from the tag the dialog was shown under, which is a
 * DialogTypeEnum name. newInstance puts the cover URL and game id in the arguments and sets the
 * game fragment directly; onCreate reads the arguments back and, when the fragment reference is
 * null, takes it from the activity's fragment container. A slot tap stores its 1-based number in
 * mStoreId, and onStoreClick picks the next panel. In store mode a filled slot asks to overwrite
 * and then reuses the name panel with isUpdate set, while an empty slot goes straight to the name
 * panel; in read mode a filled slot opens a confirmation that loads through the fragment or starts
 * GameActivity.
 */
package com.dorralia.tdgame.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.activity.GameActivity;
import com.dorralia.tdgame.comm.util.BitmapUtils;
import com.dorralia.tdgame.comm.util.LogUtils;
import com.dorralia.tgengine.modules.timeline.fragment.TimelineGameFragment;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.dorralia.tgengine.vendor.model.snapshot.TimelineGameSnapshotModel;
import com.dorralia.tgengine.vendor.storage.manager.snapshot.GameSnapshotManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 存档功能对话框
 */

public class GameStoreDialog extends AppCompatDialogFragment implements View.OnClickListener {
    /**
     * The cover URL and the game id travel in the arguments Bundle; the fragment and game model are
     * set directly on the instance by newInstance, and a recreated dialog finds the game fragment
     * in its activity.
     */
    private static final String ARG_COVER = "coverImage";
    private static final String ARG_GAME_ID = "gameId";
    /**
     * Shared by every instance; its pattern gives the default snapshot name offered in the name
     * panel.
     */
    private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    private String mCoverImageUrl;
    private TimelineGameFragment mFragment;
    private GameModel mGameModel;
    private String mGameId;
    /**
     * True only after an overwrite is confirmed, so the save button then updates the slot's
     * existing snapshot instead of creating a new one; reset to false on each store-mode slot tap.
     */
    private boolean isUpdate;
    private String mGameName;
    private int mGameBuild;
    private int mResouceVersionCode;
    /**
     * Holds 1 to 6 after a slot tap and 0 before any tap; the matching list index is mStoreId - 1.
     */
    private int mStoreId;//所点击的空间
    /**
     * Snapshots of mGameId in the order GameSnapshotManager returns them; the first six fill slots
     * 1 to 6.
     */
    private List<TimelineGameSnapshotModel> mGameSnapShotList;
    private LinearLayout mLayoutStore;
    private EditText mEtInputStore;
    private ImageView mImgCancel;
    private LinearLayout mLayoutInputStore;
    private LinearLayout mLayoutReplaceStore;
    private TextView mTvReplaceStore;
    private ImageView mImgVertical1;
    private ImageView mImgVertical2;
    private ImageView mImgVertical3;
    private ImageView mImgVertical4;
    private ImageView mImgVertical5;
    private ImageView mImgVertical6;
    private TextView mTvVertical1;
    private TextView mTvVertical2;
    private TextView mTvVertical3;
    private TextView mTvVertical4;
    private TextView mTvVertical5;
    private TextView mTvVertical6;


    /**
     * The fragment, model, name, build and resource version are set on the instance only here, so
     * a recreated dialog has them unset. When GameLauncher finds no game with this id, mGameModel
     * is null and name, build and version keep their default values.
     */
    public static GameStoreDialog newInstance(@Nullable TimelineGameFragment fragment, @NonNull String gameId, String imageUrl) {
        Bundle args = new Bundle();
        args.putString(ARG_COVER, imageUrl);
        args.putString(ARG_GAME_ID, gameId);
        GameStoreDialog fragment2 = new GameStoreDialog();
        fragment2.setArguments(args);

        fragment2.mGameId = gameId;
        fragment2.mFragment = fragment;
        fragment2.mGameModel = GameLauncher.getInstance().findGameById(fragment2.mGameId);
        if (fragment2.mGameModel != null) {
            fragment2.mGameName = fragment2.mGameModel.getName();
            fragment2.mGameBuild = fragment2.mGameModel.getBuild();
            fragment2.mResouceVersionCode = fragment2.mGameModel.getResourceVersionCode();
        }
        return fragment2;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置对话框全屏及透明背景
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, hence the check before
        // sizing the window to full screen over a transparent background.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle_NoDim);
        // getArguments() is assumed non-null, which holds when the dialog comes from newInstance;
        // the cover URL falls back to an empty string when absent.
        mCoverImageUrl = getArguments().getString(ARG_COVER, "");
        mGameId = getArguments().getString(ARG_GAME_ID);
        // After recreation mFragment is null, so the game fragment is looked up in
        // R.id.fragment_container; anything other than a TimelineGameFragment leaves it null.
        Fragment gameFragment = getFragmentManager().findFragmentById(R.id.fragment_container);
        if (mFragment == null && gameFragment instanceof TimelineGameFragment) {
            mFragment = (TimelineGameFragment) gameFragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stays null, giving no view, if the orientation is neither portrait nor landscape.
        View view = null;
        // Both orientations run initViewVertical, which loads the snapshots and wires every click
        // handler.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = inflater.inflate(R.layout.dialog_game_store_vertical, container, false);
            initViewVertical(view);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = inflater.inflate(R.layout.dialog_game_store_vertical, container, false);
            initViewVertical(view);
        }
        return view;
    }

    //初始化view竖屏
    private void initViewVertical(View view) {
        //得到所有存档
        mGameSnapShotList = GameSnapshotManager.getTimelineGameSnapshotsByGameID(mGameId);

        view.findViewById(R.id.layout_vertical1).setOnClickListener(this);
        view.findViewById(R.id.layout_vertical2).setOnClickListener(this);
        view.findViewById(R.id.layout_vertical3).setOnClickListener(this);
        view.findViewById(R.id.layout_vertical4).setOnClickListener(this);
        view.findViewById(R.id.layout_vertical5).setOnClickListener(this);
        view.findViewById(R.id.layout_vertical6).setOnClickListener(this);
        view.findViewById(R.id.img_btn_cancel_vertical).setOnClickListener(this);

        mImgCancel = (ImageView) view.findViewById(R.id.img_btn_cancel_vertical);
        //存档列表布局
        mLayoutStore = (LinearLayout) view.findViewById(R.id.layout_stores);

        mImgVertical1 = (ImageView) view.findViewById(R.id.img_vertical1);
        mImgVertical2 = (ImageView) view.findViewById(R.id.img_vertical2);
        mImgVertical3 = (ImageView) view.findViewById(R.id.img_vertical3);
        mImgVertical4 = (ImageView) view.findViewById(R.id.img_vertical4);
        mImgVertical5 = (ImageView) view.findViewById(R.id.img_vertical5);
        mImgVertical6 = (ImageView) view.findViewById(R.id.img_vertical6);

        mTvVertical1 = (TextView) view.findViewById(R.id.tv_vertical1);
        mTvVertical2 = (TextView) view.findViewById(R.id.tv_vertical2);
        mTvVertical3 = (TextView) view.findViewById(R.id.tv_vertical3);
        mTvVertical4 = (TextView) view.findViewById(R.id.tv_vertical4);
        mTvVertical5 = (TextView) view.findViewById(R.id.tv_vertical5);
        mTvVertical6 = (TextView) view.findViewById(R.id.tv_vertical6);

        //是否覆盖存档布局
        mLayoutReplaceStore = (LinearLayout) view.findViewById(R.id.layout_replace_store);

        mTvReplaceStore = (TextView) view.findViewById(R.id.tv_replace_store);
        view.findViewById(R.id.btn_replace_store_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_replace_store_cancel).setOnClickListener(this);
        //输入记录名字布局
        mLayoutInputStore = (LinearLayout) view.findViewById(R.id.layout_input_store);

        mEtInputStore = (EditText) view.findViewById(R.id.et_input_store);
        view.findViewById(R.id.btn_input_store_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_input_store_cancel).setOnClickListener(this);

        TextView textView = (TextView) view.findViewById(R.id.tv_store_title);
        // The tag given when showing the dialog sets the title here and the mode in onStoreClick;
        // an empty or unknown tag leaves the layout's own title and makes slot taps do nothing.
        String tag = getTag();
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals(DialogTypeEnum.STORE.name())) {
                textView.setText("存档");
            } else if (tag.equals(DialogTypeEnum.READ.name()) || tag.equals(DialogTypeEnum.READ_WITHOUT_FRAGMENT.name())) {
                textView.setText("读档");
            }
        }
        // Runs after every view is bound, because initDataVertical writes to all of them.
        initDataVertical();
    }

    //初始化数据竖屏
    private void initDataVertical() {
        // Resets to the slot list panel and fills at most six slots; snapshots past the sixth are
        // not shown. With three snapshots, slots 1 to 3 get names and covers and slots 4 to 6 keep
        // their inflated defaults. Any exception is logged and stops filling the remaining slots.
        try {
            mLayoutInputStore.setVisibility(View.GONE);
            mLayoutReplaceStore.setVisibility(View.GONE);
            mLayoutStore.setVisibility(View.VISIBLE);

            mImgCancel.setVisibility(View.VISIBLE);

            if (mGameSnapShotList != null) {
                if (mGameSnapShotList.size() > 0) {
                    mTvVertical1.setText(mGameSnapShotList.get(0).getName());
                    // Every filled slot gets the game's cover URL, so all slots show the same
                    // image rather than a per-snapshot picture.
                    loadImage(mImgVertical1);
                }
                if (mGameSnapShotList.size() > 1) {
                    mTvVertical2.setText(mGameSnapShotList.get(1).getName());
                    loadImage(mImgVertical2);
                }
                if (mGameSnapShotList.size() > 2) {
                    mTvVertical3.setText(mGameSnapShotList.get(2).getName());
                    loadImage(mImgVertical3);

                }
                if (mGameSnapShotList.size() > 3) {
                    mTvVertical4.setText(mGameSnapShotList.get(3).getName());
                    loadImage(mImgVertical4);
                }

                if (mGameSnapShotList.size() > 4) {
                    mTvVertical5.setText(mGameSnapShotList.get(4).getName());
                    loadImage(mImgVertical5);
                }
                if (mGameSnapShotList.size() > 5) {
                    mTvVertical6.setText(mGameSnapShotList.get(5).getName());
                    loadImage(mImgVertical6);
                }
            }
        } catch (Exception e) {
            LogUtils.e("StroeDialog", "数据有错");
        }
    }

    /**
     * Loads the cover as a bitmap without a fade, showing the default diagram until it arrives.
     */
    private void loadImage(ImageView imageView) {
        //加载图片
        Glide.with(getActivity())
                .load(mCoverImageUrl)
                .asBitmap()
                .placeholder(R.drawable.pic_default_diagram)
                .dontAnimate()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        // view is the target's ImageView; the bitmap goes through
                        // BitmapUtils.getRoundedBitmapDrawable with 3 as its last argument before
                        // display.
                        view.setImageDrawable(BitmapUtils.getRoundedBitmapDrawable(getActivity(), bitmap, 3));
                    }
                });
    }

    //设置所点击的空间有数据的布局
    private void setReplaceLayout() {
        // Callers reach this only when the list has at least mStoreId entries, so get(mStoreId -
        // 1) is in range; the close icon is hidden while the overwrite question is shown.
        mLayoutInputStore.setVisibility(View.GONE);
        mLayoutReplaceStore.setVisibility(View.VISIBLE);
        mLayoutStore.setVisibility(View.GONE);

        mImgCancel.setVisibility(View.GONE);
        if (mGameSnapShotList != null) {
            mTvReplaceStore.setText("确认覆盖“" + mGameSnapShotList.get(mStoreId - 1).getName() + "”?");
        }
    }

    //设置所点击的空间没有数据的布局
    private void setInputLayout() {
        // Used both for a new save into an empty slot and after an overwrite is confirmed; the
        // name field is pre-filled with the current time in the yyyy-MM-dd_HH-mm-ss pattern and
        // stays editable.
        mLayoutInputStore.setVisibility(View.VISIBLE);
        mLayoutReplaceStore.setVisibility(View.GONE);
        mLayoutStore.setVisibility(View.GONE);

        mImgCancel.setVisibility(View.GONE);
        Date date = new Date(System.currentTimeMillis());
        mEtInputStore.setText(sSimpleDateFormat.format(date));
    }


    //点击存档
    private void onStoreClick() {
        // A slot counts as filled when the list has at least mStoreId entries. With 2 snapshots,
        // slot 2 gives 2 >= 2 and the overwrite panel, while slot 3 gives 2 >= 3 false and the
        // name panel. In both read modes an empty slot does nothing, and a null list or empty tag
        // does nothing in any mode.
        try {
            String tag = getTag();
            if (!TextUtils.isEmpty(tag) && mGameSnapShotList != null) {
                if (DialogTypeEnum.STORE.name().equals(tag)) {
                    if (mGameSnapShotList.size() >= mStoreId) {
                        //所点击的空间有存档进入的布局
                        setReplaceLayout();
                    } else {
                        //所点击的空间没有存档进入的布局
                        setInputLayout();
                    }
                    // Cleared after choosing the panel, so an earlier overwrite choice does not
                    // carry over to a new slot tap.
                    isUpdate = false;
                } else if (DialogTypeEnum.READ.name().equals(tag)) {
                    if (mGameSnapShotList.size() >= mStoreId) {
                        showLoadGameDialog(DialogTypeEnum.READ, mGameSnapShotList.get(mStoreId - 1).getObjectID(), mGameSnapShotList.get(mStoreId - 1).getName());

                    }
                } else if (DialogTypeEnum.READ_WITHOUT_FRAGMENT.name().equals(tag)) {
                    if (mGameSnapShotList.size() >= mStoreId) {
                        showLoadGameDialog(DialogTypeEnum.READ_WITHOUT_FRAGMENT, mGameSnapShotList.get(mStoreId - 1).getObjectID(), mGameSnapShotList.get(mStoreId - 1).getName());

                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("GameStoreDialog", "点击数据出错");
        }

    }

    //确认是否载入存档
    private void showLoadGameDialog(final DialogTypeEnum dialogTypeEnum, final String snapshotId, final String snapshotName) {
        // The positive button runs the load and closes only this alert, since the load path
        // dismisses the store dialog itself; the negative button shows a toast and closes both the
        // alert and the store dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("确定载入“" + snapshotName + "”？");
        //设置正面按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //确定
                onLoadGameConfirmClick(dialogTypeEnum, snapshotId, snapshotName);
                dialogInterface.dismiss();
            }
        });
        //设置反面按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //取消
                Toast.makeText(getContext(), "已取消", Toast.LENGTH_SHORT).show();
                dialogInterface.dismiss();
                //dialog的取消
                GameStoreDialog.this.dismissAllowingStateLoss();
            }
        });
        //显示dialog
        builder.create().show();
    }

    //确定读档
    private void onLoadGameConfirmClick(final DialogTypeEnum dialogTypeEnum, final String snapshotId, final String snapshotName) {
        // READ loads the snapshot by name into the current game fragment, which must be non-null,
        // and reports its boolean result. READ_WITHOUT_FRAGMENT starts GameActivity with the game
        // id, the snapshot name and restart=false as extras, and reports it as loaded without
        // checking any outcome. Both cases dismiss the store dialog.
        switch (dialogTypeEnum) {
            case READ:
                //开始读档
                boolean result = mFragment.loadGameState(snapshotName);
                if (result) {
                    Toast.makeText(getContext(), "读档成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "读档失败", Toast.LENGTH_SHORT).show();
                }
                GameStoreDialog.this.dismissAllowingStateLoss();
                break;
            case READ_WITHOUT_FRAGMENT:
                Intent intent = new Intent(getContext(), GameActivity.class);
                intent.putExtra("arg_game_id", mGameId);
                intent.putExtra("arg_snapshotName", snapshotName);
                intent.putExtra("arg_restart", false);
                getContext().startActivity(intent);
                Toast.makeText(getContext(), "已载入", Toast.LENGTH_SHORT).show();
                GameStoreDialog.this.dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    /**
     * Names are compared with the fragment tag, so the dialog must be shown with one of these
     * names as its tag.
     */
    public enum DialogTypeEnum {
        READ,//读档
        READ_WITHOUT_FRAGMENT,//读档但不更新fragment，只是进入GameActivity
        STORE//存档
    }

    @Override
    public void onClick(View view) {
        // Slot taps store their number before calling onStoreClick, which reads mStoreId.
        // Dismissals use dismissAllowingStateLoss so they don't throw after the activity has saved
        // its state.
        switch (view.getId()) {

            case R.id.img_btn_cancel_vertical:
                GameStoreDialog.this.dismissAllowingStateLoss();
                break;
            case R.id.layout_vertical1:
                mStoreId = 1;
                onStoreClick();
                break;

            case R.id.layout_vertical2:
                mStoreId = 2;
                onStoreClick();
                break;

            case R.id.layout_vertical3:
                mStoreId = 3;
                onStoreClick();
                break;

            case R.id.layout_vertical4:
                mStoreId = 4;
                onStoreClick();
                break;

            case R.id.layout_vertical5:
                mStoreId = 5;
                onStoreClick();
                break;

            case R.id.layout_vertical6:
                mStoreId = 6;
                onStoreClick();
                break;

            case R.id.btn_replace_store_confirm:
                //存档为覆盖存档
                setInputLayout();
                // Set after setInputLayout so that the next save through btn_input_store_confirm
                // updates the tapped slot's snapshot.
                isUpdate = true;

                try {
                    final String snapshotId = mGameSnapShotList.get(mStoreId - 1).getObjectID();
                    final String snapshotName = mGameSnapShotList.get(mStoreId - 1).getName();


                } catch (Exception e) {

                }

                break;

            case R.id.btn_replace_store_cancel:
                //取消
                GameStoreDialog.this.dismissAllowingStateLoss();
                break;

            case R.id.btn_input_store_confirm:
                //存档
                //获取输入的名字
                final String inputName = mEtInputStore.getText().toString().trim();
                // Empty or whitespace-only names, and names already used by a snapshot of this
                // game, are rejected with a toast and the panel stays open; the same check runs
                // for new saves and overwrites.
                if (TextUtils.isEmpty(inputName)) {
                    Toast.makeText(getContext(), "请输入要保存的存档名字", Toast.LENGTH_SHORT).show();
                } else {
                    if (GameSnapshotManager.getTimelineGameSnapshotBySnapshotName(mGameId, inputName) != null) {
                        Toast.makeText(getContext(), "“" + inputName + "”已经存在", Toast.LENGTH_SHORT).show();
                    } else {
                        boolean result = false;
                        //正式存档
                        if (isUpdate) {
                            // The overwrite targets the object ID of the snapshot at mStoreId - 1.
                            // If this throws, result stays false, the dialog stays open and the
                            // failure toast is shown.
                            try {
                                result = mFragment.updateGameState(mGameSnapShotList.get(mStoreId - 1).getObjectID(), inputName);
                                GameStoreDialog.this.dismissAllowingStateLoss();
                            } catch (Exception e) {
                                LogUtils.e("StoreDialog", "存档游戏有误");
                            }
                        } else {
                            // mFragment must be non-null here; the dialog is dismissed before the
                            // result toast appears.
                            result = mFragment.saveGameState(inputName);
                            GameStoreDialog.this.dismissAllowingStateLoss();
                        }

                        try {
                            final String snapshotId = mGameSnapShotList.get(mStoreId - 1).getObjectID();
                            final String snapshotName = mGameSnapShotList.get(mStoreId - 1).getName();
                        } catch (Exception e) {
                        }

                        // getContext() still works after dismissAllowingStateLoss, because the
                        // removal is committed later and the fragment is attached at this point.
                        if (result) {

                            Toast.makeText(getContext(), "存档成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "存档失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

            case R.id.btn_input_store_cancel:
                //放弃存档
                GameStoreDialog.this.dismissAllowingStateLoss();
                Toast.makeText(getContext(), "你放弃了存档", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}

/*
 * Bottom-in full-screen menu for a running game whose item buttons report a ButtonNameEnum value
 * to an OnMenuButtonClickListener and then close the menu. newInstance sets the listener on the
 * instance and keeps the game id and name in the arguments. onCreate reads the arguments back and,
 * when recreation has lost the listener, takes it from a parent fragment or the activity that
 * implements the interface. The menu button only closes the dialog and records a menu-close event
 * with StatsManager.
 */
package com.dorralia.tdgame.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.stats.StatsManager;

/**
 * 游戏竖屏菜单对话框
 */

public class GameVerticalMenuDialog extends AppCompatDialogFragment implements View.OnClickListener {
    /**
     * Listener is set by newInstance; game fields are also stored in arguments to survive recreation.
     */
    private static final String ARG_GAME_ID = "game_id";
    private static final String ARG_GAME_NAME = "game_name";
    /**
     * Set by newInstance or found in onCreate; while it is null, the item buttons do nothing and
     * the dialog stays open.
     */
    private OnMenuButtonClickListener mListener;
    private String gameId;
    private String gameName;

    public static GameVerticalMenuDialog newInstance(OnMenuButtonClickListener listener, String id,
                                                     String name) {
        GameVerticalMenuDialog fragment = new GameVerticalMenuDialog();
        fragment.mListener = listener;
        fragment.gameId = id;
        fragment.gameName = name;
        Bundle args = new Bundle();
        args.putString(ARG_GAME_ID, id);
        args.putString(ARG_GAME_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置对话框全屏及透明背景
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle_NoDim_BottomIn);
        Bundle args = getArguments();
        if (args != null) {
            gameId = args.getString(ARG_GAME_ID);
            gameName = args.getString(ARG_GAME_NAME);
        }
        // A parent fragment is preferred over the activity. A restored dialog with no listener to
        // find dismisses itself at once, while a first creation with a null listener stays open.
        if (mListener == null) {
            if (getParentFragment() instanceof OnMenuButtonClickListener) {
                mListener = (OnMenuButtonClickListener) getParentFragment();
            } else if (getActivity() instanceof OnMenuButtonClickListener) {
                mListener = (OnMenuButtonClickListener) getActivity();
            } else if (savedInstanceState != null) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_game_vertical_menu, container, false);
        initView(view);
        return view;
    }

    /**
     * The items here send STORE, READ, HELP, ACHIEVEMENT, RESTART and EXIT; no view in this menu
     * sends TIP or JOIN.
     */
    private void initView(View view) {
        view.findViewById(R.id.btn_menu).setOnClickListener(this);
        view.findViewById(R.id.layout_file).setOnClickListener(this);
        view.findViewById(R.id.layout_load).setOnClickListener(this);
        view.findViewById(R.id.layout_help).setOnClickListener(this);
        view.findViewById(R.id.layout_achievement).setOnClickListener(this);
        view.findViewById(R.id.layout_exit).setOnClickListener(this);
        view.findViewById(R.id.layout_restart).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Each item calls the listener before dismissing, so the listener runs while the menu is
        // still attached.
        switch (v.getId()) {
            case R.id.layout_file:
                if (mListener != null) {
                    mListener.onMenuButtonClick(OnMenuButtonClickListener.ButtonNameEnum.STORE);
                    GameVerticalMenuDialog.this.dismissAllowingStateLoss();
                }
                break;
            case R.id.layout_load:
                if (mListener != null) {
                    mListener.onMenuButtonClick(OnMenuButtonClickListener.ButtonNameEnum.READ);
                    GameVerticalMenuDialog.this.dismissAllowingStateLoss();
                }

                break;
            case R.id.layout_help:
                if (mListener != null) {
                    mListener.onMenuButtonClick(OnMenuButtonClickListener.ButtonNameEnum.HELP);
                    GameVerticalMenuDialog.this.dismissAllowingStateLoss();
                }
                break;
            case R.id.layout_achievement:
                if (mListener != null) {
                    mListener.onMenuButtonClick(OnMenuButtonClickListener.ButtonNameEnum.ACHIEVEMENT);
                    GameVerticalMenuDialog.this.dismissAllowingStateLoss();
                }
                break;
            case R.id.layout_restart:
                if (mListener != null) {
                    mListener.onMenuButtonClick(OnMenuButtonClickListener.ButtonNameEnum.RESTART);
                    GameVerticalMenuDialog.this.dismissAllowingStateLoss();
                }
                break;
            case R.id.layout_exit:
                if (mListener != null) {
                    mListener.onMenuButtonClick(OnMenuButtonClickListener.ButtonNameEnum.EXIT);
                    GameVerticalMenuDialog.this.dismissAllowingStateLoss();
                }
                break;
            case R.id.btn_menu:
                GameVerticalMenuDialog.this.dismissAllowingStateLoss();

                // gameId and gameName come from the arguments after recreation; getContext() still
                // works here because the dismissal is committed later.
                StatsManager.onGameMenuClose(getContext(), gameId, gameName);//统计游戏菜单

                break;

            default:
                break;
        }
    }
}

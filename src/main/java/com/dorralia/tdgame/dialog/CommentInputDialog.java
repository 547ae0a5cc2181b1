/*
 * Comment input dialog that opens the keyboard when it is shown and lifts its bottom bar by the
 * keyboard's height. It enables Send only for non-empty text and hands that text to an
 * OnSendClickListener. onStart sets the content view, binds the fields with ButterKnife and
 * registers a global layout listener on mContent, which onStop removes. onResume sets the hint and
 * opens the keyboard 100 ms later. The layout listener tracks whether the keyboard is shown, and
 * the focus handler reads that flag. Touching the content area clears focus and dismisses the
 * dialog 100 ms later.
 */
package com.dorralia.tdgame.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.ViewUtils;
import com.dorralia.tdgame.menu.EditAction;

public class CommentInputDialog extends AppCompatDialogFragment {
    private static final String ARG_HINTS = "hints";
    @BindView(R.id.content)
    View mContent;
    @BindView(R.id.etInput)
    EditText mEditText;
    @BindView(R.id.commentBottomBar)
    View mCommentBottomBar;
    @BindView(R.id.btnSend)
    Button mBtnSend;

    //键盘是否弹起
    private boolean isKeyboardOnShow;
    /**
     * Set to true in onResume, and cleared by the delayed dismiss and by onDestroy.
     */
    private boolean isShowing = false;

    OnSendClickListener mOnSendClickListener;

    public static CommentInputDialog newInstance(OnSendClickListener onSendClickListener) {
        // Passes an empty hint, which onResume treats as no hint, so the layout's own hint stays.
        return newInstance(onSendClickListener,"");
    }

    public static CommentInputDialog newInstance(OnSendClickListener onSendClickListener, String hints) {
        Bundle args = new Bundle();
        args.putString(ARG_HINTS,hints);
        CommentInputDialog fragment = new CommentInputDialog();
        fragment.setArguments(args);
        // The listener lives in a field rather than the Bundle, and send checks it for null.
        fragment.mOnSendClickListener = onSendClickListener;
        return fragment;
    }

    public CommentInputDialog() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(null != dialog) {
            // The content is inflated without a parent and set on the dialog here, and the dialog
            // is then bound, so the ids resolve against this content. The layout listener is added
            // on each onStart and removed in the matching onStop.
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_comment_input,null);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();

            // Keeps the window's current height and only widens it to full width.
            int height = window.getAttributes().height;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);

            ButterKnife.bind(this,dialog);
            mContent.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.Dialog_NoTitle_NoAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
        // newInstance always sets arguments, so getArguments is not null when the dialog is
        // created through it.
        String hints = getArguments().getString(ARG_HINTS,"");
        if(!TextUtils.isEmpty(hints)) {
            mEditText.setHint(hints);
        }
        mEditText.requestFocus();
        //打开键盘 ,延迟弹出
        mEditText.postDelayed(new EditAction() {
            @Override
            public void enterEdit(boolean b) {
                ViewUtils.open(getActivity(), mEditText);
            }
        },100);
    }

    @Override
    public void onStop() {
        // mContent is null if the views were never bound in onStart.
        if(null != mContent) {
            // removeOnGlobalLayoutListener exists from API 16 on; older versions use the older
            // method name.
            if(Build.VERSION.SDK_INT >=16) {
                mContent.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            } else {
                mContent.getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
            }

        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        isShowing = false;
        super.onDestroy();
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //当布局变化，判断是否有键盘弹出
            int visibleHeight = computeVisibleHeight(mContent);
            int rootHeight = mContent.getRootView().getHeight();
            // For example, a root of 1920 and a visible height of 1200 give 720, so the flag
            // becomes true and the bar moves up 720 px. Equal heights give 0, a false flag and the
            // bar at its layout position.
            int keyboardHeight = rootHeight - visibleHeight;
            isKeyboardOnShow = (keyboardHeight != 0);
            mCommentBottomBar.setTranslationY(-keyboardHeight);
        }
    };

    @OnFocusChange(R.id.etInput)
    void editTextFocusChange(View view, boolean focus) {
        // Opens the keyboard only when the input gains focus while the keyboard is hidden, and
        // closes it only when focus is lost while it is shown.
        if(focus) {
            if(!isKeyboardOnShow) {
                ViewUtils.open(getActivity(), view);
            }
        } else {
            if(isKeyboardOnShow) {
                ViewUtils.close(getActivity(), view);
            }
        }
    }

    @OnTextChanged(value = R.id.etInput, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and zero length as empty, so Send is disabled then; text
        // of only spaces still enables it.
        mBtnSend.setEnabled(!TextUtils.isEmpty(s));
    }

    @OnClick(R.id.content)
    void onContentClick() {
        // Clearing focus runs editTextFocusChange, which closes the keyboard if it is shown; the
        // dismissal follows 100 ms later.
        if (mEditText.hasFocus()) {
            mEditText.clearFocus();
        }
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowing = false;
                dismissAllowingStateLoss();
            }
        },100);
    }

    @OnClick(R.id.btnSend)
    void send() {
        if (mOnSendClickListener != null) {
            // Passes the raw text. The dialog stays open, and the field is not cleared here.
            mOnSendClickListener.send(mEditText.getText().toString());
        }
    }

    private static int computeVisibleHeight(View view) {
        Rect r = new Rect();
        // The visible display frame leaves out the area the keyboard covers, so the difference
        // gives the visible height in pixels.
        view.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public interface OnSendClickListener {
        void send(String text);
    }
}

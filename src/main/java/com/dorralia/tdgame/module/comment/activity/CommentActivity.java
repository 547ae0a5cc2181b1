/*
 * Shows one comment with its replies and lets a logged-in user reply to it or like items; a user
 * who is not logged in is sent to UserActivity instead. onCreate reads the comment and the
 * onlyReply flag from an intent built by getIntent, then creates a CommentPresenter over a local
 * and remote repository. That presenter must hand itself back through setPresenter before
 * loadComment(0) runs. Results arrive through showCommentDetail, updateComment, showError and
 * setLoadingIndicator, each tagged with an Action for a detail load or a reply. mToReplyComment
 * selects what the next send answers: null means the main comment.
 */
package com.dorralia.tdgame.module.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.dinus.com.loadingdrawable.LoadingDrawable;
import app.dinus.com.loadingdrawable.render.circle.jump.DanceLoadingRenderer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.data.comment.CommentRespository;
import com.dorralia.tdgame.data.comment.local.LocalCommentDataSource;
import com.dorralia.tdgame.data.comment.remote.RemoteCommentDataSource;
import com.dorralia.tdgame.db.data.User;
import com.dorralia.tdgame.dialog.CommentInputDialog;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.module.comment.adapter.CommentAdapter;
import com.dorralia.tdgame.module.comment.contract.CommentContract;
import com.dorralia.tdgame.module.comment.contract.CommentPresenter;
import com.dorralia.tdgame.module.user.activity.UserActivity;
import com.dorralia.tdgame.view.LocalizableLinearLayoutManager;
import com.dorralia.tdgame.view.LocalizableRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class CommentActivity extends AppCompatActivity implements
        CommentInputDialog.OnSendClickListener,
        CommentAdapter.OnCommentItemClickListener,
        CommentAdapter.OnLikeListener,
        CommentContract.View{

    private static final String ARG_COMMENT = "comment";
    private static final String ARG_ONLY_REPLY ="onlyReply";

    /**
     * The comment travels as a Serializable extra, and onCreate reads it back with
     * getSerializableExtra.
     */
    public static Intent getIntent(Context context,Comment comment,boolean onlyReply){
        Intent intent = new Intent(context,CommentActivity.class);
        intent.putExtra(ARG_COMMENT,comment);
        intent.putExtra(ARG_ONLY_REPLY,onlyReply);
        return intent;
    }

    @BindView(R.id.commentRecyclerView)
    LocalizableRecyclerView mCommentRecyclerView;

    @BindView(R.id.layoutLoading)
    View mLayoutLoading;

    @BindView(R.id.loadingView)
    ImageView mLoadingView;

    @BindView(R.id.layoutCommentInput)
    View mLayoutCommentInput;

    @BindView(R.id.etInput)
    EditText mEditTextInput;

    private CommentAdapter mCommentAdapter;
    private CommentContract.Presenter mPresenter;
    private Comment mComment;
    private Comment mToReplyComment;
    private LoadingDrawable mDanceDrawable; //加载页面

    /**
     * Holding the dialog weakly means this reference does not keep a dismissed dialog alive, so
     * closeInputDialog must handle a cleared reference.
     */
    private WeakReference<CommentInputDialog> mInputDialogWeakReference;
    private KProgressHUD mHUD;
    /**
     * When set, the first non-empty result scrolls down once, and then the flag is cleared.
     */
    private boolean isOnlyReply;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        mComment = (Comment) getIntent().getSerializableExtra(ARG_COMMENT);
        isOnlyReply = getIntent().getBooleanExtra(ARG_ONLY_REPLY,false);
        // Without a comment the activity finishes before any view setup or presenter creation.
        if(mComment == null){
            finish();
        }else{
            initView();
            CommentRespository commentRespository = new CommentRespository(new LocalCommentDataSource(),new RemoteCommentDataSource());
            new CommentPresenter(commentRespository,this);
            loadComment(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void loadComment(int currentPage) {
        // A user who is not logged in is sent as an empty uid.
        String uid = UserManager.getInstance(this).isLogin()?UserManager.getInstance(this).getUser().getUid() :"";
        mPresenter.loadCommentDetail(currentPage,mComment.getId(),uid);
    }

    @Override
    protected void onDestroy() {
        // the drawable is only created when a comment was passed in
        if(mDanceDrawable != null) mDanceDrawable.stop();
        if(mHUD!=null && mHUD.isShowing()){
            mHUD.dismiss();
            mHUD = null;
        }
        super.onDestroy();
    }

    private void initView(){
        initLoadingView();
        // Making the box non-focusable means a tap opens the input dialog instead of the keyboard
        // in place.
        mEditTextInput.setFocusable(false);
    }

    private void initLoadingView() {
        mDanceDrawable = new LoadingDrawable(new DanceLoadingRenderer(this));
        mDanceDrawable.start();
        mLoadingView.setImageDrawable(mDanceDrawable);
    }


    @OnClick(R.id.btnBack)
    void onBackClick(){
        onBackPressed();
    }

    @OnClick(R.id.etInput)
    void onEditTextInputClick(){
        // Tapping the bottom input clears any earlier item selection, so the next send replies to
        // the main comment.
        mToReplyComment = null;
        if(UserManager.getInstance(this).isLogin()){
            showInputDialog("");
        }else{
            startActivity(new Intent(this,UserActivity.class));
        }
    }

    private void showInputDialog(String hint){
        CommentInputDialog inputDialog = CommentInputDialog.newInstance(this,hint);
        inputDialog.show(getSupportFragmentManager(),"comment");
        mInputDialogWeakReference = new WeakReference<CommentInputDialog>(inputDialog);
    }

    private void closeInputDialog(){
        if(mInputDialogWeakReference!=null){
            CommentInputDialog inputDialog = mInputDialogWeakReference.get();
            if(inputDialog!=null && inputDialog.isShowing()){
                // dismissAllowingStateLoss avoids an exception when the reply completes after the
                // activity state has been saved.
                inputDialog.dismissAllowingStateLoss();
            }
            mInputDialogWeakReference = null;
        }
    }

    @Override
    public void showCommentDetail(int currentPage, Comment comment, List<Comment> commentList, boolean canLoadingMore, CommentContract.Action action) {
        // The adapter and its listeners are set up lazily on the first result and reused for later
        // pages.
        if(mCommentAdapter == null){
            mCommentAdapter = new CommentAdapter(this);
            mCommentRecyclerView.setAdapter(mCommentAdapter);
            mCommentRecyclerView.setLayoutManager(new LocalizableLinearLayoutManager());
            mCommentAdapter.setOnCommentItemClickListener(this);
            mCommentAdapter.setOnLikeListener(this);
        }
        // On page 0 the adapter replaces its contents, and later pages are added to it.
        mCommentAdapter.addComments(currentPage == 0,comment,commentList,canLoadingMore);
        mCommentRecyclerView.setVisibility(View.VISIBLE);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutCommentInput.setVisibility(View.VISIBLE);

        // This jumps to adapter position 1 on the first non-empty result. Clearing the flag stops
        // later pages or replies from scrolling again.
        if(isOnlyReply && !mCommentAdapter.isEmpty()) {
            mCommentRecyclerView.scrollToPosition(1);
            isOnlyReply = false;
        }
        // A finished reply closes the input dialog, and detail loads leave it alone.
        if(action == CommentContract.Action.REPLY_COMMENT){
            closeInputDialog();
        }
    }

    @Override
    public void updateComment(Comment comment) {
        if(mCommentAdapter!=null) mCommentAdapter.updateComment(comment);
    }

    @Override
    public void showError(int currentPage, int errorCode, CommentContract.Action action) {
        // Only a failed first-page detail load is handled; it shows the comment from the intent
        // with no replies.
        if(currentPage == 0 && action == CommentContract.Action.LOAD_DETAIL) {
            showCommentDetail(currentPage,mComment,null,false,action);
            //todo 错误提示
        }
    }

    @Override
    public void setLoadingIndicator(int currentPage, boolean loading, CommentContract.Action action) {
        // Every indicator update first dismisses the spinner, so the false call that ends a reply
        // removes it.
        if(mHUD!=null && mHUD.isShowing()){
            mHUD.dismiss();
            mHUD = null;
        }
        switch (action){
            case LOAD_DETAIL:
                if(currentPage == 0){
                    if(loading){
                        mCommentRecyclerView.setVisibility(View.GONE);
                        mLayoutLoading.setVisibility(View.VISIBLE);
                        mLayoutCommentInput.setVisibility(View.GONE);
                    }else{
                        mCommentRecyclerView.setVisibility(View.GONE);
                        mLayoutLoading.setVisibility(View.GONE);
                        mLayoutCommentInput.setVisibility(View.GONE);
                    }
                }
                break;
            case REPLY_COMMENT:
                if(loading){
                    // The spinner is not cancellable and dims the screen, which blocks input until
                    // the reply's indicator update arrives.
                    mHUD = KProgressHUD.create(this)
                            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setDimAmount(0.5f)
                            .setCancellable(false);
                    mHUD.show();
                }
                break;
        }
    }

    @Override
    public void setPresenter(CommentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void send(String content) {
        if(UserManager.getInstance(this).isLogin()) {
            User user = UserManager.getInstance(this).getUser();
            // The first argument is the target: the tapped item if one is selected, otherwise the
            // main comment. The second is always the main comment's id; for example, after tapping
            // reply X, sending answers X under the main comment.
            mPresenter.replyComment(
                    mToReplyComment != null ? mToReplyComment.getId(): mComment.getId(), //若有需要回复的，则进行回复
                    mComment.getId(),
                    content,
                    user.getUid(),
                    user.getToken()
                );
        }
    }

    @Override
    public void like(String commentId) {
        if(UserManager.getInstance(this).isLogin()){
            User user = UserManager.getInstance(this).getUser();
            mPresenter.likeComment(commentId,user.getUid(),user.getToken());
        }else{
            startActivity(new Intent(this,UserActivity.class));
        }
    }

    @Override
    public void onItemClick(Comment comment) {
        // The target is recorded before the login check, so after the user logs in, a later send
        // from the same dialog flow still knows which item was chosen.
        mToReplyComment = comment;
        if(UserManager.getInstance(this).isLogin()) {
            showInputDialog(String.format(getString(R.string.comment_reply_hints),mToReplyComment.getCommentUser().getScreenName()));
        }else{
            startActivity(new Intent(this,UserActivity.class));
        }
    }
}

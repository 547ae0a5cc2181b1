/*
 * Shows a paged list of comments on one game and lets a signed-in user post and like comments. The
 * fragment acts as the view for a presenter built in onCreate over a repository with local and
 * remote comment sources. It asks the presenter for pages, and results come back through the
 * contract's view methods setLoadingIndicator, showComments, showError and updateComment. The
 * adapter and the current page index survive view destruction, so a recreated view reuses comments
 * already loaded. While the fragment is the visible page, it registers itself with
 * GameDescActivity to receive text sent from the comment dialog.
 */
package com.dorralia.tdgame.module.game.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.dinus.com.loadingdrawable.LoadingDrawable;
import app.dinus.com.loadingdrawable.render.circle.jump.DanceLoadingRenderer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.data.comment.CommentRespository;
import com.dorralia.tdgame.data.comment.local.LocalCommentDataSource;
import com.dorralia.tdgame.data.comment.remote.RemoteCommentDataSource;
import com.dorralia.tdgame.db.data.User;
import com.dorralia.tdgame.dialog.CommentInputDialog;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.model.user.Comment;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.module.game.activity.GameDescActivity;
import com.dorralia.tdgame.module.game.adapter.GameCommentAdapter;
import com.dorralia.tdgame.module.game.contract.GameCommentContract;
import com.dorralia.tdgame.module.game.contract.GameCommentPresenter;
import com.dorralia.tdgame.module.user.activity.UserActivity;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import java.util.List;

/**
 * @category 游戏评论
 */

public class GameCommentFragment extends Fragment implements CommentInputDialog.OnSendClickListener,
        GameCommentAdapter.OnLikeListener, GameCommentContract.View {

    @BindView(R.id.layoutNoComment)
    View mLayoutNoComment;
    @BindView(R.id.layoutRetry)
    View mLayoutRetry;
    @BindView(R.id.layoutLoading)
    View mLayoutLoading;
    @BindView(R.id.loadingView)
    ImageView mLoadingView;
    @BindView(R.id.commentRecyclerView)
    RecyclerView mCommentRecyclerView;

    /**
     * Created once in initRecyclerView and kept across view destruction; onDestroyView only
     * detaches it from the RecyclerView.
     */
    private GameCommentAdapter mCommentAdapter;
    private LoadingDrawable mDanceDrawable;
    private static final String ARG_MODEL = "gameModel";
    private GameModel mGameModel;
    /**
     * Index of the last page shown, set by each showComments call. It starts at 0, so the first
     * load asks for page 0 and load-more asks for mCurrentPage + 1.
     */
    private int mCurrentPage = 0;
    /**
     * Assigned only in setPresenter. onCreate builds a GameCommentPresenter but does not keep it,
     * so load, comment and like calls all rely on setPresenter having run before.
     */
    private GameCommentContract.Presenter mPresenter;
    /**
     * Spinner overlay used only while a comment is being posted; the next setLoadingIndicator call
     * dismisses it.
     */
    private KProgressHUD mHUD;
    private Unbinder mUnbinder;

    /**
     * The model is passed as a serializable argument, so it is restored when the system recreates
     * the fragment.
     */
    public static GameCommentFragment newInstance(GameModel gameModel) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MODEL, gameModel);
        GameCommentFragment fragment = new GameCommentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments getArguments() returns null and
        // this line throws.
        mGameModel = (GameModel) getArguments().getSerializable(ARG_MODEL);

        CommentRespository commentRespository = new CommentRespository(new
                LocalCommentDataSource(), new RemoteCommentDataSource());
        new GameCommentPresenter(commentRespository, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_game_comment, container, false);
        // Binding must come before initView, which uses the bound RecyclerView and loading
        // ImageView.
        mUnbinder = ButterKnife.bind(this, root);

        initView();
        // On first creation the adapter is empty, so page 0 is requested. When the view is
        // recreated after onDestroyView, the kept adapter already holds comments and no new load
        // starts.
        if (mCommentAdapter.isEmpty()) {
            loadComment(mCurrentPage);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives this view, so it is detached before the RecyclerView is discarded.
        mCommentRecyclerView.setAdapter(null);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mCommentAdapter != null) {
            mCommentAdapter.onDestroy();
        }
        if (mHUD != null && mHUD.isShowing()) {
            mHUD.dismiss();
            mHUD = null;
        }

        super.onDestroy();
    }

    private void initView() {
        initRecyclerView();
        initLoadingView();
    }

    private void initRecyclerView() {
        // The guard keeps one adapter and one load-more listener for the fragment's whole life.
        // Each new RecyclerView still gets that adapter plus a fresh layout manager.
        if(mCommentAdapter == null){
            mCommentAdapter = new GameCommentAdapter(getActivity(), this);
            mCommentAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Asks for the page after the last one shown; the page index advances only
                    // when showComments reports the page.
                    loadComment(mCurrentPage + 1);
                }
            });
        }
        mCommentRecyclerView.setAdapter(mCommentAdapter);

        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initLoadingView() {
        mDanceDrawable = new LoadingDrawable(new DanceLoadingRenderer(getActivity()));
        mLoadingView.setImageDrawable(mDanceDrawable);
        // The animation starts here only if the fragment is already the visible page; after that,
        // setUserVisibleHint starts and stops it.
        if (getUserVisibleHint()) {
            mDanceDrawable.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before any view exists, which is why the drawable is null-checked. Turning
        // invisible also unregisters this fragment as the activity's send listener, so it receives
        // dialog text only while visible.
        super.setUserVisibleHint(isVisibleToUser);
        if (mDanceDrawable != null) {
            if (isVisibleToUser) {
                mDanceDrawable.start();
            } else {
                mDanceDrawable.stop();
            }
        }

        if(getActivity() instanceof GameDescActivity){
            ((GameDescActivity)getActivity()).setOnSendClickListener(isVisibleToUser ? this : null);
        }
    }

    @OnClick(R.id.layoutRetry)
    void onRetry() {
        // Retries the page last shown, which stays 0 until a first page has loaded.
        loadComment(mCurrentPage);
    }


    /*
    加载评论
     */
    public void loadComment(int page) {
        // An empty uid is sent when no user is signed in.
        String uid = UserManager.getInstance(getActivity()).isLogin() ? UserManager.getInstance(getActivity()).getUser().getUid() : "";
        mPresenter.loadComment(mGameModel.getObjectId(), uid, page);
    }

    @Override
    public void setLoadingIndicator(int code, boolean active, GameCommentContract.Action action) {
        //遮罩层显示
        if (mHUD != null && mHUD.isShowing()) {
            mHUD.dismiss();
            mHUD = null;
        }

        // Only code 0 together with LOAD_COMMENT drives the inline loading layer, and a null
        // mLayoutLoading after unbinding skips this branch. All content layers are hidden here, so
        // showComments or showError must restore one. For example, (0, true, LOAD_COMMENT) shows
        // the loading layer and hides retry, empty and list.
        if (code == 0 && action == GameCommentContract.Action.LOAD_COMMENT && mLayoutLoading != null) {
            if (active) {
                mLayoutLoading.setVisibility(View.VISIBLE);
            }else {
                mLayoutLoading.setVisibility(View.GONE);
            }

            mLayoutRetry.setVisibility(View.GONE);
            mLayoutNoComment.setVisibility(View.GONE);
            mCommentRecyclerView.setVisibility(View.GONE);
        } else if (action == GameCommentContract.Action.DO_COMMENT && active) {
            mHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDimAmount(0.5f)
                    .setCancellable(false);
            mHUD.show();
        }
    }

    @Override
    public void showComments(int pageIndex, int commentCount, List<Comment> comments, boolean isAll, GameCommentContract.Action action) {
        // Recorded first so that the next load-more request continues from this page.
        mCurrentPage = pageIndex;

        // The adapter is updated even when the view is gone, so the comments stay cached for the
        // next onCreateView.
        mCommentAdapter.addItem(pageIndex, comments, isAll);
        if (mCommentRecyclerView == null) {
            // The view is destroyed; there are no layers to update.
        } else if (mCommentAdapter.isEmpty()) {
            mLayoutRetry.setVisibility(View.GONE);
            mLayoutLoading.setVisibility(View.GONE);

            mLayoutNoComment.setVisibility(View.VISIBLE);
            mCommentRecyclerView.setVisibility(View.GONE);
        } else {
            mLayoutRetry.setVisibility(View.GONE);
            mLayoutLoading.setVisibility(View.GONE);

            mLayoutNoComment.setVisibility(View.GONE);
            mCommentRecyclerView.setVisibility(View.VISIBLE);
        }

        //修改评论数量
        if(getActivity() instanceof GameDescActivity){
            ((GameDescActivity)getActivity()).setCommentCount(commentCount);
            // The input dialog closes only when the update results from posting a comment, not
            // from a page load.
            if (action == GameCommentContract.Action.DO_COMMENT) {
                ((GameDescActivity)getActivity()).closeCommentDialog();
            }
        }
    }

    @Override
    public void showError(int code, int errorCode, GameCommentContract.Action action) {
        // Other codes or actions leave the screen as it is; the null check skips the update once
        // the view has been unbound.
        if (code == 0 && action == GameCommentContract.Action.LOAD_COMMENT && mLayoutRetry != null) {
            mLayoutRetry.setVisibility(View.VISIBLE);
            mLayoutLoading.setVisibility(View.GONE);

            mLayoutNoComment.setVisibility(View.GONE);
            mCommentRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateComment(Comment comment) {
        // Passes the changed comment to the adapter, for example after a like.
        mCommentAdapter.updateComment(comment);
    }

    @Override
    public void setPresenter(GameCommentContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * CommentInputDialog回调接口
     */
    @Override
    public void send(String text) {
        // Nothing is sent when no user is signed in.
        if(UserManager.getInstance(getActivity()).isLogin()){
            User u = UserManager.getInstance(getActivity()).getUser();
            mPresenter.doComment(u.getUid(), u.getToken(), mGameModel.getObjectId(), text);
        }
    }

    /**
     * GameCommentAdapter回调接口
     */
    @Override
    public void like(String cid) {
        if(UserManager.getInstance(getActivity()).isLogin()){
            User u = UserManager.getInstance(getActivity()).getUser();
            mPresenter.likeComment(cid, u.getUid(), u.getToken());
        }else{
            // A signed-out user is taken to UserActivity instead of liking.
            startActivity(new Intent(getActivity(), UserActivity.class));
        }
    }
}

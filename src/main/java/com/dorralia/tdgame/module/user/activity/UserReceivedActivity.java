/*
 * Shows the signed-in user's received items as a paged list, with pull-to-refresh, a full-screen
 * loading animation, an empty view and a tap-to-retry error view. onCreate binds the views, builds
 * the list, creates the presenter and requests page 0, or closes at once when no user is logged
 * in. Requests go out through load or the refresh listener to the presenter. It reports back
 * through setLoadingIndicator, showReceivedList and showError, and those callbacks decide which of
 * the loading, list, empty and error views is visible. mCurrentPage is the state shared between
 * requests and results.
 */
package com.dorralia.tdgame.module.user.activity;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dinus.com.loadingdrawable.LoadingDrawable;
import app.dinus.com.loadingdrawable.render.circle.jump.DanceLoadingRenderer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.db.data.User;
import com.dorralia.tdgame.error.ErrorHandler;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.model.user.ReceivedItemList;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.module.user.adapter.UserReceivedAdapter;
import com.dorralia.tdgame.module.user.contract.UserReceivedContract;
import com.dorralia.tdgame.module.user.contract.UserReceivedPresenter;
import com.dorralia.tdgame.view.SpacingItemDecoration;
import com.xlibs.xrv.LayoutManager.XLinearLayoutManager;
import com.xlibs.xrv.listener.OnRefreshCompleteListener;
import com.xlibs.xrv.listener.OnRefreshDistanceListener;
import com.xlibs.xrv.listener.OnRefreshListener;
import com.xlibs.xrv.view.XRecyclerView;

public class UserReceivedActivity extends AppCompatActivity implements UserReceivedContract.View {

    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.wrongImage)
    View mWrongView;
    @BindView(R.id.loadingLayout)
    View mLoadingLayout;
    @BindView(R.id.loadingView)
    ImageView mLoadingView;
    @BindView(R.id.emptyView)
    View mEmptyView;

    private UserReceivedAdapter mUserReceivedAdapter;

    private LoadingDrawable mDanceDrawable;
    private ImageView mIMGRefresh;

    /**
     * Assigned only in setPresenter. load and the refresh listener call it, so it must be set
     * before the first load.
     */
    private UserReceivedContract.Presenter mPresenter;

    /**
     * Last page shown, with 0 as the first page. Load more asks for mCurrentPage + 1 and
     * showReceivedList stores the page that arrived, so once page 2 is shown the next scroll
     * fetches page 3.
     */
    private int mCurrentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sended);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);

        initView();

        // The presenter is constructed after initView and before the first load, which calls
        // mPresenter.
        new UserReceivedPresenter(this);

        if (UserManager.getInstance(this).isLogin()) {
            load(mCurrentPage);
        } else {
            finish();
        }
    }

    private void load(int page) {
        User user = UserManager.getInstance(this).getUser();
        // With no stored user, nothing is requested and the screen keeps its current views.
        if (user != null) {
            mPresenter.loadReceivedItem(page, user.getUid(), user.getToken());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDanceDrawable.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDanceDrawable.stop();
    }

    @Override
    protected void onDestroy() {
        if (mUserReceivedAdapter != null) {
            mUserReceivedAdapter.onDestroy();
        }
        super.onDestroy();
    }

    private void initView() {
        initRecyclerView();
        initLoadingLayout();
        initEmptyView();

        mTvTitle.setText(R.string.receive_comment);
    }

    private void initRecyclerView() {
        mUserReceivedAdapter = new UserReceivedAdapter(this);
        mUserReceivedAdapter.setHaveHeader(true);

        // The header holds the refresh image that the three listeners below swap between the pull,
        // release and loading states.
        View headerLayout = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_header, null);
        mIMGRefresh = (ImageView)headerLayout.findViewById(R.id.imgRefresh);

        mRecyclerView.addHeaderView(headerLayout, 56);

        mRecyclerView.setClipToPadding(false);
        int separate = 1;
        // Converts 1 dip to pixels and truncates the result: density 2.0 gives 2, density 1.5
        // gives 1.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, separate, getResources().getDisplayMetrics());
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, padding));
        mRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mRecyclerView.setAdapter(mUserReceivedAdapter);
        mRecyclerView.setOnRefreshCompleteListener(new OnRefreshCompleteListener() {
            @Override
            public void refreshComplete() {
                mIMGRefresh.setImageResource(R.drawable.pic_loading_pulldown);
            }
        });
        mRecyclerView.setOnRefreshDistanceListener(new OnRefreshDistanceListener() {
            @Override
            public void refreshDistance(int height, int state) {
                // Once the pull goes deeper than the header's height, the image switches to
                // release. Shallower pulls show the pull-down image again.
                if (height > mRecyclerView.getHeaderViewHeight()) {
                    mIMGRefresh.setImageResource(R.drawable.pic_loading_release);
                } else {
                    mIMGRefresh.setImageResource(R.drawable.pic_loading_pulldown);
                }
            }
        });
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIMGRefresh.setImageResource(R.drawable.drawable_loading);
                // The cast relies on drawable_loading resolving to an Animatable drawable.
                Animatable animatable= (Animatable) mIMGRefresh.getDrawable();
                animatable.start();

                User user = UserManager.getInstance(UserReceivedActivity.this).getUser();
                if (user != null) {
                    // A refresh restarts paging, so the next load more asks for page 1.
                    mCurrentPage = 0;
                    mPresenter.refresh(user.getUid(), user.getToken());
                }
            }
        });
        mUserReceivedAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reads mCurrentPage at scroll time, so it follows whatever page showReceivedList
                // last stored.
                load(mCurrentPage + 1);
            }
        });
    }

    private void initLoadingLayout() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);

            mDanceDrawable = new LoadingDrawable(new DanceLoadingRenderer(this));
            mLoadingView.setImageDrawable(mDanceDrawable);
        }
    }

    private void initEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.wrongImage)
    void onWrongViewClick() {
        // Retrying starts again from page 0, which setLoadingIndicator and showError treat as a
        // full-screen load.
        mCurrentPage = 0;
        load(mCurrentPage);
    }

    @Override
    public void setLoadingIndicator(int nextPage, boolean active, boolean fromDB) {
        // Each presenter callback does nothing while any of these three views is null.
        if (mEmptyView != null && mRecyclerView != null && mWrongView != null) {
            // Only a first-page load that is not marked fromDB changes the screen. For example,
            // nextPage 1 or a fromDB call leaves every view as it is.
            if (nextPage == 0 && !fromDB) {
                if (active) {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mWrongView.setVisibility(View.GONE);
                    mLoadingLayout.setVisibility(View.VISIBLE);
                } else {
                    // Stopping only hides the loading layout. showReceivedList or showError then
                    // decides which view appears.
                    mLoadingLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showReceivedList(int nextPage, ReceivedItemList list, boolean hasNext) {
        if (mEmptyView != null && mRecyclerView != null && mWrongView != null) {
            // Records the page just received, so the next load more requests the page after it.
            mCurrentPage = nextPage;
            mWrongView.setVisibility(View.GONE);
            // The first argument is true only for page 0, which lets the adapter tell a first page
            // from later pages.
            mUserReceivedAdapter.addItem(nextPage == 0, list, hasNext);

            // Checked after adding, so an empty first page shows the empty view and hides the
            // list.
            if (mUserReceivedAdapter.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showError(int nextPage, int errorId, boolean trueRefresh) {
        if (mEmptyView != null && mRecyclerView != null && mWrongView != null) {
            // Only a failed first page replaces the list with the retry view. A failed later page
            // keeps the items already shown.
            if (nextPage == 0) {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mWrongView.setVisibility(View.VISIBLE);
            }

            ErrorHandler.onError(this, errorId);
        }
    }

    @Override
    public void setPresenter(UserReceivedContract.Presenter presenter) {
        mPresenter = presenter;
    }

}

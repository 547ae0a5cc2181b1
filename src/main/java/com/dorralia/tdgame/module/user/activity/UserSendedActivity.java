/*
 * Lists the items the signed-in user has sent, page by page, with pull-to-refresh, a loading
 * animation for first-page requests, an empty view, and an error view that retries on tap.
 * onCreate binds views, sets up the list, constructs the presenter and asks for page 0, or
 * finishes immediately if no user is logged in. load and the refresh listener send requests to the
 * presenter. Its callbacks setLoadingIndicator, showSendedList and showError switch between the
 * loading, list, empty and error views. mCurrentPage links each request to the result that answers
 * it.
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
import com.dorralia.tdgame.model.user.SendItemList;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.module.user.adapter.UserSendedAdapter;
import com.dorralia.tdgame.module.user.contract.UserSendedContract;
import com.dorralia.tdgame.module.user.contract.UserSendedPresenter;
import com.dorralia.tdgame.view.SpacingItemDecoration;
import com.xlibs.xrv.LayoutManager.XLinearLayoutManager;
import com.xlibs.xrv.listener.OnRefreshCompleteListener;
import com.xlibs.xrv.listener.OnRefreshDistanceListener;
import com.xlibs.xrv.listener.OnRefreshListener;
import com.xlibs.xrv.view.XRecyclerView;

public class UserSendedActivity extends AppCompatActivity implements UserSendedContract.View {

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

    private LoadingDrawable mDanceDrawable;

    private UserSendedAdapter mUserSendedAdapter;

    /**
     * Only setPresenter assigns this. load and onRefresh call it, so it has to be set before the
     * first load.
     */
    private UserSendedContract.Presenter mPresenter;

    private ImageView mIMGRefresh;

    /**
     * Page most recently shown, starting at 0. showSendedList stores the page received and load
     * more requests mCurrentPage + 1, so after page 1 arrives the next scroll asks for page 2.
     */
    private int mCurrentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sended);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);

        initView();

        // Constructed between initView and the first load, which relies on mPresenter.
        new UserSendedPresenter(this);

        if (UserManager.getInstance(this).isLogin()) {
            load(mCurrentPage);
        } else {
            finish();
        }
    }

    private void load(int page) {
        User user = UserManager.getInstance(this).getUser();
        // Without a stored user no request is made and the visible views stay unchanged.
        if (user != null) {
            mPresenter.loadUserSendedItem(page, user.getUid(), user.getToken());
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
        if (mUserSendedAdapter != null) {
            mUserSendedAdapter.onDestroy();
        }
        super.onDestroy();
    }

    private void initView() {
        initRecyclerView();
        initLoadingLayout();
        initEmptyView();

        mTvTitle.setText(R.string.send_comment);
    }

    private void initRecyclerView() {
        mUserSendedAdapter = new UserSendedAdapter(this);
        mUserSendedAdapter.setHaveHeader(true);

        int separate = 1;
        // One dip converted to pixels and truncated: density 3.0 gives 3, density 1.5 gives 1.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, separate, getResources().getDisplayMetrics());
        View headerLayout = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_header, null);
        // This header image is what the refresh listeners below switch between the pull, release
        // and loading drawables.
        mIMGRefresh = (ImageView)headerLayout.findViewById(R.id.imgRefresh);
        mRecyclerView.addHeaderView(headerLayout, 56);

        mRecyclerView.setClipToPadding(false);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, padding));
        mRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mRecyclerView.setAdapter(mUserSendedAdapter);
        mRecyclerView.setOnRefreshCompleteListener(new OnRefreshCompleteListener() {
            @Override
            public void refreshComplete() {
                mIMGRefresh.setImageResource(R.drawable.pic_loading_pulldown);
            }
        });
        mRecyclerView.setOnRefreshDistanceListener(new OnRefreshDistanceListener() {
            @Override
            public void refreshDistance(int height, int state) {
                // A pull deeper than the header's height shows the release image. Otherwise the
                // pull-down image is shown.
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
                // Assumes drawable_loading resolves to an Animatable drawable.
                Animatable animatable= (Animatable) mIMGRefresh.getDrawable();
                animatable.start();

                User user = UserManager.getInstance(UserSendedActivity.this).getUser();
                if (user != null) {
                    // Refreshing resets paging, so the following load more requests page 1.
                    mCurrentPage = 0;
                    mPresenter.refresh(user.getUid(), user.getToken());
                }
            }
        });
        mUserSendedAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // mCurrentPage is read when the scroll happens, so this continues from the last
                // page showSendedList stored.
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
        // A retry restarts at page 0, so setLoadingIndicator and showError treat it as a
        // full-screen load.
        mCurrentPage = 0;
        load(mCurrentPage);
    }

    @Override
    public void setLoadingIndicator(int nextPage, boolean active, boolean fromDB) {
        // Callbacks are ignored while any of these three views is null.
        if (mEmptyView != null && mRecyclerView != null && mWrongView != null) {
            // Only a first-page load not marked fromDB changes views. A call with nextPage 2 or
            // fromDB true changes nothing.
            if (nextPage == 0 && !fromDB) {
                if (active) {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mWrongView.setVisibility(View.GONE);
                    mLoadingLayout.setVisibility(View.VISIBLE);
                } else {
                    // Stopping just hides the loading layout. The following showSendedList or
                    // showError call picks the visible view.
                    mLoadingLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showSendedList(int nextPage, SendItemList list, boolean hasNext) {
        if (mEmptyView != null && mRecyclerView != null && mWrongView != null) {
            // Stores the page just received, so the next load more continues after it.
            mCurrentPage = nextPage;
            mWrongView.setVisibility(View.GONE);
            // Passes true only for page 0, so the adapter can tell the first page from later ones.
            mUserSendedAdapter.addItem(nextPage == 0, list, hasNext);

            // Tested after adding, so an empty first page shows the empty view instead of the
            // list.
            if (mUserSendedAdapter.isEmpty()) {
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
            // Only a first-page failure swaps the list for the retry view. Later-page failures
            // leave the loaded items visible.
            if (nextPage == 0) {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mWrongView.setVisibility(View.VISIBLE);
            }
            ErrorHandler.onError(this, errorId);
        }
    }

    @Override
    public void setPresenter(UserSendedContract.Presenter presenter) {
        mPresenter = presenter;
    }

}

/*
 * Screen that lists the newest novels in one fixed category, with pull-to-refresh and paging.
 * onCreate binds the views, sets up the list, loading and empty views, then builds a repository
 * and presenter and asks for page 1. The presenter answers through the NovelListContract.View
 * callbacks, which switch between the loading, error, empty and list views and feed each page into
 * NovelAdapter. mCurrentPage tracks the last page shown, so reaching the end asks for the next
 * page and tapping the error image starts again from page 1.
 */
package com.dorralia.tdgame.module.novel.activity;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.dinus.com.loadingdrawable.LoadingDrawable;
import app.dinus.com.loadingdrawable.render.circle.jump.DanceLoadingRenderer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.data.novel.NovelsRepository;
import com.dorralia.tdgame.data.novel.local.NovelsLocalDataSource;
import com.dorralia.tdgame.data.novel.remote.NovelsRemoteDataSource;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.module.novel.adapter.NovelAdapter;
import com.dorralia.tdgame.module.novel.contract.NovelListContract;
import com.dorralia.tdgame.module.novel.contract.NovelListPresenter;
import com.dorralia.tdgame.view.SpacingItemDecoration;
import com.xlibs.xrv.LayoutManager.XLinearLayoutManager;
import com.xlibs.xrv.listener.OnRefreshCompleteListener;
import com.xlibs.xrv.listener.OnRefreshDistanceListener;
import com.xlibs.xrv.listener.OnRefreshListener;
import com.xlibs.xrv.view.XRecyclerView;

import java.util.List;

public class NovelNewestActivity extends AppCompatActivity implements NovelListContract.View {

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

    private NovelListContract.Presenter mPresenter;
    private NovelAdapter mNovelAdapter;
    /**
     * Changed only by showNovelList and by the error-image tap; load-more asks for mCurrentPage +
     * 1, so after page 2 is shown the next request is for page 3.
     */
    private int mCurrentPage = 1;
    String mCategory;
    private LoadingDrawable mDanceDrawable;
    private ImageView mIMGRefresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_newest);
        // Binding must come before the init methods below, because they all read the bound view
        // fields.
        ButterKnife.bind(this);
        initRecyclerView();
        initLoadingLayout();
        initEmptyView();
        mCategory = getString(R.string.novel_category_update);
        NovelsRepository novelsRepository = new NovelsRepository(new NovelsLocalDataSource(this), new NovelsRemoteDataSource());
        // The presenter registers itself through setPresenter()
        new NovelListPresenter(novelsRepository, this);
        // Relies on the presenter constructor above having called setPresenter; otherwise
        // mPresenter is still null here. The first load asks for page 1, so showNovelList clears
        // the adapter before adding.
        mPresenter.loadNovelList(mCategory, mCurrentPage, true, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mDanceDrawable is created in initLoadingLayout during onCreate, which runs before
        // onStart; the animation runs only while the screen is visible.
        mDanceDrawable.start();
    }

    @Override
    protected void onStop() {
        mDanceDrawable.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mNovelAdapter != null) mNovelAdapter.onDestroy();
        super.onDestroy();
    }

    private void initEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        mNovelAdapter = new NovelAdapter(this);
        // The list carries a pull-to-refresh header, which moves the position at which the
        // adapter's shouldLoadMore fires.
        mNovelAdapter.setHaveHeader(true);
        mNovelAdapter.setOnItemClickListener(new NovelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NovelData novelData) {
                mPresenter.showNovel(novelData);
            }
        });
        int bottom = getResources().getDimensionPixelSize(R.dimen.marginBottomListManageableItem);

        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_header, null);
        mIMGRefresh = (ImageView) headerView.findViewById(R.id.imgRefresh);
        mRecyclerView.addHeaderView(headerView, 56);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, bottom));
        mRecyclerView.setLayoutManager(new XLinearLayoutManager(this));
        mRecyclerView.setAdapter(mNovelAdapter);
        // The three refresh listeners keep the header image in step with the gesture: a pull-down
        // hint, a release hint once dragged past the header height, and an animated image while
        // the presenter reloads; refreshComplete puts the pull-down hint back.
        mRecyclerView.setOnRefreshCompleteListener(new OnRefreshCompleteListener() {
            @Override
            public void refreshComplete() {
                mIMGRefresh.setImageResource(R.drawable.pic_loading_pulldown);
            }
        });
        mRecyclerView.setOnRefreshDistanceListener(new OnRefreshDistanceListener() {
            @Override
            public void refreshDistance(int distance, int maxDistance) {
                if (distance > mRecyclerView.getHeaderViewHeight()) {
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
                // The cast assumes drawable_loading gives an Animatable drawable; any other
                // drawable type makes the refresh throw here.
                Animatable animatableDrawable = (Animatable) mIMGRefresh.getDrawable();
                animatableDrawable.start();
                mPresenter.refresh(mCategory);
            }
        });
        mNovelAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // mCurrentPage is not advanced here, so if this request fails the next load-more
                // asks for the same page again.
                mPresenter.loadNovelList(mCategory, mCurrentPage + 1, true, false);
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

    @OnClick(R.id.btnBack)
    void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.wrongImage)
    void onWrongViewClick() {
        // Resetting to page 1 makes the reload replace whatever the adapter still holds instead of
        // appending to it.
        mCurrentPage = 1;
        mPresenter.loadNovelList(mCategory, mCurrentPage, true, false);
    }

    @Override
    public void setLoadingIndicator(int action, boolean active, boolean silent) {
        // Only a non-silent action 1 changes the views: starting hides the list, empty and error
        // views behind the loading layout, and finishing only hides the loading layout, leaving
        // the result views to showNovelList or showFailedStatus.
        if (mEmptyView != null && mRecyclerView != null && mWrongView != null)
            if (action == 1 && !silent) {
                if (active) {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mWrongView.setVisibility(View.GONE);
                    mLoadingLayout.setVisibility(View.VISIBLE);
                } else mLoadingLayout.setVisibility(View.GONE);
            }
    }

    @Override
    public void showNovelList(int page, List<NovelData> novelDatas, boolean haveMore) {
        if (mEmptyView != null && mRecyclerView != null && mWrongView != null) {
            mCurrentPage = page;
            mWrongView.setVisibility(View.GONE);
            // Page 1 replaces the list and any later page appends, so after two pages of 20 a
            // refresh that returns page 1 leaves only its items. The empty check runs after
            // merging, so a later page with no new items still keeps the list visible.
            mNovelAdapter.addItem(page == 1, novelDatas, haveMore);
            if (mNovelAdapter.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showFailedStatus(int action) {
        if (mEmptyView != null && mRecyclerView != null && mWrongView != null) {
            // Only action 1 switches to the error view; other failures leave the current list on
            // screen.
            if (action == 1) {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mWrongView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showNovel(NovelData novelData) {
        startActivity(NovelIndexActivity.getIntent(this, novelData));
    }

    @Override
    public void setPresenter(NovelListContract.Presenter presenter) {
        mPresenter = presenter;
    }
}

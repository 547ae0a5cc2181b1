/*
 * Shows a paged list of games with pull-to-refresh, load-more, a loading animation, an error view
 * and an empty view, all driven by a presenter. onCreate builds a repository from local and remote
 * sources and creates the presenter. onCreateView binds the views, configures them and then calls
 * the presenter's init. The presenter reports back through setLoadingIndicator, showGameList and
 * showFailedStatus. These switch between the list, loading, error and empty views and feed pages
 * into the GameAdapter. mCurrentPage holds the last page shown and is the base for the next
 * load-more request.
 */
package com.dorralia.tdgame.module.game.fragment;

import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.dinus.com.loadingdrawable.LoadingDrawable;
import app.dinus.com.loadingdrawable.render.circle.jump.DanceLoadingRenderer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.data.game.GamesRepository;
import com.dorralia.tdgame.data.game.local.GamesLocalDataSource;
import com.dorralia.tdgame.data.game.remote.GamesRemoteDataSource;
import com.dorralia.tdgame.model.HomeGameData;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.module.game.adapter.GameAdapter;
import com.dorralia.tdgame.module.game.contract.HomeGamePresenter;
import com.dorralia.tdgame.module.game.contract.HomgGameContract;
import com.dorralia.tdgame.module.my.fragment.FragmentWithBottomBar;
import com.dorralia.tdgame.stats.StatsManager;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.xlibs.xrv.LayoutManager.XLinearLayoutManager;
import com.xlibs.xrv.listener.OnRefreshCompleteListener;
import com.xlibs.xrv.listener.OnRefreshDistanceListener;
import com.xlibs.xrv.listener.OnRefreshListener;
import com.xlibs.xrv.view.XRecyclerView;

public class HomeGameFragment extends FragmentWithBottomBar implements HomgGameContract.View {
    @BindView(R.id.recyclerViewGame)
    XRecyclerView mRecyclerViewGame;

    @BindView(R.id.wrongImage)
    View mWrongView;

    @BindView(R.id.loadingLayout)
    View mLoadingLayout;

    @BindView(R.id.loadingView)
    ImageView mLoadingView;

    @BindView(R.id.emptyView)
    View mEmptyView;

    Unbinder mUnbinder;

    private GameAdapter mGameAdapter;

    /**
     * showGameList overwrites this with the page that arrived, so load-more asks for the next
     * page. Tapping the error view resets it to 1.
     */
    private int mCurrentPage = 1;
    private XLinearLayoutManager mXLinearLayoutManager;

    private HomgGameContract.Presenter mPresenter;

    private ImageView mIMGRefresh;
    private LoadingDrawable mDanceDrawable;

    /**
     * The height goes into the arguments bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static HomeGameFragment newInstance(int bottomBarHeight) {
        Bundle args = new Bundle();
        args.putInt("bottomBarHeight", bottomBarHeight);
        HomeGameFragment fragment = new HomeGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before onCreateView calls mPresenter.init(), and creating it
        // in onCreate guarantees that order.
        GamesRepository repository =
                new GamesRepository(new GamesLocalDataSource(getContext()), new GamesRemoteDataSource());
        // the presenter registers itself through setPresenter
        new HomeGamePresenter(repository, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The adapter is only released in onDestroy, so a recreated view gets the same adapter and
        // its items back.
        if (mGameAdapter == null) {
            mGameAdapter = new GameAdapter(getContext());
        }
        // initRecyclerView needs the adapter, because it attaches the adapter and its load-more
        // listener. The presenter's init runs last so that its callbacks find every view already
        // configured.
        initRecyclerView();
        initWrongView();
        initLoadingView();
        initEmptyView();
        mPresenter.init();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound fields, which is why every presenter callback checks those
        // fields for null before touching the views.
        mUnbinder.unbind();
        mDanceDrawable.stop();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGameAdapter != null) {
            mGameAdapter.refresh();
        }
    }

    @Override
    public void onDestroy() {
        if (mGameAdapter != null) {
            mGameAdapter.onDestroy();
        }
        super.onDestroy();
    }

    private void initEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        int margin = getResources().getDimensionPixelSize(R.dimen.marginBottomListManageableItem);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_recyclerview_header, null);
        mIMGRefresh = (ImageView) headerView.findViewById(R.id.imgRefresh);
        mRecyclerViewGame.addHeaderView(headerView, 56);

        // With a bar height of 150 px and a margin of 20 px, the bottom padding is 130 px. A
        // height of 0 gives 0 instead of -20.
        int bottom = getBottomBarHeight() == 0 ? 0 : getBottomBarHeight() - margin;
        mRecyclerViewGame.setPadding(0, 0, 0, bottom);
        // With clipping off, items scroll into the padded area instead of stopping above it.
        mRecyclerViewGame.setClipToPadding(false);

        mXLinearLayoutManager = new XLinearLayoutManager(getContext());
        mRecyclerViewGame.setLayoutManager(mXLinearLayoutManager);
        mRecyclerViewGame.setAdapter(mGameAdapter);
        mRecyclerViewGame.setOnRefreshCompleteListener(new OnRefreshCompleteListener() {
            @Override
            public void refreshComplete() {
                mIMGRefresh.setImageResource(R.drawable.pic_loading_pulldown);
            }
        });
        mRecyclerViewGame.setOnRefreshDistanceListener(new OnRefreshDistanceListener() {
            @Override
            public void refreshDistance(int d, int refreshDistance) {
                // Once the pull distance passes the header height, the image changes to the
                // release prompt. Pulling back below that height restores the pull-down image.
                if (d > mRecyclerViewGame.getHeaderViewHeight()) {
                    mIMGRefresh.setImageResource(R.drawable.pic_loading_release);
                } else {
                    mIMGRefresh.setImageResource(R.drawable.pic_loading_pulldown);
                }
            }
        });
        mRecyclerViewGame.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The loading drawable is started as an Animatable. refreshComplete later swaps
                // the image back to the pull-down picture.
                mIMGRefresh.setImageResource(R.drawable.drawable_loading);
                ((Animatable) mIMGRefresh.getDrawable()).start();
                mPresenter.refresh();
                StatsManager.onSaigaoRefresh(getContext());
            }
        });

        mGameAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // This asks for the page after the last one shown; for example, after page 3 it
                // requests page 4.
                mPresenter.loadGameList(mCurrentPage + 1, true, false);
            }
        });
    }

    private void initWrongView() {
        if (mWrongView != null) {
            mWrongView.setVisibility(View.GONE);
            mWrongView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying from page 1 makes showGameList clear the old items. It also lets
                    // setLoadingIndicator show the full-screen loading layout, which it only does
                    // for page 1.
                    mCurrentPage = 1;
                    mPresenter.loadGameList(mCurrentPage, true, false);
                }
            });
        }
    }

    private void initLoadingView() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
            // The animation starts at once while its layout stays hidden until setLoadingIndicator
            // shows it. onDestroyView stops it.
            mDanceDrawable = new LoadingDrawable(new DanceLoadingRenderer(getContext()));
            mLoadingView.setImageDrawable(mDanceDrawable);
            mDanceDrawable.start();
        }
    }

    @Override
    public void setLoadingIndicator(int page, boolean load, boolean clean) {
        // Only page 1 requests that are not marked clean switch to the full-screen loader. A page
        // 2 request changes nothing here. When load is false, only the loader is hidden;
        // showGameList or showFailedStatus then brings back the list or the error view.
        if (mWrongView != null && mRecyclerViewGame != null && mLoadingLayout != null && page == 1 && !clean) {
            if (load) {
                mWrongView.setVisibility(View.GONE);
                mRecyclerViewGame.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);
            } else {
                mLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showGameList(int page, HomeGameData homeGames, boolean isEnd) {
        if (mWrongView != null && mRecyclerViewGame != null &&
                mLoadingLayout != null && mEmptyView != null) {
            mCurrentPage = page;
            boolean clearCache = false;
            // Page 1 replaces the adapter's items, and any later page is appended to them.
            if (page == 1) {
                clearCache = true;
            }

            mGameAdapter.addItem(clearCache, homeGames, isEnd);
            mWrongView.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);
            // The empty view appears only when the adapter holds no items after the add.
            if (mGameAdapter.getItemCount() == 0) {
                mRecyclerViewGame.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerViewGame.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showGameDetail(GameModel gameModel) {

    }

    @Override
    public void showFailedStatus(int page) {
        // A failure on a later page keeps the already loaded list visible. Only page 1 swaps the
        // list for the tappable error view.
        if (mWrongView != null && mRecyclerViewGame != null &&
                mLoadingLayout != null && page == 1) {
            mRecyclerViewGame.setVisibility(View.GONE);
            mWrongView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(HomgGameContract.Presenter presenter) {
        mPresenter = presenter;
    }
}

/*
 * Shows the novel ranking list and switches between loading, error, empty and list states as a
 * presenter reports results. onCreate builds a repository from local and remote novel sources and
 * creates a presenter for this view, which expects the presenter to come back through
 * setPresenter. onCreateView binds the views, sets up the list, error, loading and empty views,
 * and then asks the presenter to load. The callbacks setLoadingIndicator, showNovelRank and
 * showFailedStatus change only visibility and adapter data. They return early once the views have
 * been unbound.
 */
package com.dorralia.tdgame.module.novel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import butterknife.Unbinder;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.data.novel.NovelsRepository;
import com.dorralia.tdgame.data.novel.local.NovelsLocalDataSource;
import com.dorralia.tdgame.data.novel.remote.NovelsRemoteDataSource;
import com.dorralia.tdgame.model.NovelRankData;
import com.dorralia.tdgame.module.my.fragment.FragmentWithBottomBar;
import com.dorralia.tdgame.module.novel.adapter.NovelLeaderBoardAdapter;
import com.dorralia.tdgame.module.novel.contract.NovelRankContract;
import com.dorralia.tdgame.module.novel.contract.NovelRankPresenter;
import com.dorralia.tdgame.view.SpacingItemDecoration;

public class NovelFragment extends FragmentWithBottomBar implements NovelRankContract.View {
    @BindView(R.id.novelRecyclerView) RecyclerView mNovelRecyclerView;
    @BindView(R.id.wrongImage) View mWrongView;
    @BindView(R.id.loadingLayout) View mLoadingLayout;
    @BindView(R.id.loadingView) ImageView mLoadingView;
    @BindView(R.id.emptyView) View mEmptyView;

    private LoadingDrawable mDanceDrawable;
    private Unbinder mUnbinder;

    /**
     * This field is assigned only in setPresenter, and onCreateView relies on it being set by
     * then.
     */
    private NovelRankContract.Presenter mPresenter;
    private NovelLeaderBoardAdapter mNovelLeaderBoardAdapter;

    public static NovelFragment newInstance(int bottomHeight) {
        Bundle bundle = new Bundle();
        bundle.putInt("bottomBarHeight", bottomHeight);
        NovelFragment fragment = new NovelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NovelsRepository repository = new NovelsRepository(new NovelsLocalDataSource(getContext()), new NovelsRemoteDataSource());
        // The presenter instance is not kept here. The fragment reaches it only through
        // mPresenter.
        new NovelRankPresenter(repository, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_novel, container, false);
        mUnbinder = ButterKnife.bind(this, root);

        initRecyclerView();
        initWrongView();
        initLoadingLayout();
        initEmptyView();

        // Loading starts only after every view is set up, so a quick callback finds the adapter
        // and views ready.
        mPresenter.loadNovelRankData(true);

        return root;
    }

    @Override
    public void onDestroyView() {
        // The looping drawable is stopped while mDanceDrawable is still set, before unbinding
        // nulls the view fields.
        mDanceDrawable.stop();
        mUnbinder.unbind();
        super.onDestroyView();
    }

    private void initEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        mNovelLeaderBoardAdapter = new NovelLeaderBoardAdapter(getContext());
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.marginBottomListManageableItem);
        // The top padding equals the item spacing, and the bottom padding is the bottom bar height
        // minus that spacing, or 0 when there is no bar. With a 56 px bar and 8 px spacing, the
        // top is 8 and the bottom is 48. Turning off clipToPadding lets items scroll through the
        // padded area.
        mNovelRecyclerView.setPadding(0, paddingBottom, 0, getBottomBarHeight() == 0 ? 0 : getBottomBarHeight() - paddingBottom);
        mNovelRecyclerView.setClipToPadding(false);
        mNovelRecyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, paddingBottom));
        mNovelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNovelRecyclerView.setAdapter(mNovelLeaderBoardAdapter);
    }

    private void initWrongView() {
        if (mWrongView != null) {
            mWrongView.setVisibility(View.GONE);
            // Tapping the error view asks the presenter to load again with the same argument as
            // the first load.
            mWrongView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadNovelRankData(true);
                }
            });
        }
    }

    private void initLoadingLayout() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);

            // The drawable is started at once. It becomes visible only when setLoadingIndicator
            // shows the loading layout.
            mDanceDrawable = new LoadingDrawable(new DanceLoadingRenderer(getContext()));
            mLoadingView.setImageDrawable(mDanceDrawable);
            mDanceDrawable.start();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Presenter callbacks can arrive after onDestroyView has nulled these fields, so they are
        // ignored then.
        if (mWrongView == null || mNovelRecyclerView == null || mLoadingLayout == null) {
            return;
        }

        if (active) {
            mNovelRecyclerView.setVisibility(View.GONE);
            mWrongView.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            // Turning the indicator off only hides the loading layout. Showing the list, empty
            // view or error view is left to showNovelRank and showFailedStatus.
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNovelRank(NovelRankData novelRankData) {
        if (mWrongView == null || mNovelRecyclerView == null || mLoadingLayout == null) {
            return;
        }
        mWrongView.setVisibility(View.GONE);
        // Null data counts as empty: the list is hidden and the empty view shown. Non-null data
        // replaces the adapter's contents.
        if (novelRankData != null) {
            mNovelRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mNovelLeaderBoardAdapter.setNovelRankData(novelRankData);
        } else {
            mNovelRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFailedStatus() {
        if (mWrongView == null || mNovelRecyclerView == null) {
            return;
        }
        // On failure the list is hidden and the tappable error view is shown, which gives a way to
        // retry.
        mNovelRecyclerView.setVisibility(View.GONE);
        mWrongView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(NovelRankContract.Presenter presenter) {
        mPresenter = presenter;
    }
}

/*
 * Shows a novel's chapter list, or an empty view when there is nothing to list or loading fails.
 * newInstance passes the novel as an argument. onCreate reads it and creates the adapter and a
 * presenter over local and remote sources. onCreateView attaches the adapter, sets the initial
 * visibility from the adapter's item count and asks the presenter to load the chapters for the
 * novel's id. The results come back through showNovelIndex or showFailedStatus, which skip all
 * work once the views are unbound.
 */
package com.dorralia.tdgame.module.novel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.data.novel.NovelsRepository;
import com.dorralia.tdgame.data.novel.local.NovelsLocalDataSource;
import com.dorralia.tdgame.data.novel.remote.NovelsRemoteDataSource;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.model.NovelIndexData;
import com.dorralia.tdgame.module.BasePresenter;
import com.dorralia.tdgame.module.my.fragment.FragmentWithBottomBar;
import com.dorralia.tdgame.module.novel.adapter.NovelIndexAdapter;
import com.dorralia.tdgame.module.novel.contract.NovelIndexContract;
import com.dorralia.tdgame.module.novel.contract.NovelIndexPresenter;

import java.util.List;

public class NovelIndexFragment extends FragmentWithBottomBar implements NovelIndexContract.View {
    private static final String ARG_NOVEL = "novel";

    @BindView(R.id.novelChapterRecyclerView) RecyclerView mNovelChapterRecyclerView;
    @BindView(R.id.emptyView) View mEmptyView;

    private NovelIndexAdapter mIndexAdapter;

    private NovelIndexContract.Presenter mPresenter;

    private Unbinder mUnbinder;

    private NovelData mNovelData;


    public static NovelIndexFragment newInstance(NovelData novelData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_NOVEL, novelData);
        NovelIndexFragment fragment = new NovelIndexFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments made without newInstance have no arguments, and this line fails for them.
        mNovelData = (NovelData) getArguments().getSerializable(ARG_NOVEL);
        // The adapter is created here rather than in onCreateView, so it and its data outlive a
        // rebuilt view.
        mIndexAdapter = new NovelIndexAdapter();

        NovelsRepository repository = new NovelsRepository(new NovelsLocalDataSource(getContext()), new NovelsRemoteDataSource());
        new NovelIndexPresenter(repository, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_novel_index, container, false);
        mUnbinder = ButterKnife.bind(this, root);

        mNovelChapterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNovelChapterRecyclerView.setAdapter(mIndexAdapter);
        // An item count of exactly one counts as empty: the list is hidden and the empty view
        // shown. Any other count, zero included, shows the list.
        if (mIndexAdapter.getItemCount() == 1) {
            mNovelChapterRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mNovelChapterRecyclerView.setVisibility(View.VISIBLE);
        }
        // The presenter is asked to load each time the view is created, with the id of the novel
        // passed to newInstance.
        mPresenter.init(mNovelData.getId());

        return root;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Nothing to do.
    }

    @Override
    public void showNovelIndex(List<NovelIndexData> novelIndexDataList) {
        // Both views are nulled by unbinding, so results that arrive after onDestroyView are
        // dropped.
        if (mEmptyView == null || mNovelChapterRecyclerView == null) {
            return;
        }
        // New data goes into the adapter first, and the visibility check below then reads the
        // updated item count.
        mIndexAdapter.setIndexDatas(novelIndexDataList);
        if (mIndexAdapter.getItemCount() == 1) {
            mNovelChapterRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mNovelChapterRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFailedStatus() {
        if (mEmptyView == null || mNovelChapterRecyclerView == null) {
            return;
        }
        // Failure reuses the empty view, because this screen has no separate error view.
        mEmptyView.setVisibility(View.VISIBLE);
        mNovelChapterRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the unbinder after use keeps a repeated onDestroyView from calling unbind twice,
        // which would throw.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a
        // NovelIndexContract.Presenter.
        mPresenter = (NovelIndexContract.Presenter) presenter;
    }
}

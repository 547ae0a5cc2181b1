/*
 * Shows articles in a two-column pull-to-refresh grid, with full-screen loading, error and empty
 * states, as the view half of ArticleContract. onCreate builds an ArticlePresenter with this
 * fragment, and mPresenter is assigned only through setPresenter. So the load(0) in onCreateView
 * relies on the presenter having called back first. The presenter reports results through
 * setLoadingIndicator, showArticleList and showError, tagged with a page number. mCurrentPage
 * records the last page shown, so load-more requests the next page and retry repeats the current
 * one.
 */
package com.dorralia.tdgame.module.article.fragment;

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
import butterknife.OnClick;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.model.ArticleItem;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.module.article.adapter.ArticleAdapter;
import com.dorralia.tdgame.module.article.contract.ArticleContract;
import com.dorralia.tdgame.module.article.contract.ArticlePresenter;
import com.dorralia.tdgame.module.my.fragment.FragmentWithBottomBar;
import com.dorralia.tdgame.stats.StatsManager;
import com.xlibs.xrv.LayoutManager.XGridLayoutManager;
import com.xlibs.xrv.listener.OnRefreshCompleteListener;
import com.xlibs.xrv.listener.OnRefreshDistanceListener;
import com.xlibs.xrv.listener.OnRefreshListener;
import com.xlibs.xrv.view.XRecyclerView;

import java.util.List;

public class ArticleFragment extends FragmentWithBottomBar implements ArticleContract.View{

    /**
     * The adapter is created once and reused when the view is recreated, so it outlives the views
     * and is released only in onDestroy.
     */
    ArticleAdapter mArticleAdapter;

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

    private ImageView mIMGRefresh;

    private LoadingDrawable mDanceDrawable;

    /**
     * This is the last page passed to showArticleList, and 0 means the first page.
     */
    int mCurrentPage = 0;
    ArticleContract.Presenter mPresenter;


    /**
     * The bottom bar height goes into the arguments bundle, which Android restores when it
     * recreates the fragment.
     */
    public static ArticleFragment newInstance(int height) {
        Bundle args = new Bundle();
        args.putInt("bottomBarHeight",height);
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is not stored here; its reference arrives through setPresenter.
        new ArticlePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article,container,false);
        // Binding must come before the init calls, because both use the bound fields.
        ButterKnife.bind(this,view);
        initRecyclerView();
        initLoadingView();
        mPresenter.load(0); //在presenter初始化后调用
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initRecyclerView has run, hence the check.
        if(mArticleAdapter!= null)
            mArticleAdapter.refreshUI();
    }

    @Override
    public void onDestroyView() {
        // Stops the dance animation started in initLoadingView so it does not keep running without
        // a view.
        mDanceDrawable.stop();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if(mArticleAdapter != null) mArticleAdapter.onDestroy();
        super.onDestroy();
    }

    private void initRecyclerView(){
        XGridLayoutManager gridLayoutManager = new XGridLayoutManager(getContext(),2);
        // Keeping an existing adapter means items already loaded stay when the view is rebuilt.
        if(mArticleAdapter == null)
            mArticleAdapter = new ArticleAdapter(getContext());
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_recyclerview_header,null);
        mIMGRefresh =(ImageView) header.findViewById(R.id.imgRefresh);
        mRecyclerView.addHeaderView(header,56);
        mRecyclerView.setAdapter(mArticleAdapter);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The list is padded at the bottom by the bar height and nowhere else.
        mRecyclerView.setPadding(0,0,0,getBottomBarHeight());
        mRecyclerView.setSpanSizeLookup(new ArticleAdapter.ArticleSpanSizeLookup(mArticleAdapter,gridLayoutManager));
        mRecyclerView.setOnRefreshCompleteListener(new OnRefreshCompleteListener() {
            @Override
            public void refreshComplete() {
                mIMGRefresh.setImageResource(R.drawable.pic_loading_pulldown);
            }
        });
        mRecyclerView.setOnRefreshDistanceListener(new OnRefreshDistanceListener() {
            @Override
            public void refreshDistance(int refreshDistance, int headerViewHeight) {
                // The value compared is the list's own header height, not the headerViewHeight
                // argument. For example, with a 56 px header, a pull of 80 shows the release image
                // and a pull of 40 shows the pull-down image.
                if(refreshDistance > mRecyclerView.getHeaderViewHeight()){
                    mIMGRefresh.setImageResource(R.drawable.pic_loading_release);
                }else {
                    mIMGRefresh.setImageResource(R.drawable.pic_loading_pulldown);
                }
            }
        });
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh image is swapped for an animated drawable and started, and the cast
                // expects drawable_loading to be Animatable.
                mIMGRefresh.setImageResource(R.drawable.drawable_loading);
                ((Animatable)mIMGRefresh.getDrawable()).start();
                mPresenter.refresh();
                StatsManager.onSaigaoRefresh(getContext());
            }
        });
        mArticleAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, after page 2 is shown this requests page 3, and mCurrentPage only
                // advances when showArticleList is called.
                mPresenter.load(mCurrentPage+1);
            }
        });
    }

    private void initLoadingView(){
        // The layout starts hidden, and the animation is started once here, then keeps running
        // while setLoadingIndicator toggles the layout.
        if(mLoadingLayout!=null) {
            mLoadingLayout.setVisibility(View.GONE);
            //使用动画
            mDanceDrawable = new LoadingDrawable(new DanceLoadingRenderer(getContext()));
            mLoadingView.setImageDrawable(mDanceDrawable);
            mDanceDrawable.start();
        }
    }

    @Override
    public void setLoadingIndicator(int currentPage, boolean loading, boolean loadingMore) {
        // Only a first-page load that is not a load-more takes over the whole screen; it hides the
        // other states and then shows the loading layout.
        if(currentPage == 0 && !loadingMore && loading){
            mLoadingLayout.setVisibility(View.GONE);
            mWrongView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
        }
        // Any finished load hides the overlay, whatever its page, and leaves the list or
        // placeholder to showArticleList or showError.
        if(!loading){
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showArticleList(int currentPage, List<ArticleItem> articleItems, boolean canLoadingMore) {
        mCurrentPage = currentPage;
        // On page 0 the adapter is told to replace its contents, and later pages are added to it.
        mArticleAdapter.addItem(currentPage == 0,articleItems,canLoadingMore);
        // Whether the list or the empty view shows depends on the adapter's total contents, not on
        // this batch; an empty page 2 after a full page 1 keeps the list visible.
        if(mArticleAdapter.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int currentPage, int errorCode, boolean loadingMore) {
        // A failed load-more or a later page leaves the current list in place, and only a
        // first-page failure swaps in the retry image.
        if(loadingMore || currentPage != 0)return;
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mWrongView.setVisibility(View.VISIBLE);
        //重试点击
    }

    @Override
    public void setPresenter(ArticleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick(R.id.wrongImage)
    void onRetry(){
        // After a first-page failure mCurrentPage is still 0, so tapping the retry image reloads
        // page 0.
        mPresenter.load(mCurrentPage);
    }

}

/*
 * Shows a paged list of novels for a chosen category or ranking tab, with a pull-to-refresh
 * header, load-more paging, and loading, empty and failure views. onCreate binds the views, sets
 * up the category grid, the list and the status views, and selects the category tab. It then
 * builds a repository from local and remote sources and creates a NovelListPresenter before the
 * first load. User actions (tab clicks, grid picks, retry taps, refresh, load more) update
 * mCurrentCategory and mCurrentPage and ask the presenter to load. The presenter answers through
 * setLoadingIndicator, showNovelList and showFailedStatus, which decide which of the list, empty,
 * failure and loading views is visible.
 */
package com.dorralia.tdgame.module.novel.activity;

import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dorralia.tdgame.module.novel.adapter.NovelCategoryAdapter;
import com.dorralia.tdgame.module.novel.contract.NovelListContract;
import com.dorralia.tdgame.module.novel.contract.NovelListPresenter;
import com.dorralia.tdgame.view.SpacingItemDecoration;
import com.xlibs.xrv.LayoutManager.XLinearLayoutManager;
import com.xlibs.xrv.listener.OnRefreshCompleteListener;
import com.xlibs.xrv.listener.OnRefreshDistanceListener;
import com.xlibs.xrv.listener.OnRefreshListener;
import com.xlibs.xrv.view.XRecyclerView;

import java.util.List;

/**
 * 小说排行榜页面
 */
public class NovelLeaderBoardActivity extends AppCompatActivity implements NovelListContract.View {

  // Loading layout
  @BindView(R.id.loadingLayout) View mLoadingLayout;
  @BindView(R.id.loadingView) ImageView mLoadingView;
  // Empty view
  @BindView(R.id.emptyView) View mEmptyView;
  // Failed status view
  @BindView(R.id.wrongImage) View mWrongView;
  // Header的ImageView
  private ImageView mIMGRefresh;

  /**
   * Assigned only through setPresenter while NovelListPresenter is being constructed in onCreate,
   * so nothing may use it before that point.
   */
  private NovelListContract.Presenter mPresenter;

  private NovelAdapter mNovelAdapter;

  // 分类
  @BindView(R.id.layoutCategoryGrid) View mLayoutCategoryGrid;
  @BindView(R.id.categoryGridView) GridView mCategoryGridView;
  /**
   * Filled from a string-array resource; grid positions index straight into it.
   */
  String[] mCategories;

  @BindView(R.id.recyclerView) XRecyclerView mRecyclerView;

  // 分类
  @BindView(R.id.tvCategory) TextView mTvCategory;
  @BindView(R.id.categoryIndicator) View mCategoryIndicator;
  // 热门
  @BindView(R.id.tvPopularity) TextView mTvPopularity;
  @BindView(R.id.popularityIndicator) View mPopularityIndicator;
  // 更新
  @BindView(R.id.tvUpdate) TextView mTvUpdate;
  @BindView(R.id.updateIndicator) View mUpdateIndicator;
  // 完结
  @BindView(R.id.tvFinish) TextView mTvFinish;
  @BindView(R.id.finishIndicator) View mFinishIndicator;

  /**
   * The category or ranking name sent to the presenter; refresh and load-more reuse it, so every
   * path that reloads must set it first.
   */
  String mCurrentCategory;
  /**
   * The last page actually shown. showNovelList sets it from the presenter's pageIndex, so after
   * page 2 arrives a load-more asks for page 3.
   */
  int mCurrentPage = 1;

  /**
   * Created in initLoadingLayout and animated only between onStart and onStop.
   */
  private LoadingDrawable mLoadingDrawable;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_novel_leader_board);
    // Binding must follow setContentView, since the views are looked up in the layout it inflates.
    ButterKnife.bind(this);

    initCategoryGridView();
    initRecyclerView();
    initWrongView();
    initLoadingLayout();
    initEmptyView();
    // Marks the category tab as selected at startup, so its first click opens the grid rather than
    // reloading.
    setTabView(R.id.categoryAll);

    NovelsRepository repository =
        new NovelsRepository(new NovelsLocalDataSource(this),
            new NovelsRemoteDataSource());

    // The presenter registers itself through setPresenter
    new NovelListPresenter(repository, this);
    // The first load uses whatever label the category tab shows in the layout.
    mCurrentCategory = mTvCategory.getText().toString();
    mCurrentPage = 1;
    mPresenter.loadNovelList(mCurrentCategory, mCurrentPage, true, false);
  }

  @Override protected void onStart() {
    super.onStart();
    mLoadingDrawable.start();
  }

  @Override protected void onStop() {
    mLoadingDrawable.stop();
    super.onStop();
  }

  @Override protected void onDestroy() {
    if (mNovelAdapter != null) mNovelAdapter.onDestroy();
    super.onDestroy();
  }

  private void initEmptyView() {
    mEmptyView.setVisibility(View.GONE);
  }

  private void initRecyclerView() {
    // 初始化Adapter
    if (mNovelAdapter == null) {
      mNovelAdapter = new NovelAdapter(this);
      mNovelAdapter.setOnItemClickListener(new NovelAdapter.OnItemClickListener() {
        @Override public void onItemClick(NovelData novel) {
          mPresenter.showNovel(novel);
        }
      });
      mNovelAdapter.setHaveHeader(true);
    }

    // Spacing decoration
    int itemSpacing =
        getResources().getDimensionPixelSize(R.dimen.marginBottomListManageableItem);

    // 设置Header
    View header = LayoutInflater.from(this).inflate(R.layout.layout_recyclerview_header, null);
    // The icon in this header image is swapped by the three refresh listeners below to reflect
    // pull, release and loading states.
    mIMGRefresh = (ImageView) header.findViewById(R.id.imgRefresh);

    mRecyclerView.addHeaderView(header, 56);
    mRecyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, itemSpacing));
    mRecyclerView.setLayoutManager(new XLinearLayoutManager(NovelLeaderBoardActivity.this));
    mRecyclerView.setAdapter(mNovelAdapter);

    // 设置下拉刷新监听器
    mRecyclerView.setOnRefreshCompleteListener(new OnRefreshCompleteListener() {
      @Override public void refreshComplete() {
        mIMGRefresh.setImageResource(R.drawable.pic_loading_pulldown);
      }
    });
    mRecyclerView.setOnRefreshDistanceListener(new OnRefreshDistanceListener() {
      @Override public void refreshDistance(int distance, int visibleHeaderHeight) {
        // Once the pull exceeds the full header height, the icon switches to the release image;
        // pulling back below it restores the pull-down image.
        if (distance > mRecyclerView.getHeaderViewHeight()) {
          mIMGRefresh.setImageResource(R.drawable.pic_loading_release);
        } else {
          mIMGRefresh.setImageResource(R.drawable.pic_loading_pulldown);
        }
      }
    });
    mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh() {
        mIMGRefresh.setImageResource(R.drawable.drawable_loading);
        ((Animatable) mIMGRefresh.getDrawable()).start();
        // Refresh keeps the current category; the results come back through showNovelList.
        mPresenter.refresh(mCurrentCategory);
      }
    });

    // 设置加载更多监听器
    mNovelAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
      @Override public void onLoadMore() {
        // mCurrentPage is not advanced here, only when showNovelList receives the page, so a
        // failed load-more asks for the same page next time.
        mPresenter.loadNovelList(mCurrentCategory, mCurrentPage + 1, true, false);
      }
    });
  }

  private void initCategoryGridView() {
    mCategories = getResources().getStringArray(R.array.novel_leader_board_categories);

    mCategoryGridView.setAdapter(new NovelCategoryAdapter(mCategories));
    mCategoryGridView.setOnItemClickListener(mOnItemClickListener);
  }

  private void initLoadingLayout() {
    mLoadingLayout.setVisibility(View.GONE);

    mLoadingDrawable = new LoadingDrawable(new DanceLoadingRenderer(this));
    mLoadingView.setImageDrawable(mLoadingDrawable);
  }

  /* ---------------------------------------------- TabView ---------------------------------------------- */

  private void setTabView(int id) {
    // Each tab is selected, bold and shows its indicator only when id matches it, so passing one
    // of the four tab ids highlights exactly that tab.
    mTvCategory.setSelected(id == R.id.categoryAll);
    mTvCategory.setTypeface(id == R.id.categoryAll ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    mCategoryIndicator.setVisibility(id == R.id.categoryAll ? View.VISIBLE : View.GONE);

    mTvPopularity.setSelected(id == R.id.tabPopularity);
    mTvPopularity.setTypeface(id == R.id.tabPopularity ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    mPopularityIndicator.setVisibility(id == R.id.tabPopularity ? View.VISIBLE : View.GONE);

    mTvUpdate.setSelected(id == R.id.tabUpdate);
    mTvUpdate.setTypeface(id == R.id.tabUpdate ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    mUpdateIndicator.setVisibility(id == R.id.tabUpdate ? View.VISIBLE : View.GONE);

    mTvFinish.setSelected(id == R.id.tabFinish);
    mTvFinish.setTypeface(id == R.id.tabFinish ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    mFinishIndicator.setVisibility(id == R.id.tabFinish ? View.VISIBLE : View.GONE);

    // The arrow follows the grid's current visibility, so callers must change that visibility
    // before calling this.
    setCategoryRightDrawable(mLayoutCategoryGrid.getVisibility() == View.VISIBLE);
  }

  private void initWrongView() {
    if (mWrongView != null) {
      mWrongView.setVisibility(View.GONE);
      mWrongView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Retry restarts from the first page of the current category.
          mCurrentPage = 1;
          mPresenter.loadNovelList(mCurrentCategory, mCurrentPage, true, false);
        }
      });
    }
  }

  @OnClick({ R.id.categoryAll, R.id.tabPopularity, R.id.tabUpdate, R.id.tabFinish })
  void onTabClick(View view) {
    switch (view.getId()) {
      case R.id.categoryAll:
        // A click on the already-selected category tab only opens or closes the grid without
        // reloading.
        if (mTvCategory.isSelected()) {
          if (mLayoutCategoryGrid.getVisibility() == View.GONE) {
            mLayoutCategoryGrid.setVisibility(View.VISIBLE);
            mLayoutCategoryGrid.setSelected(true);
          } else {
            mLayoutCategoryGrid.setSelected(false);
            mLayoutCategoryGrid.setVisibility(View.GONE);
          }
        } else {
          // Switching back to the category tab reloads whatever category its label shows, which is
          // the last one picked in the grid.
          mCurrentCategory = mTvCategory.getText().toString();
          mCurrentPage = 1;
          mPresenter.loadNovelList(mCurrentCategory, mCurrentPage, true, false);
        }
        break;
      case R.id.tabPopularity:
        // Each ranking tab closes the grid and loads the list named by its string resource,
        // starting at page 1.
        mLayoutCategoryGrid.setVisibility(View.GONE);
        mCurrentCategory = getString(R.string.novel_category_popularity);
        mCurrentPage = 1;
        mPresenter.loadNovelList(mCurrentCategory, mCurrentPage, true, false);
        break;
      case R.id.tabUpdate:
        mLayoutCategoryGrid.setVisibility(View.GONE);
        mCurrentCategory = getString(R.string.novel_category_update);
        mCurrentPage = 1;
        mPresenter.loadNovelList(mCurrentCategory, mCurrentPage, true, false);
        break;
      case R.id.tabFinish:
        mLayoutCategoryGrid.setVisibility(View.GONE);
        mCurrentCategory = getString(R.string.novel_category_finish);
        mCurrentPage = 1;
        mPresenter.loadNovelList(mCurrentCategory, mCurrentPage, true, false);
        break;
    }
    // Runs after the switch so the arrow sees the grid visibility just set above.
    setTabView(view.getId());
  }

  @OnClick(R.id.btnBack) void onBtnBackClick() {
    super.onBackPressed();
  }

  @Override public void setLoadingIndicator(int pageIndex, boolean active, boolean fromLoadMore) {
    // Skips the update when any status view is not bound.
    if (mWrongView == null || mRecyclerView == null || mEmptyView == null
        || mLoadingLayout == null) {
      return;
    }

    // Only a first-page load that is not a load-more takes over the screen; later pages leave the
    // list in place. When loading ends, only the loading layout is hidden, and showNovelList or
    // showFailedStatus choose what appears next.
    if (pageIndex == 1 && !fromLoadMore) {
      if (active) {
        // 显示加载中，并隐藏其他视图
        mWrongView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
      } else {
        // 隐藏加载中视图
        mLoadingLayout.setVisibility(View.GONE);
      }
    }
  }

  @Override public void showNovelList(int pageIndex, List<NovelData> novelList, boolean isLastPage) {
    if (mWrongView == null || mRecyclerView == null || mEmptyView == null) return;

    mCurrentPage = pageIndex;

    // 向Adapter添加数据
    mNovelAdapter.addItem(pageIndex == 1, novelList, isLastPage);

    // The empty view is shown only when the adapter reports no items at all after this page was
    // added.
    if (mNovelAdapter.getItemCount() == 0) {
      mWrongView.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.GONE);
      mEmptyView.setVisibility(View.VISIBLE);
    } else {
      mWrongView.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.VISIBLE);
      mEmptyView.setVisibility(View.GONE);
    }
  }

  @Override public void showFailedStatus(int pageIndex) {
    if (mWrongView == null || mRecyclerView == null || mEmptyView == null) return;
    // Failures on later pages keep the current list on screen instead of replacing it with the
    // failure view.
    if (pageIndex == 1) {
      mEmptyView.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.GONE);
      mWrongView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void showNovel(NovelData novel) {
    startActivity(NovelIndexActivity.getIntent(this, novel));
  }

  @Override public void setPresenter(NovelListContract.Presenter presenter) {
    mPresenter = presenter;
  }

  /* ---------------------------------------------- Category List ---------------------------------------------- */

  private AdapterView.OnItemClickListener mOnItemClickListener =
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
          // The position indexes mCategories, the same array the grid adapter was built from, so
          // both stay in the same order.
          mCurrentCategory = mCategories[position];
          // The label is also the source the category tab reads when it is clicked again after
          // another tab.
          mTvCategory.setText(mCurrentCategory);
          mLayoutCategoryGrid.setVisibility(View.GONE);
          setCategoryRightDrawable(false);
          mCurrentPage = 1;
          mPresenter.loadNovelList(mCurrentCategory, mCurrentPage, true, false);
        }
      };

  private void setCategoryRightDrawable(boolean open) {
    // Up arrow while the grid is open, down arrow when it is closed and the category tab is
    // selected, and the default arrow otherwise.
    int rightDrawableId = R.drawable.pic_jiantou_default;
    if (open) rightDrawableId = R.drawable.drawable_novel_category_arrow_up;
    else if (mTvCategory.isSelected()) {
      rightDrawableId = R.drawable.drawable_novel_category_arrow_down;
    }
    Drawable rightDrawable = ContextCompat.getDrawable(this, rightDrawableId);
    // setCompoundDrawables draws with the bounds already on the drawable, so without this the
    // arrow would have zero size and not appear.
    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
    mTvCategory.setCompoundDrawables(null, null, rightDrawable, null);
  }
}

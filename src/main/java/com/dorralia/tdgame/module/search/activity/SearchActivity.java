/*
 * Runs a keyword search screen that switches between four panes (history, loading spinner, empty
 * message and results) by toggling their visibility. Typing searches live, while pressing Enter or
 * tapping a history entry also records or runs a committed search and hides the keyboard. Requests
 * go through mPresenter, which answers through the MVP View methods at the bottom. Results arrive
 * page by page. mSearchKeyword and mCurrentPage are shared by the text listener, the key listener,
 * the history click, the load-more callback and showSearchResult, which keep them in step.
 */
package com.dorralia.tdgame.module.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.dorralia.tdgame.db.data.SearchHistory;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.module.novel.activity.NovelIndexActivity;
import com.dorralia.tdgame.module.novel.adapter.NovelAdapter;
import com.dorralia.tdgame.module.search.adapter.SearchHistoryAdapter;
import com.dorralia.tdgame.module.search.contract.SearchContract;
import com.dorralia.tdgame.module.search.contract.SearchPresenter;
import com.dorralia.tdgame.view.SpacingItemDecoration;

import java.util.List;

public class SearchActivity extends AppCompatActivity implements SearchContract.View {


    @BindView(R.id.editSearch)
    EditText mEdtSearch;

    @BindView(R.id.lvHistory)
    View mVHistory;

    @BindView(R.id.recyclerViewHistory)
    RecyclerView mRecyclerViewHistory;

    @BindView(R.id.recyclerViewResults)
    RecyclerView mRecyclerViewResults;

    @BindView(R.id.emptyView)
    View mEmptyView;

    @BindView(R.id.loadingLayout)
    View mLayoutLoading;

    @BindView(R.id.loadingView)
    ImageView mLoadingImage;

    private LoadingDrawable mLoadingDrawable;

    private SearchHistoryAdapter mSearchHistoryAdapter;

    private NovelAdapter mNovelAdapter;

    /**
     * An empty keyword means history mode; the text and key listeners skip searching while it is
     * empty.
     */
    private String mSearchKeyword = "";
    /**
     * Pages count from 1. Page 1 replaces the result list and later pages are appended to it.
     */
    private int mCurrentPage = 1;

    private SearchContract.Presenter mPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run before initEditText and the other init methods, because they all read the bound
        // view fields.
        ButterKnife.bind(this);

        initEditText();

        NovelsRepository novelsRepository = new NovelsRepository(
                new NovelsLocalDataSource(this), new NovelsRemoteDataSource());
        // mPresenter is assigned only in setPresenter, so it has to be supplied by this point:
        // initRecyclerViewHistory uses it right below.
        new SearchPresenter(this, novelsRepository, this);

        initRecyclerViewHistory();
        initRecyclerViewResults();

        initLoadingView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The loading animation runs only between onStart and onStop, so it does not animate while
        // the screen is hidden.
        mLoadingDrawable.start();
    }

    @Override
    protected void onStop() {
        mLoadingDrawable.stop();
        super.onStop();
    }

    private void initEditText() {


        mEdtSearch.setInputType(InputType.TYPE_CLASS_TEXT);

        mEdtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);


        // Opening the keyboard is posted with a 100 ms delay instead of being done directly inside
        // onCreate.
        mEdtSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                openSoftInputMethod(SearchActivity.this, mEdtSearch);
            }
        }, 100);

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts from page 1 and searches with the last argument false. Enter
                // and history taps pass true instead.
                mSearchKeyword = s.toString();
                mCurrentPage = 1;

                if (!TextUtils.isEmpty(mSearchKeyword)) {
                    mPresenter.searchByKeyword(mSearchKeyword, mCurrentPage, false);
                } else {
                    // Clearing the box drops back to the history pane and hides everything else.
                    mRecyclerViewResults.setVisibility(View.GONE);
                    mLayoutLoading.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                    mVHistory.setVisibility(View.VISIBLE);
                }
            }
        });

        mEdtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_UP makes one Enter press search once instead of reacting to both
                // key-down and key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Uses mSearchKeyword, which afterTextChanged keeps equal to the box's text.
                    if (!TextUtils.isEmpty(mSearchKeyword)) {
                        mPresenter.addOrUpdateSearchHistory(mSearchKeyword);
                        mCurrentPage = 1;
                        mPresenter.searchByKeyword(mSearchKeyword, mCurrentPage, true);
                        closeSoftInputMethod(SearchActivity.this, mEdtSearch);
                    }
                    return true;
                }

                return false;
            }
        });
    }

    private void initRecyclerViewHistory() {
        // The adapter receives mPresenter, so the presenter must already be set when this runs.
        mSearchHistoryAdapter = new SearchHistoryAdapter(mPresenter);
        mVHistory.setVisibility(View.VISIBLE);
        mRecyclerViewResults.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);

        mRecyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewHistory.setAdapter(mSearchHistoryAdapter);

        // The loaded entries come back through showSearchHistory.
        mPresenter.loadSearchHistory();

        mSearchHistoryAdapter.setOnKeywordClickListener(new SearchHistoryAdapter.OnKeywordClickListener() {
            @Override
            public void onKeywordClick(String keyword) {
                mCurrentPage = 1;
                // Only mSearchKeyword changes and the text box keeps its old contents, so later
                // load-more pages follow the tapped keyword.
                mSearchKeyword = keyword;

                mPresenter.searchByKeyword(mSearchKeyword, mCurrentPage, true);
                closeSoftInputMethod(SearchActivity.this, mEdtSearch);
            }
        });
    }

    private void initRecyclerViewResults() {
        mNovelAdapter = new NovelAdapter(this);
        mNovelAdapter.setHaveHeader(false);

        int spacingBottom = getResources().getDimensionPixelSize(R.dimen.marginBottomListManageableItem);
        mRecyclerViewResults.setLayoutManager(new LinearLayoutManager(this));
        // Adds only bottom spacing between result rows.
        mRecyclerViewResults.addItemDecoration(new SpacingItemDecoration(0, 0, 0, spacingBottom));
        mRecyclerViewResults.setAdapter(mNovelAdapter);

        mNovelAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page after the last one shown; for example, after page 2 is shown
                // it requests 3. mCurrentPage changes only when showSearchResult reports a page,
                // so a failed load-more asks for the same page again next time.
                mPresenter.searchByKeyword(mSearchKeyword, mCurrentPage + 1, false);
            }
        });

        mNovelAdapter.setOnItemClickListener(new NovelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NovelData data) {
                // Opens the chosen novel's index screen, passing the tapped item.
                Intent intent = NovelIndexActivity.getIntent(SearchActivity.this, data);
                startActivity(intent);
            }
        });

    }

    private void initLoadingView() {
        mLoadingDrawable = new LoadingDrawable(new DanceLoadingRenderer(this));
        mLoadingImage.setImageDrawable(mLoadingDrawable);
    }

    //显示软键盘
    private void openSoftInputMethod(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Hides the keyboard for the window holding editText, whichever view has focus.
     */
    private void closeSoftInputMethod(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @OnClick(R.id.btnBack)
    void onBtnBackClick() {
        // Goes through onBackPressed so the normal back handling applies, while cancel finishes
        // the activity outright.
        onBackPressed();
    }

    @OnClick(R.id.tvCancel)
    void cancel() {
        finish();
    }

    /*************************
     *       MVP View
     *******************************/

    @Override
    public void setLoadingIndicator(int page, boolean active) {
        // Skips all work when any bound field is null, as they are after the binder's unbind
        // clears them.
        if (mVHistory != null && mLayoutLoading != null
                && mEmptyView != null && mRecyclerViewResults != null) {
            //只加载第一页状态，加载更多不显示显示页面loading
            if (page == 1) {
                // Starting a first-page load shows only the spinner. Stopping it hides just the
                // spinner and leaves the choice of the next pane to showSearchResult or
                // showFailedStatus.
                if (active) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                    mVHistory.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerViewResults.setVisibility(View.GONE);
                } else {
                    mLayoutLoading.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showSearchHistory(List<SearchHistory> data) {
        // Unlike the other View methods this one does no null check, because it touches only the
        // adapter.
        mSearchHistoryAdapter.setData(data);
    }

    @Override
    public void showSearchResult(int page, List<NovelData> novels, boolean haveMore) {

        if (mEmptyView != null && mVHistory != null
                && mRecyclerViewResults != null && mLayoutLoading != null) {

            // Recording the delivered page makes the next load-more request page + 1.
            mCurrentPage = page;

            // page == 1 tells the adapter to replace its items, so a new keyword's first page
            // clears earlier results.
            mNovelAdapter.addItem(page == 1, novels, haveMore);

            // Emptiness is checked after merging, so an empty page 2 leaves the earlier results on
            // screen.
            if (mNovelAdapter.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
                mVHistory.setVisibility(View.GONE);
                mRecyclerViewResults.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mVHistory.setVisibility(View.GONE);
                mRecyclerViewResults.setVisibility(View.VISIBLE);
                mLayoutLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showFailedStatus(int page) {

        //只有加载第一页错误需要处理，加载更多错误不处理
        if (mEmptyView != null && mVHistory != null
                && mRecyclerViewResults != null && mLayoutLoading != null && page == 1) {
            // A failed first page shows the empty pane. Failures on later pages leave the current
            // list as it is.
            mEmptyView.setVisibility(View.VISIBLE);
            mVHistory.setVisibility(View.GONE);
            mRecyclerViewResults.setVisibility(View.GONE);
            mLayoutLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        mPresenter = presenter;
    }
}

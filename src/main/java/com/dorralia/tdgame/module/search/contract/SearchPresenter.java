/*
 * Connects the search screen to stored search history and to the novel search source. History rows
 * hold a keyword and its last-used time, and loadSearchHistory delivers them to the view once,
 * newest first. searchByKeyword asks NovelsDataSource for one page and passes the result on only
 * if the keyword is still the latest one and the view still exists. The view is held through a
 * WeakReference so this presenter does not keep it from being collected. The constructor registers
 * itself as the view's presenter.
 */
package com.dorralia.tdgame.module.search.contract;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorralia.tdgame.data.novel.NovelsDataSource;
import com.dorralia.tdgame.db.DbHelper;
import com.dorralia.tdgame.db.data.SearchHistory;
import com.dorralia.tdgame.model.NovelData;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {
    public static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;
    private WeakReference<SearchContract.View> mViewWeakReference;
    private DbHelper<SearchHistory> mDbHelper;
    private NovelsDataSource mNovelsDataSource;
    private String mCurrentKeyword;

    public SearchPresenter(Context context,@NonNull NovelsDataSource novelsDataSource,
                           @NonNull SearchContract.View view) {
        mNovelsDataSource = novelsDataSource;
        mViewWeakReference = new WeakReference<>(view);
        view.setPresenter(this);
        mDbHelper = new DbHelper<>(context, SearchHistory.class);
    }

    @Override
    public void addOrUpdateSearchHistory(@NonNull String keyword) {
        // Trimming makes " cat " and "cat" the same entry.
        keyword = keyword.trim();
        SearchHistory existHistory = mDbHelper.query().equalTo("keyword",
                keyword).findFirst();
        // For a keyword that is already stored, only its timestamp changes, so a repeated search
        // moves it to the top instead of adding a duplicate row.
        if (existHistory != null) {
            final SearchHistory history = existHistory;
            mDbHelper.doInTransaction(new Runnable() {
                @Override
                public void run() {
                    history.setUpdateAt(new Date());
                }
            });
            mDbHelper.update(history);
        } else {
            // A new keyword gets a fresh row stamped with the current time.
            SearchHistory history = new SearchHistory();
            history.setKeyword(keyword);
            history.setUpdateAt(new Date());
            mDbHelper.copy(history);
        }
    }

    @Override
    public void clearSearchHistory() {
        mDbHelper.clear();
    }

    @Override
    public void start() {

    }

    @Override
    public void loadSearchHistory() {
        RealmResults<SearchHistory> realmResults = mDbHelper.findAllAsync();
        RealmChangeListener listener = new RealmChangeListener<RealmResults<SearchHistory>>() {
            @Override
            public void onChange(RealmResults<SearchHistory> element) {
                if (element != null) {
                    // Sorting by updateAt descending puts the most recently searched keyword
                    // first.
                    RealmResults<SearchHistory> sorted = element.sort("updateAt", Sort.DESCENDING);
                    List<SearchHistory> result = new ArrayList<>();
                    result.addAll(sorted);
                    SearchContract.View view = mViewWeakReference.get();
                    if (view != null) {
                        view.showSearchHistory(result);
                    }

                    // All listeners are removed after the first delivery, so later history changes
                    // do not redraw the list; calling loadSearchHistory again refreshes it.
                    element.removeChangeListeners();
                }
            }
        };
        if (realmResults != null) {
            realmResults.addChangeListener(listener);
        }
    }

    @Override
    public void searchByKeyword(final String keyword, final int page, final boolean active) {
        // The latest keyword is recorded before the request, so callbacks from older searches can
        // tell they are stale.
        mCurrentKeyword = keyword;
        SearchContract.View view = mViewWeakReference.get();
        // If the view is gone, no request is made at all.
        if (view != null) {
            if (active) {
                view.setLoadingIndicator(page,true);
            }
            mNovelsDataSource.searchNovelByKeyword(keyword, page, new NovelsDataSource.NovelListCallback() {
                @Override
                public void onNovelListLoad(int page, List<NovelData> novels) {
                    // 如果在搜索期间用户更改关键词，那么搜索结果无效
                    if (mCurrentKeyword.equals(keyword)) {
                        SearchContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            if (active) {
                                view.setLoadingIndicator(page,false);
                            }
                            // A further page is assumed only when a full page arrives: 10 novels
                            // give true, 7 give false, and null gives false.
                            view.showSearchResult(page, novels, novels != null && novels.size() >= PAGE_SIZE);
                        }
                    }
                }

                @Override
                public void onDataNotAvailable(int page) {
                    // 如果在搜索期间用户更改关键词，那么搜索结果没有用
                    if (mCurrentKeyword.equals(keyword)) {
                        SearchContract.View view = mViewWeakReference.get();
                        if (view != null) {
                            if (active) {
                                view.setLoadingIndicator(page, false);
                            }
                            // The failure is reported with its page number, so the view can tell a
                            // failed first load from a failed later page.
                            view.showFailedStatus(page);
                        }
                    }
                }
            });
        }
    }
}

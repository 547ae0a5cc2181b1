/*
 * Loads article pages through RetrofitLoader and reports them to an ArticleContract.View held only
 * weakly, so pending requests do not keep a closed screen alive. refresh always asks for page 0,
 * and load asks for any page. Both turn the loading indicator on, request SIZE_PAGE items from
 * offset page * SIZE_PAGE, and when the request ends turn the indicator off before delivering the
 * list or the error. The two paths differ only in the page and the refresh flag they pass to the
 * view. The constructor registers itself with the view through setPresenter.
 */
package com.dorralia.tdgame.module.article.contract;

import com.dorralia.tdgame.api.RequestCallback;
import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.model.ArticleItem;
import com.dorralia.tdgame.model.RequestListResult;

import java.lang.ref.WeakReference;

public class ArticlePresenter implements ArticleContract.Presenter {
    public static final int FIRST_PAGE = 0;
    /**
     * Items per request, also used as the threshold that decides whether more pages exist.
     */
    public static final int SIZE_PAGE = 20;

    private WeakReference<ArticleContract.View> mViewWeakReference;

    public ArticlePresenter(ArticleContract.View view) {
        mViewWeakReference = new WeakReference<>(view);
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void refresh() {
        ArticleContract.View view = mViewWeakReference.get();
        if (view != null) {
            final int page = FIRST_PAGE;
            view.setLoadingIndicator(page, true, true);
            // With FIRST_PAGE 0 the offset is 0, so a refresh always fetches items 0 to 19.
            RetrofitLoader.getArticleList(page * SIZE_PAGE, SIZE_PAGE,
                    new RequestCallback<RequestListResult<ArticleItem>>() {
                        @Override
                        public void onResponse(RequestListResult<ArticleItem> result) {
                            if (result.isSuccessful()) {
                                // The weak reference is read again because the screen may have
                                // gone away while the request was pending.
                                ArticleContract.View view = mViewWeakReference.get();
                                if (view != null) {
                                    view.setLoadingIndicator(page, false, true);
                                    view.showArticleList(page,
                                            result.getData(),
                                            result.getData().size() >= SIZE_PAGE);
                                }
                            } else {
                                // Unsuccessful results go through the same failure path, carrying
                                // the server's code.
                                onFailure(result.getCode());
                            }
                        }

                        @Override
                        public void onFailure(int code) {
                            ArticleContract.View view = mViewWeakReference.get();
                            if (view != null) {
                                view.setLoadingIndicator(page, false, true);
                                view.showError(page, code, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void load(int p) {
        ArticleContract.View view = mViewWeakReference.get();
        if (view != null) {
            final int page = p;
            view.setLoadingIndicator(page, true, false);
            // The offset grows with the page, so page 3 asks for items 60 to 79.
            RetrofitLoader.getArticleList(page * SIZE_PAGE, SIZE_PAGE,
                    new RequestCallback<RequestListResult<ArticleItem>>() {
                        @Override
                        public void onResponse(RequestListResult<ArticleItem> result) {
                            if (result.isSuccessful()) {
                                ArticleContract.View view = mViewWeakReference.get();
                                if (view != null) {
                                    view.setLoadingIndicator(page, false, false);
                                    view.showArticleList(page,
                                            result.getData(),
                                            result.getData().size() >= SIZE_PAGE);
                                }
                            } else {
                                onFailure(result.getCode());
                            }
                        }

                        @Override
                        public void onFailure(int code) {
                            ArticleContract.View view = mViewWeakReference.get();
                            if (view != null) {
                                view.setLoadingIndicator(page, false, false);
                                // Passes false so the view can tell this failure apart from a
                                // refresh failure.
                                view.showError(page, code, false);
                            }
                        }
                    });
        }
    }
}

/*
 * Keeps a local database record of which articles have been read, through a single shared instance
 * built on the application context. createReadHistory checks isReaded first, so this path stores
 * at most one record per article id.
 */
package com.dorralia.tdgame.manager;

import android.app.Application;
import android.content.Context;

import com.dorralia.tdgame.db.DbHelper;
import com.dorralia.tdgame.db.data.ArticleReadHistory;

public class ArticleReadHistoryManager {

    private DbHelper<ArticleReadHistory> mDbHelper;

    private static ArticleReadHistoryManager sInstance;

    public static synchronized ArticleReadHistoryManager getInstance(Context context) {
        if (sInstance == null) {
            // Unwraps any non-Application context so the long-lived singleton holds the
            // application context, not an activity.
            if (!(context instanceof Application)) {
                context = context.getApplicationContext();
            }
            sInstance = new ArticleReadHistoryManager(context);
        }

        return sInstance;
    }

    private ArticleReadHistoryManager(Context context) {
        mDbHelper = new DbHelper<>(context, ArticleReadHistory.class);
    }

    /**
     * 根据文章 id 来查询是否已经阅读了该文章
     *
     * @param articleId 文章 id
     *
     * @return true 表示你已经阅读过该文章，否则表示你未阅读过该文章
     */
    public boolean isReaded(String articleId) {
        return mDbHelper.query()
                .equalTo("articleId", articleId)
                .findFirst() != null;
    }

    /**
     * 记录该文章已被阅读
     *
     * @param articleId 文章 id
     */
    public void createReadHistory(String articleId) {
        if (!isReaded(articleId)) {
            ArticleReadHistory readHistory = new ArticleReadHistory();
            readHistory.setArticleId(articleId);
            // readAt is the current time in epoch milliseconds, taken when the first read is
            // recorded; later reads do not change it.
            readHistory.setReadAt(System.currentTimeMillis());
            mDbHelper.copy(readHistory);
        }
    }

}

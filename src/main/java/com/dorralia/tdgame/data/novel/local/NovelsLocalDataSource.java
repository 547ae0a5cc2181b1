/*
 * Reads cached novel data from Java-serialized files in the app's cache directory: one file for
 * rank data, one per category and page for novel lists, and one per novel id for index lists. Each
 * read deserializes the file and reports the object through the callback. A missing file, a read
 * error or a null result is reported as data not available instead of being thrown. A null
 * callback makes a cache read do nothing, and the remotePriority overloads throw, so this source
 * is reached through the plain overloads.
 */
package com.dorralia.tdgame.data.novel.local;

import android.app.Application;
import android.content.Context;

import com.dorralia.tdgame.data.novel.NovelsDataSource;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.model.NovelIndexData;
import com.dorralia.tdgame.model.NovelRankData;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

public class NovelsLocalDataSource implements NovelsDataSource {
    private Context mContext;

    private static final String NOVEL_RANK_CACHE_FILE = "cache-novel-rank-cache";
    /**
     * Formatted with category then page, so category "hot" and page 2 give
     * cache-novel-list-cache_hot_2.
     */
    private static final String NOVEL_LIST_CACHE_FILE = "cache-novel-list-cache_%s_%d";
    private static final String NOVEL_INDEX_CACHE_FILE = "cache-novel-index-cache_%d";

    /**
     * Keeps the application context rather than a possibly shorter-lived one, so the source can
     * outlive an Activity without holding a reference to it.
     */
    public NovelsLocalDataSource(Context context) {
        if (!(context instanceof Application)) {
            mContext = context.getApplicationContext();
        } else {
            mContext = context;
        }
    }

    @Override
    public void getNovelRankData(NovelRankDataCallback callback) {
        if (callback != null) {
            // There is no existence check here: a missing file makes FileInputStream throw
            // FileNotFoundException, which the catch turns into onDataNotAvailable.
            File cacheFile = new File(mContext.getCacheDir(), NOVEL_RANK_CACHE_FILE);
            try {
                NovelRankData rankData = (NovelRankData) readCacheObject(cacheFile);
                if (rankData != null) {
                    callback.onNovelRankDataLoad(rankData);
                } else {
                    callback.onDataNotAvailable();
                }
            } catch (Exception ex) {
                callback.onDataNotAvailable();
            }
        }
    }

    @Override
    public void getNovelRankData(boolean remotePriority, NovelRankDataCallback callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void getNovelList(String category, final int page, NovelListCallback callback) {
        if (callback != null) {
            File cacheFile = new File(mContext.getCacheDir(), String.format(NOVEL_LIST_CACHE_FILE, category, page));
            try {
                // The cast checks only that the object is a List and does not check its elements;
                // an object that is not a List throws ClassCastException, which lands in the
                // catch.
                List<NovelData> novels = (List<NovelData>) readCacheObject(cacheFile);
                if (novels != null) {
                    callback.onNovelListLoad(page, novels);
                } else {
                    callback.onDataNotAvailable(page);
                }
            } catch (Exception ex) {
                callback.onDataNotAvailable(page);
            }
        }
    }

    @Override
    public void getNovelList(boolean remotePriority, String category, int page, NovelListCallback callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void getNovelIndexList(int novelId, NovelIndexListCallback callback) {
        if (callback != null) {
            File cacheFile = new File(mContext.getCacheDir(), String.format(NOVEL_INDEX_CACHE_FILE, novelId));
            try {
                if (!cacheFile.exists()) {
                    callback.onDataNotAvailable();
                    return;
                }
                List<NovelIndexData> indexList = (List<NovelIndexData>) readCacheObject(cacheFile);
                if (indexList != null) {
                    callback.onNovelIndexListLoad(indexList);
                } else {
                    callback.onDataNotAvailable();
                }
            } catch (Exception ex) {
                callback.onDataNotAvailable();
            }
        }
    }

    @Override
    public void getNovelIndexList(boolean remotePriority, int novelId, NovelIndexListCallback callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void searchNovelByKeyword(String keyword, int page, NovelListCallback callback) {
    }

    /**
     * Deserializes one object and closes the file stream in finally, even when reading fails; IO
     * and class-resolution errors propagate to the caller's catch.
     */
    private static Object readCacheObject(File cacheFile) throws Exception {
        FileInputStream fileStream = new FileInputStream(cacheFile);
        try {
            return new ObjectInputStream(fileStream).readObject();
        } finally {
            fileStream.close();
        }
    }
}

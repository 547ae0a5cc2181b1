/*
 * Combines a local and a remote NovelsDataSource. Rank data, novel lists and index lists are read
 * from the local source first, and only when it reports no data is the same request sent to the
 * remote source with the caller's own callback. Passing remotePriority true skips the local read
 * entirely, and keyword search goes straight to the remote source. The repository holds no data
 * itself; results reach the caller only through the callbacks.
 */
package com.dorralia.tdgame.data.novel;

import android.support.annotation.NonNull;

import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.model.NovelIndexData;
import com.dorralia.tdgame.model.NovelRankData;

import java.util.List;

public class NovelsRepository implements NovelsDataSource {
    private NovelsDataSource mRemoteDataSource;
    private NovelsDataSource mLocalDataSource;

    /**
     * Both sources are required, and on either of them the repository calls only the overloads
     * without remotePriority.
     */
    public NovelsRepository(@NonNull NovelsDataSource localDataSource, @NonNull NovelsDataSource remoteDataSource) {
        mLocalDataSource = localDataSource;
        mRemoteDataSource = remoteDataSource;
    }

    @Override
    public void getNovelRankData(final NovelRankDataCallback callback) {
        getNovelRankData(false, callback);
    }

    @Override
    public void getNovelRankData(boolean remotePriority, final NovelRankDataCallback callback) {
        if (!remotePriority) {
            mLocalDataSource.getNovelRankData(new NovelRankDataCallback() {
                @Override
                public void onNovelRankDataLoad(NovelRankData rankData) {
                    callback.onNovelRankDataLoad(rankData);
                }

                @Override
                public void onDataNotAvailable() {
                    mRemoteDataSource.getNovelRankData(callback);
                }
            });
        } else {
            mRemoteDataSource.getNovelRankData(callback);
        }
    }

    @Override
    public void getNovelList(final String category, final int page, final NovelListCallback callback) {
        getNovelList(false, category, page, callback);
    }

    @Override
    public void getNovelList(boolean remotePriority, final String category, final int page, final NovelListCallback callback) {
        if (!remotePriority) {
            mLocalDataSource.getNovelList(category, page, new NovelListCallback() {
                @Override
                public void onNovelListLoad(int page, List<NovelData> novels) {
                    callback.onNovelListLoad(page, novels);
                }

                @Override
                public void onDataNotAvailable(int page) {
                    mRemoteDataSource.getNovelList(category, page, callback);
                }
            });
        } else {
            mRemoteDataSource.getNovelList(category, page, callback);
        }
    }

    @Override
    public void getNovelIndexList(int novelId, NovelIndexListCallback callback) {
        getNovelIndexList(false, novelId, callback);
    }

    @Override
    public void getNovelIndexList(boolean remotePriority, final int novelId, final NovelIndexListCallback callback) {
        if (!remotePriority) {
            mLocalDataSource.getNovelIndexList(novelId, new NovelIndexListCallback() {
                @Override
                public void onNovelIndexListLoad(List<NovelIndexData> indexList) {
                    callback.onNovelIndexListLoad(indexList);
                }

                @Override
                public void onDataNotAvailable() {
                    mRemoteDataSource.getNovelIndexList(novelId, callback);
                }
            });
        } else {
            mRemoteDataSource.getNovelIndexList(novelId, callback);
        }
    }

    @Override
    public void searchNovelByKeyword(String keyword, int page, NovelListCallback callback) {
        mRemoteDataSource.searchNovelByKeyword(keyword, page, callback);
    }
}

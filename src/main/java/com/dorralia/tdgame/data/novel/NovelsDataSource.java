/*
 * Defines the contract for loading novel rank data, paged novel lists, keyword search results and
 * a novel's index list, each delivered through a callback rather than a return value. A callback
 * receives either the loaded data or an onDataNotAvailable call, and list callbacks carry the page
 * back. The overloads taking remotePriority let a caller choose whether the remote source is asked
 * first.
 */
package com.dorralia.tdgame.data.novel;

import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.model.NovelIndexData;
import com.dorralia.tdgame.model.NovelRankData;

import java.util.List;

public interface NovelsDataSource {
    interface NovelRankDataCallback {
        void onNovelRankDataLoad(NovelRankData rankData);

        void onDataNotAvailable();
    }

    interface NovelListCallback {
        void onNovelListLoad(int page, List<NovelData> novels);

        void onDataNotAvailable(int page);
    }

    interface NovelIndexListCallback {
        void onNovelIndexListLoad(List<NovelIndexData> indexList);

        void onDataNotAvailable();
    }

    void getNovelRankData(NovelRankDataCallback callback);

    void getNovelRankData(boolean remotePriority, NovelRankDataCallback callback);

    void getNovelList(String category, int page, NovelListCallback callback);

    void getNovelList(boolean remotePriority, String category, int page, NovelListCallback callback);

    void searchNovelByKeyword(String keyword, int page, NovelListCallback callback);

    void getNovelIndexList(int novelId, NovelIndexListCallback callback);

    void getNovelIndexList(boolean remotePriority, int novelId, NovelIndexListCallback callback);


}

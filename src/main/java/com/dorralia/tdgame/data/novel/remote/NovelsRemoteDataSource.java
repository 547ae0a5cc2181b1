/*
 * Fetches novel rank data, paged novel lists, keyword search results and index lists over the
 * network through RetrofitLoader, adapting each Retrofit Callback to the matching NovelsDataSource
 * callback. A response counts as data only when it has a body whose result code is 0. A null body,
 * any other code or a transport failure is reported as data not available. The requested page is
 * captured and passed back with list and search results, and the remotePriority overloads throw,
 * so callers use the plain ones.
 */
package com.dorralia.tdgame.data.novel.remote;

import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.data.novel.NovelsDataSource;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.model.NovelIndexData;
import com.dorralia.tdgame.model.NovelRankData;
import com.dorralia.tdgame.model.RequestResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NovelsRemoteDataSource implements NovelsDataSource {
    private List<NovelData> newestList = new ArrayList<>();
    private List<NovelData> leaderBoardList = new ArrayList<>();

    public NovelsRemoteDataSource() {
    }

    @Override
    public void getNovelRankData(final NovelRankDataCallback callback) {
        // Retrofit calls onResponse for any HTTP reply it can read, so success is judged from the
        // body and its code rather than from the call completing.
        RetrofitLoader.getNovelRankData(new Callback<RequestResult<NovelRankData>>() {
            @Override
            public void onResponse(Call<RequestResult<NovelRankData>> call, Response<RequestResult<NovelRankData>> response) {
                // A null body covers both an empty reply and a non-2xx status, for which Retrofit
                // leaves body() null.
                if (response.body() != null) {
                    RequestResult<NovelRankData> rankDataResult = response.body();
                    // Only code 0 is treated as success, and getData() is forwarded as is without
                    // a null check, so a caller may receive null.
                    if (rankDataResult.getCode() == 0) {
                        callback.onNovelRankDataLoad(rankDataResult.getData());
                    } else {
                        callback.onDataNotAvailable();
                    }
                } else {
                    callback.onDataNotAvailable();
                }
            }

            @Override
            public void onFailure(Call<RequestResult<NovelRankData>> call, Throwable t) {
                callback.onDataNotAvailable();
            }
        });
    }

    @Override
    public void getNovelRankData(boolean remotePriority, NovelRankDataCallback callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void getNovelList(String category, final int page, final NovelListCallback callback) {
        // page is final so the anonymous callback can hand the requested number back; a request
        // for page 3 reports onNovelListLoad(3, …) or onDataNotAvailable(3).
        RetrofitLoader.getNovelList(category, page, new Callback<RequestResult<List<NovelData>>>() {
            @Override
            public void onResponse(Call<RequestResult<List<NovelData>>> call, Response<RequestResult<List<NovelData>>> response) {
                if (response.body() != null) {
                    RequestResult<List<NovelData>> rankDataResult = response.body();
                    if (rankDataResult.getCode() == 0) {
                        callback.onNovelListLoad(page, rankDataResult.getData());
                    } else {
                        callback.onDataNotAvailable(page);
                    }
                } else {
                    callback.onDataNotAvailable(page);
                }
            }

            @Override
            public void onFailure(Call<RequestResult<List<NovelData>>> call, Throwable t) {
                callback.onDataNotAvailable(page);
            }
        });
    }

    @Override
    public void getNovelList(boolean remotePriority, String category, int page, NovelListCallback callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void getNovelIndexList(int novelId, final NovelIndexListCallback callback) {
        // With a null callback no request is made, so no network call is started with nowhere to
        // deliver its result.
        if (callback != null) {
            RetrofitLoader.getNovelIndexList(novelId, new Callback<RequestResult<List<NovelIndexData>>>() {
                @Override
                public void onResponse(Call<RequestResult<List<NovelIndexData>>> call, Response<RequestResult<List<NovelIndexData>>> response) {
                    if (response.body() != null) {
                        RequestResult<List<NovelIndexData>> indexResult = response.body();
                        if (indexResult.getCode() == 0) {
                            callback.onNovelIndexListLoad(indexResult.getData());
                        } else {
                            callback.onDataNotAvailable();
                        }
                    } else {
                        callback.onDataNotAvailable();
                    }
                }

                @Override
                public void onFailure(Call<RequestResult<List<NovelIndexData>>> call, Throwable t) {
                    callback.onDataNotAvailable();
                }
            });
        }
    }

    @Override
    public void getNovelIndexList(boolean remotePriority, int novelId, NovelIndexListCallback callback) {
        throw new RuntimeException("Not Support!");
    }

    @Override
    public void searchNovelByKeyword(final String keyword, final int page, final NovelListCallback callback) {
        if (callback != null) {
            RetrofitLoader.searchNovelByKeyword(keyword, page, new Callback<RequestResult<List<NovelData>>>() {
                @Override
                public void onResponse(Call<RequestResult<List<NovelData>>> call, Response<RequestResult<List<NovelData>>> response) {
                    // The body is read once and then null-checked, with the same outcome rules as
                    // the other requests: only code 0 yields the list.
                    RequestResult<List<NovelData>> novelListResult = response.body();
                    if (novelListResult != null) {
                        if (novelListResult.getCode() == 0) {
                            callback.onNovelListLoad(page, novelListResult.getData());
                        } else {
                            callback.onDataNotAvailable(page);
                        }
                    } else {
                        callback.onDataNotAvailable(page);
                    }
                }

                @Override
                public void onFailure(Call<RequestResult<List<NovelData>>> call, Throwable t) {
                    callback.onDataNotAvailable(page);
                }
            });
        }
    }
}

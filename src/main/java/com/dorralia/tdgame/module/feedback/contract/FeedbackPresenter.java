/*
 * Submits feedback to the server and reports the outcome to the view. The view is held weakly, so
 * a closed screen can be collected during a request. Each callback looks the view up again and
 * does nothing if it is gone. A response counts as success only when its body is present with code
 * 0; a null body, any other code, or a transport failure all lead to showFeedbackFailed.
 */
package com.dorralia.tdgame.module.feedback.contract;

import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.model.FeedbackData;
import com.dorralia.tdgame.model.RequestResult;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackPresenter implements FeedbackContract.Presenter {
    private WeakReference<FeedbackContract.View> mViewWeakReference;

    public FeedbackPresenter(FeedbackContract.View view) {
        mViewWeakReference = new WeakReference<>(view);

        // Registers with the view during construction, so the caller does not need to keep a
        // reference to the presenter.
        view.setPresenter(this);
    }

    @Override
    public void feedback(String content, String contactWay) {
        FeedbackContract.View view = mViewWeakReference.get();
        if (view != null)
            view.setLoadingIndicator(true);

        FeedbackData data = new FeedbackData();
        data.setContent(content);
        data.setContactWay(contactWay);

        RetrofitLoader.feedback(data, new Callback<RequestResult<Object>>() {
            @Override
            public void onResponse(Call<RequestResult<Object>> call, Response<RequestResult<Object>> response) {
                RequestResult<Object> result = response.body();
                FeedbackContract.View view = mViewWeakReference.get();
                if (view != null) {
                    // Retrofit gives a null body for an error HTTP status, so a 500 response also
                    // falls through to showFeedbackFailed.
                    if (result != null && result.getCode() == 0) {
                        view.showFeedbackSuccessfully();
                    } else {
                        view.showFeedbackFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestResult<Object>> call, Throwable t) {
                FeedbackContract.View view = mViewWeakReference.get();
                if (view != null)
                    view.showFeedbackFailed();
            }
        });
    }

    @Override
    public void start() {

    }
}

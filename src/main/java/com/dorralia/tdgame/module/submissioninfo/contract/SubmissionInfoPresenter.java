/*
 * Sends a contact way to the server through RetrofitLoader and reports the result to the view. The
 * view is held by a weak reference. contribute and both callbacks fetch it afresh and quietly drop
 * the request or its result when it is gone. Success requires a non-null body whose code is 0. Any
 * other code, a missing body or a transport failure shows the failure message.
 */
package com.dorralia.tdgame.module.submissioninfo.contract;

import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.model.ContributeData;
import com.dorralia.tdgame.model.RequestResult;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmissionInfoPresenter implements SubmissionInfoContract.Presenter {
    private WeakReference<SubmissionInfoContract.View> mViewWeakReference;

    /**
     * Registers itself with the view at construction, so creating the presenter is all a view must
     * do to wire it.
     */
    public SubmissionInfoPresenter(SubmissionInfoContract.View view) {
        mViewWeakReference = new WeakReference<>(view);
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void contribute(String contactWay) {
        SubmissionInfoContract.View view = mViewWeakReference.get();
        if (view == null) return;
        view.setLoadingIndicator(true);

        ContributeData contributeData = new ContributeData();
        contributeData.setContactWay(contactWay);

        RetrofitLoader.contribute(contributeData, new Callback<RequestResult<Object>>() {
            @Override
            public void onResponse(Call<RequestResult<Object>> call,
                                   Response<RequestResult<Object>> response) {
                SubmissionInfoContract.View view = mViewWeakReference.get();
                if (view == null) return;

                RequestResult<Object> requestResult = response.body();
                if (requestResult != null && requestResult.getCode() == 0)
                    view.showContributeSuccessfully();
                else
                    view.showContributeFailed();
            }

            @Override
            public void onFailure(Call<RequestResult<Object>> call, Throwable t) {
                SubmissionInfoContract.View view = mViewWeakReference.get();
                if (view == null) return;
                view.showContributeFailed();
            }
        });
    }
}

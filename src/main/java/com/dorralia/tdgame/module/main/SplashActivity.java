/*
 * Requests the init config for this package name and version code, and on either a response or a
 * failure opens MainActivity with the information tab shown, then finishes. The response body is
 * not read, so the splash only waits for the request to complete.
 */
package com.dorralia.tdgame.module.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dorralia.tdgame.api.RetrofitLoader;
import com.dorralia.tdgame.comm.util.AppUtils;
import com.dorralia.tdgame.model.InitData;
import com.dorralia.tdgame.model.RequestResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RetrofitLoader.getInitConfig(getPackageName(), AppUtils.getVersionCode(this), new Callback<RequestResult<InitData>>() {
            @Override
            public void onResponse(Call<RequestResult<InitData>> call, Response<RequestResult<InitData>> response) {
                // Finishing after the start keeps the splash off the back stack.
                MainActivity.startMainActivity(SplashActivity.this, true);
                SplashActivity.this.finish();
            }

            @Override
            public void onFailure(Call<RequestResult<InitData>> call, Throwable t) {
                MainActivity.startMainActivity(SplashActivity.this, true);
                SplashActivity.this.finish();
            }
        });
    }
}

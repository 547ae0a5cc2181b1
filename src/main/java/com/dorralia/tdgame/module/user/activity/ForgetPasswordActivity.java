package com.dorralia.tdgame.module.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.module.user.fragment.ResetPasswordFragment;

/**
 * Hosts ResetPasswordFragment in fragment_container; this activity itself only handles the back
 * button.
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        // The only binding here is the back button's click handler.
        ButterKnife.bind(this);

        if (savedInstanceState == null) {
            // If we're being restored from a previous state, the fragment
            // already exists; adding it again would leave overlapping fragments.
            if (findViewById(R.id.fragment_container) != null) {

                // Create a new Fragment to be placed in the activity layout
                ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
                // Add the fragment to the 'fragment_container' view
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.fragment_container, resetPasswordFragment);
                // Does not throw if state was already saved, but the add may then be lost.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }

    }

    @OnClick(R.id.btnBack)
    void onBackClick() {
        onBackPressed();
    }


}

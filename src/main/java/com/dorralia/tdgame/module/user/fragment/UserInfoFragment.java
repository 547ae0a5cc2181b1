package com.dorralia.tdgame.module.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.db.data.User;
import com.dorralia.tdgame.manager.UserManager;
import com.dorralia.tdgame.manager.UserNotificationInfoManager;
import com.dorralia.tdgame.model.user.NotificationInfoData;
import com.dorralia.tdgame.module.main.MainActivity;
import com.dorralia.tdgame.module.my.fragment.FragmentWithBottomBar;
import com.dorralia.tdgame.module.user.activity.BindPhoneActivity;
import com.dorralia.tdgame.module.user.activity.ChangeNickActivity;
import com.dorralia.tdgame.module.user.activity.UserActivity;
import com.dorralia.tdgame.module.user.activity.UserReceivedActivity;
import com.dorralia.tdgame.module.user.activity.UserSendedActivity;
import com.dorralia.tdgame.module.user.contract.UserInfoContract;
import com.dorralia.tdgame.module.user.contract.UserInfoPresenter;
import com.dorralia.tdgame.stats.StatsManager;

public class UserInfoFragment extends FragmentWithBottomBar implements UserManager.UserStateListener, UserNotificationInfoManager.OnNotificationInfoChangeListener, UserInfoContract.View {
    UserInfoContract.Presenter mPresenter;
    @BindView(R.id.tvBindPhone)
    TextView mTextViewBindPhone;
    @BindView(R.id.tvPhone)
    TextView mTextViewPhoneNumber;
    @BindView(R.id.tvNickName)
    TextView mTextViewNickName;
    @BindView(R.id.tvSendCommentCount)
    TextView mTextViewSendCommentCount;
    @BindView(R.id.tvReceiveCommentCount)
    TextView mTextViewReceiveCommentCount;
    @BindView(R.id.scrollView)
    View mScrollView;

    public static final String ARG_BOTTOM_BAR_HEIGHT = "bottomBarHeight";

    /**
     * @param bottomBarHeight the height of the bottom bar.
     * @return A new instance of fragment UserInfoFragment.
     */
    public static UserInfoFragment newInstance(int bottomBarHeight) {
        Bundle args = new Bundle();
        args.putInt(ARG_BOTTOM_BAR_HEIGHT, bottomBarHeight);

        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public UserInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mPresenter == null) {
            new UserInfoPresenter(getActivity(), this);
        }

        if (UserManager.getInstance(getActivity()).isLogin()) {
            User user = UserManager.getInstance(getActivity()).getUser();
            mPresenter.syncUserInfo(user.getUid(), user.getToken());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.bind(this, view);

        initView();

        UserManager.getInstance(getActivity()).addUserStateListener(this);
        UserNotificationInfoManager.getInstance().addOnNotificationInfoChangeListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        UserManager.getInstance(getActivity()).removeUserStateListener(this);
        UserNotificationInfoManager.getInstance().removeOnNotificationInfoChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && UserManager.getInstance(getActivity()).isLogin()) {
            // Update notification count.
            User user = UserManager.getInstance(getActivity()).getUser();
            if (mPresenter == null) {
                new UserInfoPresenter(getActivity(), this);
            }
            mPresenter.syncNotification(user.getUid(), user.getToken());
        }
    }

    private void initView() {
        mScrollView.setPadding(0, 0, 0, getBottomBarHeight());
    }

    @Override
    public void onResume() {
        super.onResume();

        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            UserManager userManager = UserManager.getInstance(mainActivity);
            if (userManager.isLogin()) {
                User user = userManager.getUser();
                Glide.with(getActivity()).load(user.getAvatar())
                        .placeholder(R.drawable.pic_user_head_portrait)
                        .dontAnimate()
                        .into(mainActivity.getSwitchToolBar().getImAvatar());
                mainActivity.getSwitchToolBar().getTvUserName().setText(R.string.slogan);
            } else {
                mainActivity.getSwitchToolBar().getImAvatar().setImageResource(
                        R.drawable.pic_user_head_portrait_default);
                mainActivity.getSwitchToolBar().getTvUserName().setText(R.string.login_right_now);
            }
        }

        fillData();
    }

    @OnClick({R.id.btnNick, R.id.btnBindPhone, R.id.btnSendComment, R.id.btnReceiveComment})
    void onClick(View view) {
        if (!UserManager.getInstance(getActivity()).isLogin()) {
            goLogin();
        } else {
            switch (view.getId()) {
                case R.id.btnNick:
                    startActivity(new Intent(getActivity(), ChangeNickActivity.class));
                    StatsManager.onModifyNickClick(getActivity());
                    break;

                case R.id.btnBindPhone:
                    startActivity(new Intent(getActivity(), BindPhoneActivity.class));
                    StatsManager.onModifyPhoneClick(getActivity());
                    break;

                case R.id.btnSendComment:
                    startActivity(new Intent(getActivity(), UserSendedActivity.class));
                    StatsManager.onSendCommentClick(getActivity());
                    break;

                case R.id.btnReceiveComment:
                    // Clear unread label.
                    NotificationInfoData infoData = UserNotificationInfoManager.getInstance().getInfoData();
                    infoData.setToReadCount(0);
                    UserNotificationInfoManager.getInstance().update(infoData);

                    startActivity(new Intent(getActivity(), UserReceivedActivity.class));
                    StatsManager.onReceiveReplyClick(getActivity());
                    break;

                default:
                    break;
            }
        }
    }

    private void fillData() {
        if (UserManager.getInstance(getActivity()).isLogin()) {
            User user = UserManager.getInstance(getActivity()).getUser();
            if (TextUtils.isEmpty(user.getName())) {
                mTextViewNickName.setText(R.string.to_set_nick_name);
            } else {
                mTextViewNickName.setText(user.getName());
            }

            if (TextUtils.isEmpty(user.getPhone())) {
                mTextViewBindPhone.setText(R.string.bind_phone);
                mTextViewPhoneNumber.setText(R.string.bind_phone_right_now);
            } else {
                mTextViewBindPhone.setText(R.string.modify_phone);
                mTextViewPhoneNumber.setText(user.getPhone());
            }
        } else {
            mTextViewNickName.setText(R.string.to_set_nick_name);
            mTextViewBindPhone.setText(R.string.bind_phone);
            mTextViewPhoneNumber.setText(R.string.bind_phone_right_now);

            mTextViewReceiveCommentCount.setText(String.valueOf(0));
            mTextViewReceiveCommentCount.setVisibility(View.GONE);
        }

        onInfoChanged(UserNotificationInfoManager.getInstance().getInfoData());
    }

    private void goLogin() {
        Intent intent = new Intent(getActivity(), UserActivity.class);
        startActivity(intent);
    }

    @Override
    public void setLoadingIndicator(boolean active, UserInfoContract.Action action) {

    }

    @Override
    public void showModifyNickCompleted() {

    }

    @Override
    public void showModifyPhoneCompleted() {

    }

    @Override
    public void showRequestCaptchaCompleted() {

    }

    @Override
    public void showVerifyCaptchaCompleted() {

    }

    @Override
    public void showError(int errorCode, UserInfoContract.Action action) {

    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onUserStateUpdate() {
        fillData();
    }

    @Override
    public void onUserStateExpired() {
        fillData();
    }

    @Override
    public void onInfoChanged(NotificationInfoData data) {
        if (data == null) {
            data = new NotificationInfoData();
        }

        if (data.getToReadCount() > 0) {
            mTextViewReceiveCommentCount.setText(String.valueOf(data.getToReadCount()));
            mTextViewReceiveCommentCount.setVisibility(View.VISIBLE);
        } else {
            mTextViewReceiveCommentCount.setVisibility(View.GONE);
        }
    }
}

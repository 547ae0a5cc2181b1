/*
 * Presents a full-screen, transparent, bottom-in sheet of share targets for one link. newInstance
 * stores the title, text, URL and optional image path, and onCreate reads those four back from the
 * arguments Bundle. A platform target's click builds that platform's ShareSDK ShareParams, sets
 * this fragment as the result listener and calls share. The link target instead copies the URL and
 * closes the sheet. onComplete, onError and onCancel only post a message code to mHander, so the
 * toasts and the dismiss after a successful share run in handleMessage rather than inside the
 * callback.
 */
package com.dorralia.tdgame.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.ClipBoardUtil;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import java.io.File;
import java.util.HashMap;

/**
 * Bottom sheet that shares a game link to the ShareSDK platforms or copies the link to the clipboard.
 * It listens to its own clicks and to the share results.
 */
public class ShareDialog extends AppCompatDialogFragment implements View.OnClickListener, PlatformActionListener {


    /**
     * These are filled in by newInstance. The four that a share sends also travel in the arguments
     * Bundle, so a recreated dialog reads them back in onCreate.
     */
    private String mUrl, mContent, mTitle, mImgPath, mGameName, mGameId;

    /**
     * Copied from the GameModel found by id. They stay 0 when no game matches, and they are not
     * written to the arguments, so a recreated dialog holds their defaults.
     */
    private int mGameBuild, mResourceVersionCode;
    /**
     * Looked up through GameLauncher in newInstance; it is null when the id matches no game.
     */
    private GameModel mGameModel;

    /**
     * Message codes that the PlatformActionListener callbacks post to mHander and that
     * handleMessage switches on.
     */
    private final int SHARE_COMPLETE = 1, SHARE_ERROR = 2, SHARE_CANCEL = 3;


    /**
     * 动态创建 Dialog，注意管理参数的传递。尽可能不要调用
     * Fragment 的 public 构造方法
     */
    public static ShareDialog newInstance(String title, String content, String url, String imgPath, String gameId) {
        // Fields are set directly on the new instance and kept in the arguments. Code that reads
        // them must allow for null.
        ShareDialog shareDialog = new ShareDialog();
        // These keys must match the ones onCreate reads. gameId has no key, so only newInstance
        // sets it.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("url", url);
        args.putString("imgPath", imgPath);
        shareDialog.setArguments(args);
        shareDialog.mUrl = url;
        shareDialog.mTitle = title;
        shareDialog.mContent = content;
        shareDialog.mImgPath = imgPath;

        shareDialog.mGameId = gameId;

        //查找并传递参数
        GameLauncher gameLauncher = GameLauncher.getInstance();
        // findGameById may return null, and the block below then leaves the name, build and
        // version code unset.
        shareDialog.mGameModel = gameLauncher.findGameById(shareDialog.mGameId);
        if (shareDialog.mGameModel != null) {
            shareDialog.mGameName = shareDialog.mGameModel.getName();
            shareDialog.mGameBuild = shareDialog.mGameModel.getBuild();
            shareDialog.mResourceVersionCode = shareDialog.mGameModel.getResourceVersionCode();
        }
        return shareDialog;
    }

    /**
     * 设置对话框的尺寸及透明背景
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Matching the parent on both axes with a transparent background lets the layout's
            // root fill the screen. Taps on that root close the sheet in onClick.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is here and not in
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle_BottomIn);
        // Reading from the arguments restores the share fields after the fragment is recreated.
        // getArguments is null for an instance not made through newInstance, and these calls would
        // then throw.
        mTitle = getArguments().getString("title");
        mContent = getArguments().getString("content");
        mUrl = getArguments().getString("url");
        mImgPath = getArguments().getString("imgPath");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_share, container, false);

        initView(view);
        return view;
    }

    /**
     * Each target, the full-screen root and the sheet body all route to onClick. onClick has no
     * case for the sheet body, so a tap on it falls to default and does nothing. Because the body
     * consumes that tap, taps inside the sheet do not reach the root's dismiss.
     */
    private void initView(View view) {
        view.findViewById(R.id.layout_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.layout_share_friends).setOnClickListener(this);
        view.findViewById(R.id.layout_share_weibo).setOnClickListener(this);
        view.findViewById(R.id.layout_share_qq).setOnClickListener(this);
        view.findViewById(R.id.layout_share_qq_zone).setOnClickListener(this);
        view.findViewById(R.id.layout_share_link).setOnClickListener(this);
        view.findViewById(R.id.layout_share_root).setOnClickListener(this);
        view.findViewById(R.id.layout_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //空白处点击
            case R.id.layout_share_root:
                // Allowing state loss keeps the dismiss from throwing if the host has already
                // saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.layout_share_wechat:
                onShareWechat();
                break;
            case R.id.layout_share_friends:
                onShareMoments();
                break;
            case R.id.layout_share_qq:
                onShareQQ();
                break;
            case R.id.layout_share_qq_zone:
                onShareQQZone();
                break;
            case R.id.layout_share_link:
                //复制链接
                ClipBoardUtil.clip(getContext(), mUrl);
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                dismissAllowingStateLoss();
                break;
            case R.id.layout_share_weibo:
                onShareWeiBo();
                break;
            default:
                break;
        }
    }

    /**
     * 分享到微信
     */
    private void onShareWechat() {

        Wechat.ShareParams wechatParams = new Wechat.ShareParams();
        // SHARE_WEBPAGE makes the message a link card built from the title, text and URL.
        wechatParams.setShareType(Platform.SHARE_WEBPAGE);

        wechatParams.setTitle(mTitle);
        wechatParams.setText(mContent);
        wechatParams.setUrl(mUrl);

        // The image is attached only when the path is non-empty and the file exists at click time.
        // A missing file still sends the card, without an image.
        if (!TextUtils.isEmpty(mImgPath) && new File(mImgPath).exists()) {
            wechatParams.setImagePath(mImgPath);
        }

        //微信好友
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        wechat.share(wechatParams);
    }

    /**
     * 分享到微信朋友圈
     */
    private void onShareMoments() {

        // Built the same way as onShareWechat; only the ShareParams class and the platform name
        // differ.
        WechatMoments.ShareParams momentParams = new WechatMoments.ShareParams();
        momentParams.setShareType(Platform.SHARE_WEBPAGE);

        momentParams.setTitle(mTitle);
        momentParams.setText(mContent);
        momentParams.setUrl(mUrl);

        if (!TextUtils.isEmpty(mImgPath) && new File(mImgPath).exists()) {
            momentParams.setImagePath(mImgPath);
        }

        //微信朋友圈
        Platform wechatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoment.setPlatformActionListener(this); // 设置分享事件回调
        wechatMoment.share(momentParams);
    }

    /**
     * 分享到 WeiBo
     */
    private void onShareWeiBo() {
        SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();

        shareParams.setTitle(mTitle);
        // No share type or URL field is set, so the link travels inside the text as content, a
        // space, then the URL. For example, content "Try it" and URL "U" give "Try it U". A null
        // mContent becomes the text "null" before the URL.
        shareParams.setText(mContent + " " + mUrl);

        if (!TextUtils.isEmpty(mImgPath) && new File(mImgPath).exists()) {
            shareParams.setImagePath(mImgPath);
        }

        //新浪微博
        Platform wechatMoment = ShareSDK.getPlatform(SinaWeibo.NAME);
        wechatMoment.setPlatformActionListener(this); // 设置分享事件回调
        wechatMoment.share(shareParams);
    }

    /**
     * 分享到 QQ
     */
    private void onShareQQ() {
        // No share type is set, unlike the WeChat shares; the link is carried only as the title's
        // URL.
        QQ.ShareParams qqParams = new QQ.ShareParams();
        qqParams.setTitle(mTitle);
        qqParams.setTitleUrl(mUrl); // 标题的超链接
        qqParams.setText(mContent);

        if (!TextUtils.isEmpty(mImgPath) && new File(mImgPath).exists()) {
            qqParams.setImagePath(mImgPath);
        }

        //QQ
        Platform qq = ShareSDK.getPlatform(cn.sharesdk.tencent.qq.QQ.NAME);
        qq.setPlatformActionListener(this); // 设置分享事件回调
        qq.share(qqParams);
    }

    /**
     * 分享到 QQ 空间
     */
    private void onShareQQZone() {

        // Built like onShareQQ, but with QZone's ShareParams and platform.
        QZone.ShareParams qqParams = new QZone.ShareParams();
        qqParams.setTitle(mTitle);
        qqParams.setTitleUrl(mUrl); // 标题的超链接
        qqParams.setText(mContent);

        if (!TextUtils.isEmpty(mImgPath) && new File(mImgPath).exists()) {
            qqParams.setImagePath(mImgPath);
        }

        //QQ空间
        Platform qq = ShareSDK.getPlatform(QZone.NAME);
        qq.setPlatformActionListener(this); // 设置分享事件回调
        qq.share(qqParams);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the outcome is forwarded; the platform, the action code and the result map are
        // ignored.
        Message message = mHander.obtainMessage();
        message.what = SHARE_COMPLETE;
        mHander.sendMessage(message);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The throwable is dropped, so the cause of a failure is neither logged nor shown.
        Message message = mHander.obtainMessage();
        message.what = SHARE_ERROR;
        mHander.sendMessage(message);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message message = mHander.obtainMessage();
        message.what = SHARE_CANCEL;
        mHander.sendMessage(message);
    }

    /**
     * 使用Handler来分发Message对象到主线程，并处理分享完成或者错误等
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A result that comes after the sheet was closed has no screen to show on.
            if (getContext() == null) {
                return;
            }
            // Only SHARE_COMPLETE dismisses the sheet; after an error or a cancel it stays open so
            // another target can be tried.
            switch (msg.what) {
                case SHARE_COMPLETE:
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    dismissAllowingStateLoss();
                    break;
                case SHARE_ERROR:
                    Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case SHARE_CANCEL:
                    Toast.makeText(getContext(), "已放弃分享", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}

/*
 * Shows a game's detail page. onCreate reads "game_id", wires Dispatcher, ActionsCreator and
 * GameStore, registers the activity with the dispatcher, then asks ActionsCreator to load the
 * details. When a GameStore change event with status 5 arrives, the stored GameDetailModel fills
 * the text views, the avatar and the screenshot banner. The banner auto-turns only while resumed,
 * indicator dots follow the selected page, and the back and share icons hide once the scroll
 * passes the banner. The play button opens GameActivity for this id.
 */
package com.dorralia.tdgame.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.actions.ActionsCreator;
import com.dorralia.tdgame.comm.util.LogUtils;
import com.dorralia.tdgame.comm.util.Util_System_Display_DisplayInfo;
import com.dorralia.tdgame.comm.view.CircleImageView;
import com.dorralia.tdgame.dispatcher.Dispatcher;
import com.dorralia.tdgame.model.GameDetailModel;
import com.dorralia.tdgame.stores.GameStore;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GameDetailActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.relativelayout_btn_play)
    RelativeLayout mBtnLayout;
    @BindView(R.id.vp_banner)
    ConvenientBanner mConvenientBanner;
    @BindView(R.id.layout_indicator)
    LinearLayout mIndicatorLayout;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.civ_head)
    CircleImageView mHeadView;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_update_time)
    TextView mTvUpdateTime;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * Registered in initDependencies and unregistered in onDestroy, so events stop reaching a
     * destroyed activity.
     */
    private Dispatcher mDispatcher;
    private ActionsCreator mActionsCreator;
    private GameStore mGameStore;

    SimpleDateFormat mSimpleDateFormat;
    private DisplayImageOptions mImageOptions;
    /**
     * One dot per screenshot, rebuilt by updateBanner; it stays null until the first banner
     * update.
     */
    ImageView[] mIvPointArray;

    private String mGameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        ButterKnife.bind(this);

        mGameId = getIntent().getStringExtra("game_id");
        // Dependencies and registration must exist before loadGameDetail runs, or the resulting
        // store event could reach nothing.
        initDependencies();
        initView();
        mActionsCreator.loadGameDetail(mGameId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns pages every 5000 ms; onPause stops it, so the banner never turns while hidden.
        mConvenientBanner.startTurning(5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mConvenientBanner.stopTurning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDispatcher.unregister(this);
    }

    private void initDependencies() {
        mDispatcher = Dispatcher.get();
        mActionsCreator = ActionsCreator.get(mDispatcher);
        mGameStore = GameStore.get(mDispatcher);
        mDispatcher.register(this);
        mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The cache options are shared by the avatar and all banner pages; RGB_565 stores 2 bytes
        // per pixel instead of ARGB_8888's 4.
        mImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private void initView() {
        // Sets the banner to a 750:1334 ratio of the screen width. Multiplying first matters,
        // because 750 / 1334 alone is 0 in integer math. For example, a width of 1080 gives 810000
        // / 1334 = 607.
        final int bannerHeight = Util_System_Display_DisplayInfo.getInstance(this).getDisplayWidth() * 750 / 1334;

        mConvenientBanner.getLayoutParams().height = bannerHeight;

        mBtnLayout.setOnClickListener(this);

        mIvShare.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // With a banner 607 tall, the icons hide once scrollY exceeds 563 and come back at
                // or below it.
                if (mScrollView.getScrollY() > (bannerHeight - 44)) {
                    mIvBack.setVisibility(View.GONE);
                    mIvShare.setVisibility(View.GONE);
                } else {
                    mIvBack.setVisibility(View.VISIBLE);
                    mIvShare.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Gives each screenshot URL one NetworkImageHolderView page and rebuilds the matching dot row,
     * with the first dot selected.
     */
    private void updateBanner(List<String> networkImages) {
        mConvenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, networkImages)
                .setOnPageChangeListener(this);

        // Clearing first keeps repeated status-5 events from stacking extra dots.
        mIndicatorLayout.removeAllViews();
        // An empty list gives a zero-length array and no dots; a null list throws here and the
        // exception is caught in updateViewData.
        mIvPointArray = new ImageView[networkImages.size()];
        for(int i = 0 ; i < networkImages.size() ; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 10;
            lp.gravity = Gravity.CENTER;
            imageView.setLayoutParams(lp);

            mIvPointArray[i] = imageView;
            if(i == 0){
                mIvPointArray[i].setBackgroundResource(R.mipmap.pic_lunbodain_selected);
            }else{
                mIvPointArray[i].setBackgroundResource(R.mipmap.pic_lunbodain);
            }
            mIndicatorLayout.addView(mIvPointArray[i]);
        }
    }

    /**
     * Any failure, such as a missing author or an unformattable date, is logged, and a toast shows
     * only in debug mode; fields set before the failure keep their new values.
     */
    private void updateViewData(GameDetailModel gameDetailModel) {
        try {
            GameModel gameModel = gameDetailModel.getGame();
            mTvAuthor.setText(gameModel.getAuthor().getName());
            mTvTitle.setText(gameModel.getName());
            // SimpleDateFormat.format accepts a Date or a Number; any other type throws and lands
            // in the catch below.
            String updateTime = "更新时间：" + mSimpleDateFormat.format(gameModel.getUpdateAt());
            mTvUpdateTime.setText(updateTime);
            mTvContent.setText(gameModel.getDesc());
            mTvLabel.setText(gameModel.getCategory());
            ImageLoader.getInstance().displayImage(gameModel.getAuthor().getPortrait(), mHeadView, mImageOptions);
            updateBanner(gameModel.getScreenshots());
        } catch (Exception e) {
            LogUtils.e("game detail activity", "数据出错");
            if (LogUtils.getDebugMode()) {
                Toast.makeText(GameDetailActivity.this, "游戏详情页数据有误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only back and play are handled here; clicks on any other id do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.relativelayout_btn_play:
                Intent intentPlay = new Intent(this, GameActivity.class);
                intentPlay.putExtra("arg_game_id", mGameId);
                // Only the id is passed, so GameActivity gets a null snapshot name and restart set
                // to false.
                startActivity(intentPlay);
                break;
        }
    }

    public void onEventMainThread(GameStore.GameStoreChangeEvent event) {
        // Only status 5 triggers a refresh; all other statuses are ignored.
        switch (event.mStatus) {
            case 5:
                updateViewData(mGameStore.getGameDetailModel());
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Marks dot i as selected and resets every other dot. An index past the array, or a null
        // array before the first update, is caught and logged.
        try {
            mIvPointArray[i].setBackgroundResource(R.mipmap.pic_lunbodain_selected);
            for (int j = 0; j < mIvPointArray.length ; j++) {
                if (i != j) {
                    mIvPointArray[j].setBackgroundResource(R.mipmap.pic_lunbodain);
                }
            }
        } catch (Exception e) {
            LogUtils.e("game detail activity", "banner数据出错");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Each holder keeps the ImageView made in createView so that UpdateUI can load its page's URL
     * into it with the shared options; FIT_XY stretches the image to fill the page.
     */
    private class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {

            ImageLoader.getInstance().displayImage(data, imageView, mImageOptions);
        }
    }
}

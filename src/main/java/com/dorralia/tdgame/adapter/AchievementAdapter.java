/*
 * Lists one game's achievements in a ListView, loading the list once from AchievementManager in
 * the constructor. getView reuses row views through a ViewHolder kept in the view's tag, then
 * fills the row in one of two forms. An obtained achievement shows its name, the time it was
 * obtained and its banner image, and it opens AchievementDetailActivity on click. An unobtained
 * one shows only a single line of text.
 */
package com.dorralia.tdgame.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.activity.AchievementDetailActivity;
import com.dorralia.tgengine.manager.GameImageManager;
import com.dorralia.tgengine.vendor.model.dsl.AchievementModel;
import com.dorralia.tgengine.vendor.storage.manager.achivement.AchievementManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 成就列表Adapter
 */
public class AchievementAdapter extends BaseAdapter {

    class ViewHolder {
        // 成就图标
        ImageView mImgIcon;
        // 到达成就提示
        TextView mTvObtained;
        // 到达成就事件显示
        LinearLayout mLayoutObtained;
        // 成就名
        TextView mTvName;
        // 获得时间
        TextView mTvTime;
    }

    private String mGameId;
    private Context mContext;
    /**
     * May be null; getCount then reports 0, so the ListView asks getView for no rows.
     */
    private List<AchievementModel> mAchievementList;
    private SimpleDateFormat mSimpleDateFormat;

    public AchievementAdapter(Context context, String gameId) {
        this.mContext = context;
        this.mGameId = gameId;
        this.mAchievementList = AchievementManager.getAchievements(gameId);
        // The pattern gives the year, month and day, followed by the time on a 24-hour clock.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    @Override
    public int getCount() {
        return mAchievementList == null ? 0 : mAchievementList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAchievementList == null ? null : mAchievementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the row is not attached here; the ListView attaches
            // the returned view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lvitem_achievement, null);
            holder = new ViewHolder();
            holder.mImgIcon = (ImageView) convertView.findViewById(R.id.iv_achi_img);
            holder.mTvObtained = (TextView) convertView.findViewById(R.id.tv_obtained);
            holder.mLayoutObtained = (LinearLayout) convertView.findViewById(R.id.layout_obtained);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_achi_name);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_achi_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AchievementModel model = mAchievementList.get(position);
        if (model != null) {
            if (model.isObtained()) {
                holder.mTvObtained.setVisibility(View.GONE);
                holder.mLayoutObtained.setVisibility(View.VISIBLE);
                holder.mTvName.setText(
                        Html.fromHtml("<font color=\"#fefefe\">获得成就</font><font color=\"#8480e5\">“" + model.getName() + "”</font>"));
                // getWhen is multiplied by 1000 because Date takes milliseconds; a value of 90
                // becomes 90000 ms, a minute and a half after the epoch.
                holder.mTvTime.setText(mSimpleDateFormat.format(new Date(model.getWhen() * 1000L)));

                holder.mImgIcon.setImageBitmap(GameImageManager.getImageByName(mGameId, model.getBannerImg()));

                // The listener captures this row's model, and a new one is set on every bind, so a
                // recycled row opens the achievement it now shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AchievementDetailActivity.class);
                        intent.putExtra("game_id", mGameId);
                        intent.putExtra("name", model.getName());
                        intent.putExtra("des", model.getDescription());
                        // The detail screen receives the raw getWhen value, not the formatted
                        // string.
                        intent.putExtra("time", model.getWhen());
                        intent.putExtra("icon_name", model.getDetailImg());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.mTvObtained.setVisibility(View.VISIBLE);
                holder.mLayoutObtained.setVisibility(View.GONE);
                holder.mTvObtained.setText("还没获得成就“" + model.getName() + "”");
                // 复用的条目可能带有已获得成就的点击事件
                convertView.setOnClickListener(null);
            }
        }
        return convertView;
    }

}

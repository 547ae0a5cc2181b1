/*
 * Shows one achievement from intent extras: it loads the icon by game id and icon name, then fills
 * in the name and description and formats the earned time.
 */
package com.dorralia.tdgame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorralia.tdgame.R;
import com.dorralia.tgengine.manager.GameImageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 成就详情：成就图、名称、描述和获得时间
 */
public class AchievementDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_detail);
        Intent intent = getIntent();
        ((ImageView) findViewById(R.id.iv_achi_icon)).setImageBitmap(
                GameImageManager.getImageByName(intent.getStringExtra("game_id"), intent.getStringExtra("icon_name")));
        ((TextView) findViewById(R.id.tv_achi_name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_achi_des)).setText(intent.getStringExtra("des"));
        // The "time" extra is in seconds and is multiplied by 1000 for Date's milliseconds, so 1
        // becomes 1000 ms. A missing extra falls back to 0, the Unix epoch, shown in the device's
        // default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ((TextView) findViewById(R.id.tv_achi_time)).setText(format.format(new Date(intent.getLongExtra("time", 0) * 1000L)));
    }
}

/*
 * Adapts the launcher's game list to a ListView, with one plain TextView per game showing its
 * name.
 */
package com.dorralia.tgengine.modules.functional.adapter;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.vendor.controller.GameLauncher;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import java.util.List;

public class GameAdapter extends BaseAdapter {

  /**
   * Read once when the adapter is built. A null list makes getCount report zero rows.
   */
  private List<GameModel> mGames = GameLauncher.getInstance().getAllGames();

  @Override
  public int getCount() {
    return mGames == null ? 0 : mGames.size();
  }

  @Override
  public GameModel getItem(int position) {
    return mGames.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Row ids are just positions, which is all the click handlers need.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView tvGaming = (TextView) convertView;
    // Only a newly created row gets its colour and size; a recycled convertView already has them,
    // so it only gets new text.
    if (tvGaming == null) {
      tvGaming = new TextView(parent.getContext());
      tvGaming.setTextColor(
          ContextCompat.getColor(parent.getContext(), R.color.animating_text_color));
      // Converts 16sp to pixels using the display's scaled density, which includes the font scale,
      // then sets it in px. For example, a scaled density of 2 gives 32px.
      tvGaming.setTextSize(TypedValue.COMPLEX_UNIT_PX,
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
          parent.getResources().getDisplayMetrics()));
    }

    tvGaming.setText(getItem(position).getName());
    return tvGaming;
  }
}

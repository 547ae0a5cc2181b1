/*
 * Shows game snapshots by name in a ListView, built like GameAdapter but from a list the caller
 * supplies.
 */
package com.dorralia.tgengine.modules.functional.adapter;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorralia.tgengine.R;
import com.dorralia.tgengine.vendor.model.snapshot.GameSnapshotModel;

import java.util.List;

public class RecordsAdapter extends BaseAdapter {

  private List<? extends GameSnapshotModel> mSnapshotModels;

  public RecordsAdapter(List<? extends GameSnapshotModel> snapshotModels) {
    // The list may be null, for example for an unhandled play mode; getCount then reports zero
    // rows.
    mSnapshotModels = snapshotModels;
  }

  @Override
  public int getCount() {
    return mSnapshotModels == null ? 0 : mSnapshotModels.size();
  }

  @Override
  public GameSnapshotModel getItem(int position) {
    // Returns the base type so callers can test the concrete class, as RecordsActivity does before
    // opening a timeline record.
    return mSnapshotModels.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView tvGaming = (TextView) convertView;
    // Only a fresh row is styled; a recycled row keeps its styling and only its text is replaced.
    if (tvGaming == null) {
      tvGaming = new TextView(parent.getContext());
      tvGaming.setTextColor(
          ContextCompat.getColor(parent.getContext(), R.color.animating_text_color));
      // Converts 16sp to pixels through the display metrics, which include font scaling, and
      // applies the result as a px size.
      tvGaming.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
          parent.getResources().getDisplayMetrics()));
    }

    tvGaming.setText(getItem(position).getName());
    return tvGaming;
  }
}

/*
 * Feeds a RecyclerView with two leader-board rows built from one NovelRankData: row 0 lists the
 * newest novels, and row 1 lists the ranked chart with numbers. Until setNovelRankData is called
 * the adapter reports no rows, so the binding code reads mNovelRankData without a null check. Each
 * row is a LeaderBoarderItemView. Its "more" button opens a full-list activity chosen by row type,
 * and its item clicks open the index screen of the chosen novel.
 */
package com.dorralia.tdgame.module.novel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.model.NovelData;
import com.dorralia.tdgame.model.NovelRankData;
import com.dorralia.tdgame.module.novel.activity.NovelIndexActivity;
import com.dorralia.tdgame.module.novel.activity.NovelLeaderBoardActivity;
import com.dorralia.tdgame.module.novel.activity.NovelNewestActivity;
import com.dorralia.tdgame.view.LeaderBoarderItemView;
import com.dorralia.tdgame.view.LeaderBoarderItemView.DataHolder;

import java.util.ArrayList;
import java.util.List;

public class NovelLeaderBoardAdapter extends RecyclerView.Adapter<NovelLeaderBoardAdapter.LeaderBoardViewHolder> {

  /**
   * Position 0 maps to TYPE_NEWEST, and every other position maps to TYPE_CHARTS through
   * getItemViewType.
   */
  private static final int TYPE_NEWEST = 0;
  private static final int TYPE_CHARTS = 1;
  private Context mContext;
  private NovelRankData mNovelRankData;

  public NovelLeaderBoardAdapter(Context context) {
    mContext = context;
  }


  /**
   * Callers pass a row position, which is run through getItemViewType: 0 copies cover and name
   * from the newest list, and any other value copies them from the rank list, in list order.
   */
  private List<DataHolder> getDatas(int type) {
    List<DataHolder> datas = new ArrayList<>();
    switch (getItemViewType(type)) {
      case TYPE_NEWEST:
        for (NovelData novelData : mNovelRankData.getNewestList()) {
          DataHolder dataHolder = new DataHolder();
          dataHolder.setImgUrl(novelData.getCover());
          dataHolder.setText(novelData.getName());
          datas.add(dataHolder);
        }

        break;
      case TYPE_CHARTS:
      default:
        for (NovelData novelData : mNovelRankData.getRankList()) {
          DataHolder dataHolder = new DataHolder();
          dataHolder.setImgUrl(novelData.getCover());
          dataHolder.setText(novelData.getName());
          datas.add(dataHolder);
        }

        break;
    }


    return datas;
  }

  @Override
  public LeaderBoardViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

    LeaderBoarderItemView itemView = new LeaderBoarderItemView(parent.getContext());

    // viewType is fixed when the holder is created, and RecyclerView reuses a holder only for the
    // same view type, so the button's target stays right after rebinding.
    itemView.setBtnMoreOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent;
        switch (viewType) {
          case TYPE_NEWEST:
            intent = new Intent(v.getContext(), NovelNewestActivity.class);
            break;
          case TYPE_CHARTS:
          default:
            intent = new Intent(v.getContext(), NovelLeaderBoardActivity.class);
        }
        v.getContext().startActivity(intent);
      }
    });

    return new LeaderBoardViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(final LeaderBoardViewHolder holder, int position) {
    // Only the chart row shows rank numbers beside its items.
    boolean hasNum = false;
    switch (getItemViewType(position)) {
      case TYPE_NEWEST:
        holder.mItemView.setIcon(R.drawable.icon_newest);
        holder.mItemView.setItemName(R.string.leader_board_newest);
        break;
      case TYPE_CHARTS:
      default:
        holder.mItemView.setItemName(R.string.leader_board_charts);
        holder.mItemView.setIcon(R.drawable.icon_the_charts);
        hasNum = true;
        break;
    }

    holder.mItemView.setDatas(getDatas(position), hasNum);
    final int viewType = getItemViewType(position);
    // The clicked index points into the same list that getDatas built for this row, so it maps
    // back to the matching NovelData.
    holder.mItemView.setOnItemClickListener(new LeaderBoarderItemView.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {

        NovelData novelData = null;
        switch (viewType) {
          case TYPE_NEWEST:
            novelData = mNovelRankData.getNewestList().get(position);
            break;
          case TYPE_CHARTS:
            novelData = mNovelRankData.getRankList().get(position);
            break;
        }

        if (novelData != null) {
          Context context = holder.mItemView.getContext();
          context.startActivity(NovelIndexActivity.getIntent(context, novelData));
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // There are two fixed rows once data is set and none before, which keeps getDatas and the
    // click handlers from ever reading a null mNovelRankData.
    return mNovelRankData == null ? 0 : 2;
  }

  @Override
  public int getItemViewType(int position) {

    return position == 0 ? TYPE_NEWEST : TYPE_CHARTS;
  }

  public void setNovelRankData(NovelRankData novelRankData) {
    mNovelRankData = novelRankData;

    // A full refresh is needed because the first call changes the row count from 0 to 2.
    notifyDataSetChanged();
  }

  class LeaderBoardViewHolder extends RecyclerView.ViewHolder {

    LeaderBoarderItemView mItemView;

    public LeaderBoardViewHolder(View itemView) {
      super(itemView);
      // The cast holds because onCreateViewHolder only ever passes a LeaderBoarderItemView.
      mItemView = (LeaderBoarderItemView) itemView;
    }
  }
}

/*
 * Feeds a RecyclerView of game cards. update replaces the whole list and redraws it.
 * onBindViewHolder sizes each card's cover to the display width, loads the cover and the author
 * portrait through Universal Image Loader with the two option sets built in the constructor, and
 * fills the text fields. It also wires the play button to open GameDetailActivity with that game's
 * objectId. If any of that throws, the card is reset to blank rather than keeping a recycled
 * card's contents.
 */
package com.dorralia.tdgame.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.activity.GameDetailActivity;
import com.dorralia.tdgame.comm.util.Util_System_Display_DisplayInfo;
import com.dorralia.tdgame.comm.view.CircleImageView;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表Adapter
 */
public class GameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Looks up every child view once per inflated card, so binding does not search the view tree
     * again.
     */
    class GameListViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_game_bg;
        ImageView iv_game_bg_gradient;
        View view_line;
        TextView tv_label;
        CircleImageView civ_head;
        TextView tv_author;
        TextView tv_description;
        TextView tv_title;
        Button btn_play;

        public GameListViewHolder(View view) {
            super(view);
            iv_game_bg = (ImageView) view.findViewById(R.id.iv_item_bg);
            iv_game_bg_gradient = (ImageView) view.findViewById(R.id.iv_item_bg_gradient);
            view_line = view.findViewById(R.id.view_line);
            tv_label = (TextView) view.findViewById(R.id.tv_label);
            civ_head = (CircleImageView) view.findViewById(R.id.civ_head);
            tv_author = (TextView) view.findViewById(R.id.tv_author);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            btn_play = (Button) view.findViewById(R.id.btn_play);
        }
    }

    private Context mContext;
    private List<GameModel> mGameList;
    private int mWidth;
    private int mHeight;
    // 游戏背景图项设置
    private DisplayImageOptions mBgImageOptions;
    // 头像项设置
    private DisplayImageOptions mHeadImageOptions;

    public GameListAdapter(Context context) {
        this.mContext = context;
        // Starts empty; only update fills it.
        this.mGameList = new ArrayList<GameModel>();
        // The display width is read once at construction, and the card height is derived from it
        // on each bind.
        this.mWidth = Util_System_Display_DisplayInfo.getInstance(mContext).getDisplayWidth();
        this.mHeight = Util_System_Display_DisplayInfo.getInstance(mContext).getDisplayHeight();
        // The cover displayer rounds corners with radius 4. RGB_565 uses two bytes per pixel and
        // no alpha, half the memory of ARGB_8888.
        mBgImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(4))
                .build();
        mHeadImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 更新列表
     */
    public void update(List<GameModel> list) {
        // list must be non-null because addAll reads it. The entries are copied into this
        // adapter's own list, so later changes to the caller's list do not show until the next
        // update.
        mGameList.clear();
        mGameList.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mGameList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item itself; parent is still
        // passed so that the layout root's params are kept.
        return new GameListViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.lvitem_game_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameListViewHolder gameListHolder = (GameListViewHolder) holder;

        //修改宽高比例始终为365 : 175
        int height = mWidth * 350 / 730;
        // Both images get the same height, so the gradient overlay stays as tall as the cover. For
        // example, a width of 1080 gives 1080*350/730 = 517 after integer division.
        gameListHolder.iv_game_bg.getLayoutParams().height = height;
        gameListHolder.iv_game_bg_gradient.getLayoutParams().height = height;

        // The divider is shown only under the last card; the else branch is needed because a
        // recycled holder may have been the last card earlier.
        if (position == getItemCount() - 1) {
            gameListHolder.view_line.setVisibility(View.VISIBLE);
        } else {
            gameListHolder.view_line.setVisibility(View.GONE);
        }

        // Any exception here, such as one from a null author, drops to the catch block, and fields
        // set before the throw are then cleared there.
        try {
            // The final copies let the click listener capture this position's game.
            final int itemIndex = position;
            final GameModel game = mGameList.get(itemIndex);

            //获取游戏的封面
            ImageLoader.getInstance().displayImage(game.getCover(), gameListHolder.iv_game_bg, mBgImageOptions);

            //获取游戏作者的头像
            ImageLoader.getInstance().displayImage(
                    game.getAuthor().getPortrait(), gameListHolder.civ_head, mHeadImageOptions);

            //设置游戏的分类
            gameListHolder.tv_label.setText(game.getCategory());

            gameListHolder.tv_author.setText(game.getAuthor().getName());

            gameListHolder.tv_description.setText(game.getDesc());

            gameListHolder.tv_title.setText(game.getName());

            gameListHolder.btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GameDetailActivity.class);
                    intent.putExtra("game_id", game.getObjectId());
                    mContext.startActivity(intent);
                }
            });
        } catch (Exception e) {
            // Pending loads are cancelled before the images are cleared, so an image still in
            // flight for this holder's previous game cannot appear on the blank card. The listener
            // is removed, so play does nothing.
            ImageLoader.getInstance().cancelDisplayTask(gameListHolder.iv_game_bg);
            gameListHolder.iv_game_bg.setImageDrawable(null);
            ImageLoader.getInstance().cancelDisplayTask(gameListHolder.civ_head);
            gameListHolder.civ_head.setImageDrawable(null);
            gameListHolder.tv_label.setText("");
            gameListHolder.tv_author.setText("");
            gameListHolder.tv_description.setText("");
            gameListHolder.tv_title.setText("");
            gameListHolder.btn_play.setOnClickListener(null);
        }

    }

}

/*
 * Feeds a RecyclerView home list built from HomeGameData: an optional banner row first, then
 * recommendation cards, then game cards, then one trailing row whose type, holder and binding come
 * from LoadMoreAdapter. addItem fills the three lists and notifies the view. getItemViewType and
 * getItem both work out a row's section from the same offsets, so they must stay in step with
 * getItemCount. Game holders are kept so refresh() can recompute their update badges, and an
 * attached XRecyclerView is held weakly so addItem can end its refresh state.
 */
package com.dorralia.tdgame.module.game.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.activity.WebActivity;
import com.dorralia.tdgame.comm.util.BitmapUtils;
import com.dorralia.tdgame.comm.util.TDViewCompat;
import com.dorralia.tdgame.db.data.GameHistory;
import com.dorralia.tdgame.manager.GameHistoryManager;
import com.dorralia.tdgame.manager.GameManager;
import com.dorralia.tdgame.model.BannerItem;
import com.dorralia.tdgame.model.HomeGameData;
import com.dorralia.tdgame.model.RecommendItem;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.dorralia.tdgame.module.game.activity.GameDescActivity;
import com.dorralia.tdgame.stats.StatsManager;
import com.dorralia.tdgame.view.GameItemView;
import com.dorralia.tdgame.view.RecommendItemView;
import com.dorralia.tdgame.view.banner.BGABanner;
import com.dorralia.tgengine.vendor.model.dsl.GameModel;
import com.xlibs.xrv.view.XRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends LoadMoreAdapter {
    /**
     * View types chosen by getItemViewType; any other value falls through to LoadMoreAdapter, so
     * its own types must not equal any of these or onCreateViewHolder would build the wrong
     * holder.
     */
    private static final int ViewType_Activity = 3;
    private static final int ViewType_Game = 4;
    private static final int ViewType_Banner = 5;
    private static final int ViewType_Recommend = 6;
    /**
     * Replaced only on refresh; when non-empty it occupies position 0 as a single row however many
     * items it holds.
     */
    private List<BannerItem> mBannerItems;
    private List<RecommendItem> mRecommendItems;
    private List<GameModel> mGameModels;
    /**
     * Every GameViewHolder built in onCreateViewHolder is appended here and none is removed;
     * refresh() walks this list.
     */
    private List<GameViewHolder> mViewHolders;
    private Context mContext;
    /**
     * Set only when attached to an XRecyclerView, and held weakly so the adapter does not keep the
     * view reachable.
     */
    private WeakReference<XRecyclerView> mRecyclerViewWeakReference;

    public GameAdapter(Context context) {
        super(context);
        mContext = context;
        mBannerItems = new ArrayList<>();
        mGameModels = new ArrayList<>();
        mViewHolders = new ArrayList<>();
        mRecommendItems = new ArrayList<>();
    }

    /**
     * Returns the stored play history only when GameManager reports the game as existing,
     * otherwise null, which refreshUIState reads as no update badge.
     */
    private GameHistory getHistory(GameModel model) {
        return GameManager.isGameExisted(model.getObjectId())
                ? GameHistoryManager.getInstance(mContext).findHistoryByGameId(model.getObjectId())
                : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == ViewType_Recommend) {
            RecommendItemView itemView = new RecommendItemView(parent.getContext());
            TDViewCompat.setBackground(parent.getContext(), itemView, R.color.colorCard);
            viewHolder = new RecommendViewHolder(itemView);
        } else if(viewType == ViewType_Banner) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_banner, parent, false);
            viewHolder = new BannerViewHolder(view);
        } else if (viewType == ViewType_Activity || viewType == ViewType_Game) {
            GameItemView view = new GameItemView(parent.getContext());
            TDViewCompat.setBackground(parent.getContext(), view, R.color.colorCard);
            viewHolder = new GameViewHolder(view);
            mViewHolders.add((GameViewHolder) viewHolder);
        } else {
            // Any other type is the trailing row and is built by LoadMoreAdapter.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (viewType == ViewType_Recommend) {
            RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
            viewHolder.bind((RecommendItem) getItem(position));
        } else if(viewType == ViewType_Banner) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            // The banner row binds the whole list rather than one item; BannerViewHolder decides
            // whether the banner must be rebuilt.
            viewHolder.bind(mBannerItems);
        } else if (viewType == ViewType_Activity || viewType == ViewType_Game){
            GameViewHolder gameViewHolder = (GameViewHolder) holder;
            GameModel model = (GameModel) getItem(position);
            gameViewHolder.bind(model);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // One row for all banners if there are any, one per recommendation and per game, plus the
        // trailing row; e.g. 3 banners, 2 recommendations and 4 games give 1 + 2 + 4 + 1 = 8.
        return (mBannerItems.isEmpty() ? 0 : 1)
                + mRecommendItems.size()
                + mGameModels.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Sections are tested in order against cumulative bounds; with banners, 2 recommendations
        // and 4 games, position 0 is the banner, 1 to 2 are recommendations, 3 to 6 are games and
        // 7 goes to LoadMoreAdapter.
        if (!mBannerItems.isEmpty() && position == 0) {
            viewType = ViewType_Banner;
        } else if (!mRecommendItems.isEmpty() && position < (mBannerItems.isEmpty() ? 0 : 1) + mRecommendItems.size()) {
            viewType = ViewType_Recommend;
        } else if (position < (mBannerItems.isEmpty() ? 0 : 1) + mRecommendItems.size() + mGameModels.size()) {
            viewType = ViewType_Game;
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof XRecyclerView) {
            mRecyclerViewWeakReference = new WeakReference<>((XRecyclerView) recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Maps a position to its data with the same offsets as getItemViewType: the banner row yields
     * the whole banner list, and e.g. with banners and 2 recommendations position 5 maps to
     * mGameModels index 5 - 1 - 2 = 2. It is called only for non-trailing rows.
     */
    private Object getItem(int position) {
        int offset = mBannerItems.isEmpty() ? 0 : 1;
        if (position < offset) {
            return mBannerItems;
        } else if (!mRecommendItems.isEmpty() && position - offset < mRecommendItems.size()) {
            return mRecommendItems.get(position - offset);
        } else  {
            return mGameModels.get(position - offset - mRecommendItems.size());
        }
    }

    /**
     * Adds a page of home data. With isRefresh all three lists are cleared first, and banners are
     * taken only on refresh, so later pages never change the banner row. data itself is
     * dereferenced and must not be null, while its null lists are skipped.
     */
    public void addItem(boolean isRefresh, HomeGameData data, boolean canLoadMore) {
        setCanLoadMore(canLoadMore);
        if (isRefresh) {
            mBannerItems.clear();
            mRecommendItems.clear();
            mGameModels.clear();
            if (data.getBannerItems() != null) {
                mBannerItems.addAll(data.getBannerItems());
            }
        }
        if (data.getRecommendItems() != null) {
            for (RecommendItem item : data.getRecommendItems()) {
                // Recommendations and games already present by equals() are skipped, so an
                // overlapping page adds no duplicate rows.
                if (!mRecommendItems.contains(item)) {
                    mRecommendItems.add(item);
                }
            }
        }
        if (data.getGames() != null) {
            for (GameModel model : data.getGames()) {
                if (!mGameModels.contains(model)) {
                    mGameModels.add(model);
                }
            }
        }
        // The whole list is redrawn because the banner, recommendation and game sections may all
        // have shifted.
        notifyDataSetChanged();
        // If an XRecyclerView is still attached, its refresh state is cleared 300 ms later on the
        // view's own queue; the view is held strongly only for that delay.
        if (mRecyclerViewWeakReference != null
                && mRecyclerViewWeakReference.get() != null) {
            final XRecyclerView recyclerView = mRecyclerViewWeakReference.get();
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefresh(false);
                }
            }, 300);
        }
    }

    @Override
    protected boolean shouldLoadMore(int position) {
        // True only when the position LoadMoreAdapter asks about equals the item count, one past
        // the trailing row's index.
        return position == getItemCount();
    }

    /**
     * Recomputes the update badge of every recorded game holder without rebinding titles or
     * images; each holder rereads play history for the game it was last bound to.
     */
    public void refresh() {
        for (GameViewHolder holder : mViewHolders) {
            holder.refreshUIState();
        }
    }

    private class GameViewHolder extends RecyclerView.ViewHolder {
        GameModel mData;
        GameItemView mItemView;

        GameViewHolder(GameItemView itemView) {
            super(itemView);
            mItemView = itemView;
        }

        /**
         * Binds one game: title, cover, category, click target and header. The click listener
         * reads mData at click time, so it opens whichever game was bound last.
         */
        public void bind(GameModel data) {
            mData = data;
            mItemView.setTitle(mData.getName());

            // The default picture, rounded with radius 2, shows until the cover loads; the loaded
            // bitmap is rounded again with radius 7 in setResource before display.
            RoundedBitmapDrawable roundedBitmapDrawable = BitmapUtils.getRoundedBitmapDrawable(
                    mContext, R.drawable.pic_default_diagram, 2);

            Glide.with(mContext).load(mData.getCover())
                    .asBitmap()
                    .placeholder(roundedBitmapDrawable)
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(mItemView.getImageView()) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            view.setImageDrawable(BitmapUtils.getRoundedBitmapDrawable(mContext, resource, 7));
                        }
                    });

            mItemView.setCategory(mData.getCategory(), false);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    context.startActivity(GameDescActivity.getIntent(context, mData));

                    StatsManager.onSaigaoUpdateClick(context, mData.getObjectId(), mData.getName());
                }
            });

            // The header is shown only for the game equal to the first entry of mGameModels.
            mItemView.setHeader(mGameModels.indexOf(mData) == 0);
            //刷新UI显示
            refreshUIState();
        }

        void refreshUIState() {
            // The badge is set when a history exists and its resource version differs from the
            // game's in either direction; no history means no badge.
            GameHistory history = getHistory(mData);

            //比较历史记录与游戏的资源版本号，得到是否需要升级提示并传给ItemView
            mItemView.setUpdate(history != null && history.getResourceVersionCode() != mData.getResourceVersionCode());
        }
    }

    /**
     * Its mBannerItems field shadows the adapter's list and holds a private copy.
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder  implements BGABanner.OnItemClickListener{
        BGABanner mBanner;
        List<BannerItem> mBannerItems;

        BannerViewHolder(View view) {
            super(view);
            mBanner = (BGABanner) view.findViewById(R.id.banner);
            mBanner.setOnItemClickListener(this);
        }

        public void bind(List<BannerItem> bannerItems) {
            // Content check: setData and setAdapter run only when the passed items differ from
            // the copy kept at the last rebuild.
            if (mBannerItems == null || !mBannerItems.equals(bannerItems)) {
                // A copy is kept because the adapter passes its own list, which addItem clears and
                // refills in place; keeping that reference would make the equals check always true
                // and the banner would never be rebuilt.
                mBannerItems = new ArrayList<>(bannerItems);
                mBanner.setData(mBannerItems, null);
                // Each banner page view is used as an ImageView, with the vertical default picture
                // as both placeholder and error image.
                mBanner.setAdapter(new BGABanner.Adapter() {
                    @Override
                    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                        Glide.with(banner.getContext())
                                .load(((BannerItem) model).getBanner())
                                .placeholder(R.drawable.pic_vertical_default_diagram)
                                .error(R.drawable.pic_vertical_default_diagram)
                                .dontAnimate()
                                .into((ImageView) itemView);
                    }
                });
            }
        }

        @Override
        public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
            // Models other than BannerItem are ignored; a banner opens its URL with title and
            // description in WebActivity and records a banner-click statistic.
            if (model instanceof BannerItem) {
                BannerItem item = (BannerItem) model;
                WebActivity.startWebActivity(banner.getContext(), item.getUrl(), item.getTitle(), item.getDesc());
                // Banner 点击统计
                StatsManager.onSaigaoBannerClick(banner.getContext(), item.getUrl(), item.getBanner());
            }
        }
    }

    private class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        RecommendItem mRecommendItem;
        RecommendItemView mRecommendItemView;

        RecommendViewHolder(View view) {
            super(view);
            mRecommendItemView = (RecommendItemView) view;
        }

        public void bind(RecommendItem data){
            mRecommendItem = data;
            // Header and footer flags come from the item's index in mRecommendItems, found with
            // equals(); a single recommendation gets both.
            mRecommendItemView.setHeader(mRecommendItems.indexOf(data) == 0);
            mRecommendItemView.setFooter(mRecommendItems.indexOf(data) == mRecommendItems.size() - 1);
            mRecommendItemView.setName(data.getReviewerName());
            // The game name is wrapped in 《 》 title brackets; getGame() must be non-null here
            // since it is dereferenced.
            mRecommendItemView.setTitle("《" + data.getGame().getName() + "》");
            // A null description becomes empty, and carriage returns and line feeds are removed so
            // the text reads as one run.
            String description = data.getGame().getDesc() != null ? data.getGame().getDesc() : "";
            description = description.replace("\r", "");
            description = description.replace("\n", "");
            mRecommendItemView.setDescription(description);
            mRecommendItemView.setTime(data.getTime());
            mRecommendItemView.setOnClickListener(this);
            // The rounded default picture serves as both placeholder and error image; the portrait
            // is center-cropped and rounded with radius 2 before display.
            RoundedBitmapDrawable roundedBitmapDrawable = BitmapUtils.getRoundedBitmapDrawable(
                    mContext,
                    R.drawable.pic_vertical_default_diagram,
                    2);
            Glide.with(mRecommendItemView.getContext()).load(data.getGame().getPortraitImage())
                    .asBitmap()
                    .placeholder(roundedBitmapDrawable)
                    .centerCrop()
                    .error(roundedBitmapDrawable)
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(mRecommendItemView.getBannerView()) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            mRecommendItemView.getBannerView()
                                    .setImageDrawable(BitmapUtils.getRoundedBitmapDrawable(mContext, resource, 2));
                        }
                    });
        }

        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            // Opens the description screen for the recommended game; the statistic below is
            // recorded only when the item has a game.
            context.startActivity(GameDescActivity.getIntent(context, mRecommendItem.getGame()));

            if (mRecommendItem.getGame() != null) {
                GameModel game = mRecommendItem.getGame();
                // 点击简客统计
                StatsManager.onSaigaoJianKeClick(context, game.getObjectId(), game.getName());
            }
        }
    }
}

/*
 * Feeds a RecyclerView list of articles that alternates two row layouts, one with a cover image
 * and one without, and keeps one extra trailing slot for the base class's no-more-data row. Pages
 * arrive through addItem, which merges them without duplicates, redraws the list, and after a
 * short delay ends the pull-to-refresh state of the XRecyclerView captured in
 * onAttachedToRecyclerView. Each inflated article holder is remembered so that refreshUI can
 * update the read marks after the reading history changes. Clicking a row records the article as
 * read and opens it in an in-app web view. ArticleSpanSizeLookup lets a grid give base-class rows
 * two spans.
 */
package com.dorralia.tdgame.module.article.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.thefinestartist.finestwebview.FinestWebView;
import com.dorralia.tdgame.R;
import com.dorralia.tdgame.comm.util.AppUtils;
import com.dorralia.tdgame.manager.ArticleReadHistoryManager;
import com.dorralia.tdgame.model.ArticleItem;
import com.dorralia.tdgame.module.LoadMoreAdapter;
import com.xlibs.xrv.view.XRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends LoadMoreAdapter {
    private Context mContext;

    /**
     * Article row types; getItemViewType returns them only for positions inside the list, so the
     * values 1 and 2 that ArticleSpanSizeLookup checks can only come from the base class.
     */
    private static final int ViewType_NoImage = 3;
    private static final int ViewType_Image = 4;

    private List<ArticleItem> mArticleItems;
    /**
     * Every article holder inflated so far; this class only adds entries and never removes them,
     * so refreshUI also reaches holders that are currently recycled.
     */
    private List<ArticleViewHolder> mArticleViewHolders;
    /**
     * Held weakly so the adapter does not keep the list view alive; it stays null when the adapter
     * is attached to a plain RecyclerView, and addItem then skips the refresh reset.
     */
    private WeakReference<XRecyclerView> mRecyclerViewWeakReference;

    public ArticleAdapter(Context context) {
        super(context);
        mContext = context;
        mArticleItems = new ArrayList<>();
        mArticleViewHolders = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        // Any other view type, meaning a base-class row, leaves view null and is handed to super
        // below.
        if (viewType == ViewType_Image) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_article_image_item, parent, false);
        } else if (viewType == ViewType_NoImage) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_article_item, parent, false);
        }

        if (view != null) {
            holder = new ArticleViewHolder(view);
            mArticleViewHolders.add((ArticleViewHolder) holder);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            // Positions below the list size always get type 3 or 4, so they always land here with
            // an article holder.
            ArticleItem item = mArticleItems.get(position);
            ((ArticleViewHolder) holder).bind(item);
        } else if (holder instanceof NoMoreDataViewHolder) {
            int size = mArticleItems.size();
            // The end row is shown only after more than 10 articles: 8 loaded items leave it
            // hidden, while 11 show it.
            if (size <= 10) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {

        /*
         * 加一个，保证 NoMoreDataViewHolder 显示出来
         */
        int size = mArticleItems.size() + 1;
        return size;
    }

    public boolean isEmpty() {
        return mArticleItems.isEmpty();
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = 0;
        // Pairs of rows swap which side has the image. Positions 0 to 5 give index 0, 0, 1, 1, 2,
        // 2 and types Image, NoImage, NoImage, Image, Image, NoImage.
        if (position >= 0 && position < mArticleItems.size()) {
            int index = position / 2;
            // 每两项为一组：偶数组先带图，奇数组先不带图
            if (index % 2 == 0) {
                if (position % 2 != 0) {
                    viewType = ViewType_NoImage;
                } else {
                    viewType = ViewType_Image;
                }
            } else {
                if (position % 2 == 0) {
                    viewType = ViewType_NoImage;
                } else {
                    viewType = ViewType_Image;
                }
            }
        } else {
            // Reached for position == size, the extra slot added by getItemCount.
            viewType = super.getItemViewType(position);
        }

        return viewType;
    }

    @Override
    protected int getNoMoreDataLayoutId() {
        return R.layout.layout_no_more_data_article;
    }

    @Override
    protected boolean shouldLoadMore(int position) {
        // getItemCount is size + 1, so with 20 articles this is true only for position 21, one
        // past the last row index 20.
        return position == getItemCount();
    }

    public void addItem(boolean cleanAllItem,
                        List<ArticleItem> items,
                        boolean canLoadMore) {
        setCanLoadMore(canLoadMore);

        // True replaces the whole list, as a refresh does; false appends a page after the rows
        // already shown.
        if (cleanAllItem) {
            mArticleItems.clear();
        }

        if (items != null) {
            for (ArticleItem item : items) {
                // contains relies on ArticleItem.equals, so an item equal to one already shown is
                // dropped. A null list only clears and redraws.
                if (!mArticleItems.contains(item)) {
                    mArticleItems.add(item);
                }
            }
        }
        // A full redraw is used because clearing or appending shifts every position, including the
        // trailing slot.
        notifyDataSetChanged();

        if (mRecyclerViewWeakReference != null && mRecyclerViewWeakReference.get() != null) {
            final XRecyclerView recyclerView = mRecyclerViewWeakReference.get();
            // The runnable keeps a strong reference to the view for the 300 ms delay before it
            // ends the refresh animation.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefresh(false);
                }
            },300);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView instanceof  XRecyclerView) {
            mRecyclerViewWeakReference = new WeakReference<XRecyclerView>((XRecyclerView) recyclerView);
        }
    }

    public void refreshUI() {
        // Only the read mark is rechecked; title, image and tags stay as last bound.
        for(ArticleViewHolder viewHolder : mArticleViewHolders) {
            viewHolder.refreshUI();
        }
    }

    /**
     * Binds one article row and handles its click. mItem is the article most recently bound, and
     * both onClick and refreshUI read it.
     */
    private class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mImageView;
        TextView mTextViewTitle;
        TextView mTextViewDescription;
        TextView mTagHot;
        TextView mTagNormal;
        TextView mTagReaded;

        ArticleItem mItem;

        ArticleViewHolder(View view) {
            super(view);

            // The image lookup may return null, and bind checks for that. The other views are used
            // without checks, so both layouts need them.
            mImageView = (ImageView) view.findViewById(R.id.image);
            mTextViewTitle = (TextView) view.findViewById(R.id.title);
            mTextViewDescription = (TextView) view.findViewById(R.id.description);
            mTagHot = (TextView) view.findViewById(R.id.tagHot);
            mTagNormal = (TextView) view.findViewById(R.id.tagNormal);
            mTagReaded = (TextView) view.findViewById(R.id.readed);
        }

        void bind(ArticleItem item) {
            mItem = item;
            if (mImageView != null) {
                Glide.with(mContext)
                        .load(mItem.getCover())
                        .placeholder(R.drawable.pic_vertical_default_diagram)
                        .centerCrop()
                        .into(mImageView);
            }
            // Line breaks are stripped from the title and description before display; getTitle and
            // getDesc are used without null checks.
            mTextViewTitle.setText(mItem.getTitle().replace("\n", ""));
            mTextViewDescription.setText(mItem.getDesc().replace("\n", ""));

            if(mItem.getTags() != null && !mItem.getTags().isEmpty()) {
                // Only the first tag is shown. It gets the hot style when it equals the localized
                // tag_hot string and the normal style otherwise.
                String tag = mItem.getTags().get(0);
                if (tag.equals(mContext.getString(R.string.tag_hot))) {
                    mTagHot.setText(tag);
                    mTagHot.setVisibility(View.VISIBLE);
                    mTagNormal.setVisibility(View.GONE);
                } else {
                    mTagHot.setVisibility(View.GONE);
                    mTagNormal.setVisibility(View.VISIBLE);
                    mTagNormal.setText(tag);
                }
            } else {
                mTagHot.setVisibility(View.GONE);
                mTagNormal.setVisibility(View.GONE);
            }

            ArticleReadHistoryManager manager = ArticleReadHistoryManager.getInstance(mContext);
            if (manager.isReaded(mItem.getId())) {
                mTagReaded.setVisibility(View.VISIBLE);
            } else {
                mTagReaded.setVisibility(View.GONE);
            }

            // The listener is reattached on each bind, so a click always acts on the item bound
            // last.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ArticleReadHistoryManager manager = ArticleReadHistoryManager.getInstance(mContext);
            // The read history is written before the page opens, but this row's read mark is not
            // changed here; it appears after refreshUI or a rebind.
            manager.createReadHistory(mItem.getId());

            // The web view sends the user agent "saigao/" plus the app version name and keeps the
            // item's title, because updateTitleFromHtml is false and the URL is hidden.
            new FinestWebView.Builder(mContext).theme(R.style.FinestWebViewTheme)
                    .webViewUserAgentString("saigao/" + AppUtils.getVersionName(mContext))
                    .titleDefault(mItem.getTitle())
                    .toolbarScrollFlags(0)
                    .statusBarColorRes(R.color.blackPrimaryDark)
                    .toolbarColorRes(R.color.blackPrimary)
                    .titleColorRes(R.color.finestWhite)
                    .urlColorRes(R.color.blackPrimaryLight)
                    .iconDefaultColorRes(R.color.finestWhite)
                    .progressBarColorRes(R.color.finestWhite)
                    .swipeRefreshColorRes(R.color.blackPrimaryDark)
                    .menuSelector(R.drawable.selector_light_theme)
                    .menuTextGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT)
                    .menuTextPaddingRightRes(R.dimen.defaultMenuTextPaddingLeft)
                    .dividerHeight(0)
                    .gradientDivider(false)
                    .setCustomAnimations(R.anim.slide_left_in, R.anim.hold,
                            R.anim.hold, R.anim.slide_right_out)
                    .showUrl(false)
                    .updateTitleFromHtml(false)
                    .showIconMenu(true)
                    .show(mItem.getUrl());
        }

        void refreshUI() {
            ArticleReadHistoryManager manager = ArticleReadHistoryManager.getInstance(mContext);
            if (manager.isReaded(mItem.getId())) {
                mTagReaded.setVisibility(View.VISIBLE);
            } else {
                mTagReaded.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives full-width spans to base-class rows in a grid, using the adapter's own view types.
     */
    public static class ArticleSpanSizeLookup extends XRecyclerView.XSpanSizeLookup {

        private ArticleAdapter mAdapter;

        public ArticleSpanSizeLookup(ArticleAdapter adapter, RecyclerView.LayoutManager layoutManager) {
            super(layoutManager);
            mAdapter = adapter;
        }

        @Override
        public int getSpanSize(int position) {
            if (mXWrapAdapter.isFooter(position) || mXWrapAdapter.isFooter(position)) {
                return super.getSpanSize(position);
            }

            // 加载更多的类型占满整行
            if (mAdapter.getItemViewType(position - 1) == 1
                    || mAdapter.getItemViewType(position - 1) == 2) {
                return 2;
            }
            return super.getSpanSize(position);
        }
    }
}

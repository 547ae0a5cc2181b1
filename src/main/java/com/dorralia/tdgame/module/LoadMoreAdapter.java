/*
 * RecyclerView adapter base that renders one footer row: a spinning loading image while more data
 * can be loaded, otherwise a no-more-data row. When attached, it installs a scroll listener that
 * records the last visible position during scrolling. When scrolling stops, it asks the subclass's
 * shouldLoadMore and, on true, calls the registered OnLoadMoreListener. The loading drawable
 * starts in the constructor and keeps running until onDestroy. As written, getItemCount reports
 * one item and getItemViewType returns a footer type for every position.
 */
package com.dorralia.tdgame.module;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.dinus.com.loadingdrawable.LoadingDrawable;
import app.dinus.com.loadingdrawable.render.circle.jump.GuardLoadingRenderer;

import com.dorralia.tdgame.R;

public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Subclasses that add their own rows need view type values other than 1 and 2, since
     * onCreateViewHolder here maps only these two.
     */
    protected static final int ViewType_LoadMore = 1;
    protected static final int ViewType_NoMoreData = 2;

    /**
     * One drawable instance is shared by every load-more row and is started once.
     */
    private LoadingDrawable mLoadingDrawable;

    /**
     * Defaults to false, so the footer shows the no-more-data layout until setCanLoadMore(true) is
     * called.
     */
    private boolean isCanLoadMore = false;
    private OnLoadMoreListener mOnLoadMoreListener;


    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    public LoadMoreAdapter(Context pContext) {
        // The animation starts immediately and runs until onDestroy stops it.
        mLoadingDrawable = new LoadingDrawable(new GuardLoadingRenderer(pContext));
        mLoadingDrawable.start();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two footer types, so a subclass with further
        // types must create those holders itself.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ViewType_LoadMore) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getLoadMoreLayoutId(), parent, false);
            viewHolder = new LoadMoreDataViewHolder(view);
        } else if (viewType == ViewType_NoMoreData) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getNoMoreDataLayoutId(), parent, false);
            viewHolder = new NoMoreDataViewHolder(view);
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the load-more row needs binding, where it receives the shared drawable; the
        // no-more-data row is static.
        if (getItemViewType(position) == ViewType_LoadMore) {
            // The cast holds because onCreateViewHolder builds LoadMoreDataViewHolder for exactly
            // this view type.
            LoadMoreDataViewHolder loadMoreDataViewHolder = (LoadMoreDataViewHolder) holder;
            loadMoreDataViewHolder.mImageView.setImageDrawable(mLoadingDrawable);
        }
    }


    @Override
    public int getItemCount() {
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Ignores position, so every position gets the footer type chosen by the current flag.
        return isCanLoadMore ? ViewType_LoadMore : ViewType_NoMoreData;
    }


    protected class LoadMoreDataViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageView;


        public LoadMoreDataViewHolder(View itemView) {
            super(itemView);
            // A layout returned by getLoadMoreLayoutId must contain R.id.loadingImage; otherwise
            // findViewById returns null and binding fails.
            mImageView = (ImageView) itemView.findViewById(R.id.loadingImage);
        }
    }


    public class NoMoreDataViewHolder extends RecyclerView.ViewHolder {
        public NoMoreDataViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Overridable, so a subclass can supply its own no-more-data layout.
     */
    protected int getNoMoreDataLayoutId() {
        return R.layout.layout_no_more_data;
    }


    protected int getLoadMoreLayoutId() {
        return R.layout.layout_load_more;
    }


    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        // Starts at -1, so shouldLoadMore receives -1 if no onScrolled with a LinearLayoutManager
        // has happened yet.
        int lastVisibleItem = -1;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // findLastVisibleItemPosition exists only on LinearLayoutManager and its subclasses
            // such as GridLayoutManager; with any other manager the previous value is kept.
            if (null != layoutManager && layoutManager instanceof LinearLayoutManager) {
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checking only at idle gives one decision per scroll gesture instead of one per
            // scrolled frame. For example, if the last onScrolled saw position 20, then
            // shouldLoadMore(20) decides.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                if (shouldLoadMore(lastVisibleItem)) {
                    // The listener may be unset, in which case the load request is skipped.
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        }
    };


    /**
     * The subclass decides from the last visible adapter position, or -1, whether to request the
     * next page.
     */
    protected abstract boolean shouldLoadMore(int pLastVisibleItem);


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // setOnScrollListener holds a single listener, so this replaces any other listener set
        // through the same call.
        recyclerView.setOnScrollListener(mOnScrollListener);
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clearing the listener stops a detached RecyclerView from calling back into this adapter.
        recyclerView.setOnScrollListener(null);
    }


    public void onDestroy() {
        // Stops the animation the constructor started; the owner calls this when it is torn down.
        mLoadingDrawable.stop();
    }


    public void setCanLoadMore(boolean pCanLoadMore) {
        // Only the flag changes here; the footer shows the new type the next time its row is
        // bound.
        isCanLoadMore = pCanLoadMore;
    }


    public boolean isCanLoadMore() {
        return isCanLoadMore;
    }


    public void setOnLoadMoreListener(OnLoadMoreListener pOnLoadMoreListener) {
        mOnLoadMoreListener = pOnLoadMoreListener;
    }
}

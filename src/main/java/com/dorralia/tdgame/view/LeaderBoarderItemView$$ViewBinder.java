/*
 * Connects a LeaderBoarderItemView's name label, icon, "more" button, nine cell views and three
 * line views to its fields, and routes clicks on every cell to the target's onItemClick. The
 * returned unbinder keeps each clicked view so it can remove the listeners later. bind must run
 * after the item's layout is inflated, and unbind may be called only once. The list order of
 * mCellViews set here is what gives each cell the index that onItemClick reports.
 */
package com.dorralia.tdgame.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class LeaderBoarderItemView$$ViewBinder<T extends com.dorralia.tdgame.view.LeaderBoarderItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any click wiring, because each cell view is stored in it right
    // after lookup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvItemName, "field 'mItemName'");
    target.mItemName = finder.castView(view, R.id.tvItemName, "field 'mItemName'");
    view = finder.findRequiredView(source, R.id.icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.btnMore, "field 'mBtnMore'");
    // mBtnMore is declared as a plain View, so no cast step is needed here.
    target.mBtnMore = view;
    view = finder.findRequiredView(source, R.id.cell1, "method 'onItemClick'");
    // Keeping the cell here is what lets unbind detach its listener later, even after the target's
    // fields are cleared.
    unbinder.view2131624407 = view;
    // Every one of the nine cells gets its own listener, and each forwards the clicked view
    // unchanged to target.onItemClick. The target then works out the index itself by comparing
    // ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cell2, "method 'onItemClick'");
    unbinder.view2131624408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cell3, "method 'onItemClick'");
    unbinder.view2131624409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cell4, "method 'onItemClick'");
    unbinder.view2131624411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cell5, "method 'onItemClick'");
    unbinder.view2131624412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cell6, "method 'onItemClick'");
    unbinder.view2131624413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cell7, "method 'onItemClick'");
    unbinder.view2131624415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cell8, "method 'onItemClick'");
    unbinder.view2131624416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cell9, "method 'onItemClick'");
    unbinder.view2131624417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // The same nine cells are looked up again, here to build the list in order from cell1 to
    // cell9. That order maps cell1 to index 0 and cell9 to index 8 in onItemClick and setDatas.
    // Changing the order here would shift every reported index.
    target.mCellViews = Utils.listOf(
        finder.<com.dorralia.tdgame.view.LeaderBoarderItemCellView>findRequiredView(source, R.id.cell1, "field 'mCellViews'"), 
        finder.<com.dorralia.tdgame.view.LeaderBoarderItemCellView>findRequiredView(source, R.id.cell2, "field 'mCellViews'"), 
        finder.<com.dorralia.tdgame.view.LeaderBoarderItemCellView>findRequiredView(source, R.id.cell3, "field 'mCellViews'"), 
        finder.<com.dorralia.tdgame.view.LeaderBoarderItemCellView>findRequiredView(source, R.id.cell4, "field 'mCellViews'"), 
        finder.<com.dorralia.tdgame.view.LeaderBoarderItemCellView>findRequiredView(source, R.id.cell5, "field 'mCellViews'"), 
        finder.<com.dorralia.tdgame.view.LeaderBoarderItemCellView>findRequiredView(source, R.id.cell6, "field 'mCellViews'"), 
        finder.<com.dorralia.tdgame.view.LeaderBoarderItemCellView>findRequiredView(source, R.id.cell7, "field 'mCellViews'"), 
        finder.<com.dorralia.tdgame.view.LeaderBoarderItemCellView>findRequiredView(source, R.id.cell8, "field 'mCellViews'"), 
        finder.<com.dorralia.tdgame.view.LeaderBoarderItemCellView>findRequiredView(source, R.id.cell9, "field 'mCellViews'"));
    // The three line views are collected in order. setDatas shows or hides them by position 0 to
    // 2.
    target.mLines = Utils.listOf(
        finder.<View>findRequiredView(source, R.id.line1, "field 'mLines'"), 
        finder.<View>findRequiredView(source, R.id.line2, "field 'mLines'"), 
        finder.<View>findRequiredView(source, R.id.line3, "field 'mLines'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorralia.tdgame.view.LeaderBoarderItemView> implements Unbinder {
    private T target;

    /**
     * Each of these fields holds one cell that received a click listener in bind. unbind clears
     * only that listener.
     */
    View view2131624407;

    View view2131624408;

    View view2131624409;

    View view2131624411;

    View view2131624412;

    View view2131624413;

    View view2131624415;

    View view2131624416;

    View view2131624417;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Same single-use rule as the cell binder: once cleared, target is null and any further call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored cell views, not from target.mCellViews. This means
     * clearing the list afterwards does not stop the listeners from being detached.
     */
    protected void unbind(T target) {
      target.mItemName = null;
      target.mImgIcon = null;
      target.mBtnMore = null;
      view2131624407.setOnClickListener(null);
      view2131624408.setOnClickListener(null);
      view2131624409.setOnClickListener(null);
      view2131624411.setOnClickListener(null);
      view2131624412.setOnClickListener(null);
      view2131624413.setOnClickListener(null);
      view2131624415.setOnClickListener(null);
      view2131624416.setOnClickListener(null);
      view2131624417.setOnClickListener(null);
      target.mCellViews = null;
      target.mLines = null;
    }
  }
}

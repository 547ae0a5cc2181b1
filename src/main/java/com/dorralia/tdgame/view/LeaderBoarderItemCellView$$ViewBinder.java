/*
 * Connects the three child views of a LeaderBoarderItemCellView to its fields by resource id, and
 * returns an unbinder that later sets those fields back to null. bind only works once the cell's
 * layout has been inflated into source, because findRequiredView needs each id to be present
 * there. The unbinder may be used only once.
 */
package com.dorralia.tdgame.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class LeaderBoarderItemCellView$$ViewBinder<T extends com.dorralia.tdgame.view.LeaderBoarderItemCellView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the caller gets back an object tied to this exact target.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.text, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.text, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.topThree, "field 'mTopThree'");
    target.mTopThree = finder.castView(view, R.id.topThree, "field 'mTopThree'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorralia.tdgame.view.LeaderBoarderItemCellView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already cleared and fails instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImageView = null;
      target.mTextView = null;
      target.mTopThree = null;
    }
  }
}

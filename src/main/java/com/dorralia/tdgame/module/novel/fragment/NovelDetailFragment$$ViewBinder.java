/*
 * Connects NovelDetailFragment's annotated view fields to the views in a layout and sends clicks
 * on two of them to the fragment's expandTextView. bind fills each field in turn and puts a
 * debouncing click listener on the expand toggle and on its mask. It returns an unbinder that
 * later nulls the same fields and removes those listeners. The unbinder keeps its own references
 * to the two clickable views, so it can still reach them to clear their listeners after the
 * target's fields are nulled.
 */
package com.dorralia.tdgame.module.novel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class NovelDetailFragment$$ViewBinder<T extends NovelDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it while binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, so a layout without one of these
    // views fails here instead of leaving a null field. castView then casts the view to the
    // field's type.
    target.mTvOutline = finder.castView(finder.findRequiredView(source, R.id.tvOutline, "field 'mTvOutline'"), R.id.tvOutline, "field 'mTvOutline'");
    target.mTvNovelUpdateTime = finder.castView(finder.findRequiredView(source, R.id.tvNovelUpdateTime, "field 'mTvNovelUpdateTime'"), R.id.tvNovelUpdateTime, "field 'mTvNovelUpdateTime'");
    target.mTvNovelState = finder.castView(finder.findRequiredView(source, R.id.tvNovelState, "field 'mTvNovelState'"), R.id.tvNovelState, "field 'mTvNovelState'");
    target.mTvNovelSize = finder.castView(finder.findRequiredView(source, R.id.tvNovelSize, "field 'mTvNovelSize'"), R.id.tvNovelSize, "field 'mTvNovelSize'");
    target.mTagContainer = finder.castView(finder.findRequiredView(source, R.id.tagContainer, "field 'mTagContainer'"), R.id.tagContainer, "field 'mTagContainer'");
    view = finder.findRequiredView(source, R.id.expandView, "field 'mExpandView' and method 'expandTextView'");
    target.mExpandView = view;
    unbinder.expandView = view;
    // The toggle and the mask call the same method, so tapping either one flips the outline
    // between collapsed and expanded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandTextView();
      }
    });
    view = finder.findRequiredView(source, R.id.expandMask, "field 'mExpandMask' and method 'expandTextView'");
    target.mExpandMask = view;
    unbinder.expandMask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandTextView();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NovelDetailFragment> implements Unbinder {
    private T target;

    View expandView;

    View expandMask;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of passing silently. The target reference is cleared only
      // after every field has been reset.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvOutline = null;
      target.mTvNovelUpdateTime = null;
      target.mTvNovelState = null;
      target.mTvNovelSize = null;
      target.mTagContainer = null;
      // The listener is removed through the unbinder's own reference, so it does not depend on the
      // target field that is nulled on the next line.
      expandView.setOnClickListener(null);
      target.mExpandView = null;
      expandMask.setOnClickListener(null);
      target.mExpandMask = null;
    }
  }
}

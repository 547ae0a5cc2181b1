/*
 * Binds the game detail fragment's four text views, tag container and two expand controls to its
 * fields, and returns an Unbinder that detaches them. bind finds each required view by id and
 * casts the TextViews and the LinearLayout to their field types. The mask and the expand view both
 * call expandTextView through debounced click listeners, so tapping either one toggles the
 * outline. The unbinder keeps both clickable views so it can remove their listeners. It also
 * clears its target after unbinding, so a second unbind throws IllegalStateException.
 */
package com.dorralia.tdgame.module.game.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class GameDetailFragment$$ViewBinder<T extends GameDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be stored on it right after it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTvOutline = finder.castView(finder.findRequiredView(source, R.id.tvOutline, "field 'mTvOutline'"), R.id.tvOutline, "field 'mTvOutline'");
    target.mTvGameUpdateTime = finder.castView(finder.findRequiredView(source, R.id.tvGameUpdateTime, "field 'mTvGameUpdateTime'"), R.id.tvGameUpdateTime, "field 'mTvGameUpdateTime'");
    target.mTvGameState = finder.castView(finder.findRequiredView(source, R.id.tvGameState, "field 'mTvGameState'"), R.id.tvGameState, "field 'mTvGameState'");
    target.mTvGameSize = finder.castView(finder.findRequiredView(source, R.id.tvGameSize, "field 'mTvGameSize'"), R.id.tvGameSize, "field 'mTvGameSize'");
    target.mTagContainer = finder.castView(finder.findRequiredView(source, R.id.tagContainer, "field 'mTagContainer'"), R.id.tagContainer, "field 'mTagContainer'");
    View view;
    // The error text names both the field and the click method, since this one view serves both.
    view = finder.findRequiredView(source, R.id.expandMask, "field 'mExpandMask' and method 'expandTextView'");
    target.mExpandMask = view;
    unbinder.expandMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandTextView();
      }
    });
    // The local variable is reused; the previous view is already held by the unbinder.
    view = finder.findRequiredView(source, R.id.expandView, "field 'mExpandView' and method 'expandTextView'");
    target.mExpandView = view;
    unbinder.expandViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandTextView();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GameDetailFragment> implements Unbinder {
    private T target;

    /**
     * Held so that unbind can clear the mask's click listener.
     */
    View expandMaskView;

    /**
     * Held so that unbind can clear the expand view's click listener.
     */
    View expandViewView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every bound field on the target returns to null, so callbacks that outlive the view, such as
     * animation listeners checking mExpandView, can detect that it is gone.
     */
    protected void unbind(T target) {
      target.mTvOutline = null;
      target.mTvGameUpdateTime = null;
      target.mTvGameState = null;
      target.mTvGameSize = null;
      target.mTagContainer = null;
      expandMaskView.setOnClickListener(null);
      target.mExpandMask = null;
      expandViewView.setOnClickListener(null);
      target.mExpandView = null;
    }
  }
}

/*
 * Looks up each child view of a ManageableItemView by resource id in the given source, casts it
 * where the field has a narrower type, and stores it in the target's fields. bind returns an
 * InnerUnbinder that keeps the target and the one view given a click listener. That listener sends
 * clicks on the selected indicator to the target's OnSelectedIndicatorImageClick. Calling unbind
 * detaches that listener and nulls the bound fields; a second call throws because the first one
 * clears the unbinder's target.
 */
package com.dorralia.tdgame.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class ManageableItemView$$ViewBinder<T extends ManageableItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can record the clickable view as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method that need this id; Butter Knife puts it in
    // the error it raises when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.selectedIndicator, "field 'mSelectedIndicator' and method 'OnSelectedIndicatorImageClick'");
    target.mSelectedIndicator = view;
    // Kept only so unbind can later remove the listener set on the next line.
    unbinder.selectedIndicatorView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap toggles selection once rather
    // than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnSelectedIndicatorImageClick();
      }
    });
    // castView converts the found view to the field's declared type and reports the id and
    // description if the type does not match.
    target.mSelectedIndicatorImage = finder.castView(finder.findRequiredView(source, R.id.selectedIndicatorImage, "field 'mSelectedIndicatorImage'"), R.id.selectedIndicatorImage, "field 'mSelectedIndicatorImage'");
    target.mImage = finder.castView(finder.findRequiredView(source, R.id.image, "field 'mImage'"), R.id.image, "field 'mImage'");
    target.mTvUpdateTips = finder.castView(finder.findRequiredView(source, R.id.tvUpdate, "field 'mTvUpdateTips'"), R.id.tvUpdate, "field 'mTvUpdateTips'");
    // mButtonContainer, mProgressbarContainer and mTagScroller are plain View fields, so these
    // lookups need no cast.
    target.mButtonContainer = finder.findRequiredView(source, R.id.buttonContainer, "field 'mButtonContainer'");
    target.mLongerButton = finder.castView(finder.findRequiredView(source, R.id.longerButton, "field 'mLongerButton'"), R.id.longerButton, "field 'mLongerButton'");
    target.mShorterButton = finder.castView(finder.findRequiredView(source, R.id.shorterButton, "field 'mShorterButton'"), R.id.shorterButton, "field 'mShorterButton'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'"), R.id.tvTitle, "field 'mTvTitle'");
    target.mTvSize = finder.castView(finder.findRequiredView(source, R.id.tvSize, "field 'mTvSize'"), R.id.tvSize, "field 'mTvSize'");
    target.mTvUpdateTime = finder.castView(finder.findRequiredView(source, R.id.tvUpdateTime, "field 'mTvUpdateTime'"), R.id.tvUpdateTime, "field 'mTvUpdateTime'");
    target.mTagContainer = finder.castView(finder.findRequiredView(source, R.id.tagContainer, "field 'mTagContainer'"), R.id.tagContainer, "field 'mTagContainer'");
    target.mProgressbarContainer = finder.findRequiredView(source, R.id.progressbarContainer, "field 'mProgressbarContainer'");
    target.mLinearProgressBar = finder.castView(finder.findRequiredView(source, R.id.linearProgressBar, "field 'mLinearProgressBar'"), R.id.linearProgressBar, "field 'mLinearProgressBar'");
    target.mProgressText = finder.castView(finder.findRequiredView(source, R.id.progressText, "field 'mProgressText'"), R.id.progressText, "field 'mProgressText'");
    target.mTagScroller = finder.findRequiredView(source, R.id.tagScroller, "field 'mTagScroller'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return its own InnerUnbinder subclass that also
   * clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ManageableItemView> implements Unbinder {
    /**
     * Non-null until the first unbind; the null afterwards is what marks the bindings as already
     * cleared.
     */
    private T target;

    /**
     * The only bound view with a listener, so it is the only one unbind must detach.
     */
    View selectedIndicatorView;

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
     * The listener is removed before the fields are nulled, while the indicator view is still
     * known through this unbinder.
     */
    protected void unbind(T target) {
      selectedIndicatorView.setOnClickListener(null);
      target.mSelectedIndicator = null;
      target.mSelectedIndicatorImage = null;
      target.mImage = null;
      target.mTvUpdateTips = null;
      target.mButtonContainer = null;
      target.mLongerButton = null;
      target.mShorterButton = null;
      target.mTvTitle = null;
      target.mTvSize = null;
      target.mTvUpdateTime = null;
      target.mTagContainer = null;
      target.mProgressbarContainer = null;
      target.mLinearProgressBar = null;
      target.mProgressText = null;
      target.mTagScroller = null;
    }
  }
}

/*
 * Connects CommentItemView's annotated fields to the views in the comment item layout and later
 * clears them. ButterKnife.bind(this) in CommentItemView leads to bind. bind looks up each id in
 * source, casts the view where the field's type is narrower than View, and assigns it straight
 * into the package-private field. It returns an InnerUnbinder holding the target, and calling
 * unbind on that object nulls the same eight fields.
 */
package com.dorralia.tdgame.view;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class CommentItemView$$ViewBinder<T extends CommentItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the lookup's error message when a required id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mImageAvatar'");
    target.mImageAvatar = finder.castView(view, R.id.avatar, "field 'mImageAvatar'");
    view = finder.findRequiredView(source, R.id.userName, "field 'mTextViewUserName'");
    target.mTextViewUserName = finder.castView(view, R.id.userName, "field 'mTextViewUserName'");
    view = finder.findRequiredView(source, R.id.publishTime, "field 'mTextViewPublishTime'");
    target.mTextViewPublishTime = finder.castView(view, R.id.publishTime, "field 'mTextViewPublishTime'");
    view = finder.findRequiredView(source, R.id.content, "field 'mTextViewContent'");
    target.mTextViewContent = finder.castView(view, R.id.content, "field 'mTextViewContent'");
    view = finder.findRequiredView(source, R.id.reply, "field 'mTextViewReply'");
    target.mTextViewReply = finder.castView(view, R.id.reply, "field 'mTextViewReply'");
    view = finder.findRequiredView(source, R.id.like, "field 'mTextViewLike'");
    target.mTextViewLike = finder.castView(view, R.id.like, "field 'mTextViewLike'");
    view = finder.findRequiredView(source, R.id.topDivider, "field 'mTopDivider'");
    // The dividers are declared as plain View, so they are assigned without castView.
    target.mTopDivider = view;
    view = finder.findRequiredView(source, R.id.bottomDivider, "field 'mBottomDivider'");
    target.mBottomDivider = view;
    return unbinder;
  }

  /**
   * Protected factory, so a binder for a subclass of CommentItemView can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CommentItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override
    public final void unbind() {
      // A second call fails instead of running again, because target is nulled after the first
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step holding the field resets; the final unbind() calls it exactly once, with
     * the target it remembered.
     */
    protected void unbind(T target) {
      target.mImageAvatar = null;
      target.mTextViewUserName = null;
      target.mTextViewPublishTime = null;
      target.mTextViewContent = null;
      target.mTextViewReply = null;
      target.mTextViewLike = null;
      target.mTopDivider = null;
      target.mBottomDivider = null;
    }
  }
}

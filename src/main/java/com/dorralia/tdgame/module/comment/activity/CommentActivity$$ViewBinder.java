/*
 * Binds CommentActivity's reply list, loading layout, loading image, input bar and input box into
 * its fields. It also connects taps on the input box and the back button to onEditTextInputClick
 * and onBackClick. Each clickable view is kept in the returned unbinder so unbind can remove its
 * listener while clearing the fields. unbind may run only once per bind, and a repeat throws
 * IllegalStateException.
 */
package com.dorralia.tdgame.module.comment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;
import com.dorralia.tdgame.view.LocalizableRecyclerView;

public class CommentActivity$$ViewBinder<T extends com.dorralia.tdgame.module.comment.activity.CommentActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mCommentRecyclerView = (LocalizableRecyclerView) finder.castView(view = (View) finder.findRequiredView(source, R.id.commentRecyclerView, "field 'mCommentRecyclerView'"), R.id.commentRecyclerView, "field 'mCommentRecyclerView'");
    target.mLayoutLoading = view = (View) finder.findRequiredView(source, R.id.layoutLoading, "field 'mLayoutLoading'");
    target.mLoadingView = (ImageView) finder.castView(view = (View) finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'"), R.id.loadingView, "field 'mLoadingView'");
    target.mLayoutCommentInput = view = (View) finder.findRequiredView(source, R.id.layoutCommentInput, "field 'mLayoutCommentInput'");
    // The input box serves as both a field and a click target, so it is looked up once and then
    // cast for the field.
    view = (View) finder.findRequiredView(source, R.id.etInput, "field 'mEditTextInput' and method 'onEditTextInputClick'");
    target.mEditTextInput = (EditText) finder.castView(view, R.id.etInput, "field 'mEditTextInput'");
    unbinder.view2131624372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditTextInputClick();
      }
    });
    // The back button has no field, and the unbinder reference is its only handle for removing the
    // listener.
    unbinder.view2131624081 = view = (View) finder.findRequiredView(source, R.id.btnBack, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommentActivity> implements Unbinder {
    private T target;

    View view2131624081;
    View view2131624372;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling unbind twice fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mCommentRecyclerView = null;
      target.mLayoutLoading = null;
      target.mLoadingView = null;
      target.mLayoutCommentInput = null;
      // Listeners are removed through the stored views, which do not depend on the fields being
      // nulled alongside them.
      view2131624372.setOnClickListener(null);
      target.mEditTextInput = null;
      view2131624081.setOnClickListener(null);
    }
  }
}

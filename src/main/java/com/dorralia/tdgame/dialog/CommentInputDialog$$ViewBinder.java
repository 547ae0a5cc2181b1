/*
 * Connects CommentInputDialog's views and handlers. bind looks up each required view in the
 * source, stores it in the dialog's package-visible field and attaches listeners that call back
 * into the dialog. It also records each view, and the text watcher, in an InnerUnbinder. unbind
 * reverses every step: it detaches the listeners, removes the watcher and nulls the fields, and it
 * can run only once. The content and send views get debouncing click listeners, and the input gets
 * a focus listener and an after-text-changed watcher.
 */
package com.dorralia.tdgame.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class CommentInputDialog$$ViewBinder<T extends CommentInputDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, quoting this description, if the id is not found in the source.
    view = finder.findRequiredView(source, R.id.content, "field 'mContent' and method 'onContentClick'");
    target.mContent = view;
    unbinder.contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.etInput, "field 'mEditText', method 'editTextFocusChange', and method 'afterTextChanged'");
    // castView casts the same view to the field's type, while the unbinder keeps the plain view
    // for detaching the listeners later.
    target.mEditText = finder.castView(view, R.id.etInput, "field 'mEditText'");
    unbinder.editTextView = view;
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.editTextFocusChange(p0, p1);
      }
    });
    // The watcher is stored on the unbinder because removing it later needs this exact instance.
    unbinder.editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(unbinder.editTextWatcher);
    // This view gets only a field and no listener, so the unbinder keeps no reference to it.
    target.mCommentBottomBar = finder.findRequiredView(source, R.id.commentBottomBar, "field 'mCommentBottomBar'");
    view = finder.findRequiredView(source, R.id.btnSend, "field 'mBtnSend' and method 'send'");
    target.mBtnSend = finder.castView(view, R.id.btnSend, "field 'mBtnSend'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CommentInputDialog> implements Unbinder {
    private T target;

    View contentView;

    View editTextView;

    TextWatcher editTextWatcher;

    View sendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each view, the listeners are detached before the field is nulled. Subclasses can replace
     * this through createUnbinder.
     */
    protected void unbind(T target) {
      contentView.setOnClickListener(null);
      target.mContent = null;

      editTextView.setOnFocusChangeListener(null);
      ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
      target.mEditText = null;

      target.mCommentBottomBar = null;

      sendView.setOnClickListener(null);
      target.mBtnSend = null;
    }
  }
}

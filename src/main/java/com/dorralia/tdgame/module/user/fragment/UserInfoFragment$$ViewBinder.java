package com.dorralia.tdgame.module.user.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorralia.tdgame.R;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvBindPhone, "field 'mTextViewBindPhone'");
    target.mTextViewBindPhone = finder.castView(view, R.id.tvBindPhone, "field 'mTextViewBindPhone'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'mTextViewPhoneNumber'");
    target.mTextViewPhoneNumber = finder.castView(view, R.id.tvPhone, "field 'mTextViewPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'mTextViewNickName'");
    target.mTextViewNickName = finder.castView(view, R.id.tvNickName, "field 'mTextViewNickName'");
    view = finder.findRequiredView(source, R.id.tvSendCommentCount, "field 'mTextViewSendCommentCount'");
    target.mTextViewSendCommentCount = finder.castView(view, R.id.tvSendCommentCount, "field 'mTextViewSendCommentCount'");
    view = finder.findRequiredView(source, R.id.tvReceiveCommentCount, "field 'mTextViewReceiveCommentCount'");
    target.mTextViewReceiveCommentCount = finder.castView(view, R.id.tvReceiveCommentCount, "field 'mTextViewReceiveCommentCount'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = view;
    view = finder.findRequiredView(source, R.id.btnNick, "method 'onClick'");
    unbinder.nickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnBindPhone, "method 'onClick'");
    unbinder.bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnSendComment, "method 'onClick'");
    unbinder.sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnReceiveComment, "method 'onClick'");
    unbinder.receiveCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UserInfoFragment> implements Unbinder {
    private T target;

    View nickView;

    View bindPhoneView;

    View sendCommentView;

    View receiveCommentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTextViewBindPhone = null;
      target.mTextViewPhoneNumber = null;
      target.mTextViewNickName = null;
      target.mTextViewSendCommentCount = null;
      target.mTextViewReceiveCommentCount = null;
      target.mScrollView = null;

      nickView.setOnClickListener(null);
      bindPhoneView.setOnClickListener(null);
      sendCommentView.setOnClickListener(null);
      receiveCommentView.setOnClickListener(null);
    }
  }
}

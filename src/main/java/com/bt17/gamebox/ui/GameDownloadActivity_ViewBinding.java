/*
 * Connects GameDownloadActivity's views after its layout is set. It looks up text_manger,
 * recyclerView and tv_back under the given root view and assigns the two fields. Both clickable
 * views get debounced listeners that forward to the activity's onClick. unbind clears the fields
 * and listeners, and a second unbind throws IllegalStateException.
 */
package com.bt17.gamebox.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bt17.gamebox.R;

public class GameDownloadActivity_ViewBinding implements Unbinder {
  private GameDownloadActivity target;

  private View viewTextManger;

  private View viewTvBack;

  /**
   * With no explicit root, the window's decor view is searched, which covers the whole content set
   * by setContentView.
   */
  public GameDownloadActivity_ViewBinding(GameDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameDownloadActivity_ViewBinding(final GameDownloadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks the id, and the message string names
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.text_manger, "field 'mTextViewManger' and method 'onClick'");
    target.mTextViewManger = Utils.castView(view, R.id.text_manger, "field 'mTextViewManger'", TextView.class);
    viewTextManger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GameDownloadActivity target = this.target;
    // target is nulled straight after this check, so a repeated unbind throws instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewManger = null;
    target.mRecyclerView = null;

    viewTextManger.setOnClickListener(null);
    viewTextManger = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}

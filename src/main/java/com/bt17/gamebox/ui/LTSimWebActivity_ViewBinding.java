/*
 * Binds contentWebView of an LTSimWebActivity from its window's decor view, failing through
 * Utils.findRequiredViewAsType if that view is absent. unbind clears the field again.
 */
package com.bt17.gamebox.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bt17.gamebox.R;

public class LTSimWebActivity_ViewBinding implements Unbinder {
  private LTSimWebActivity target;

  public LTSimWebActivity_ViewBinding(LTSimWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LTSimWebActivity_ViewBinding(LTSimWebActivity target, View source) {
    this.target = target;

    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    LTSimWebActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWebView = null;
  }
}

/*
 * View binding for the download list's row holder. The constructor finds each required view by id
 * inside the row and stores it in the holder's fields. Unbind clears these fields, so the holder
 * can be bound once and unbound once.
 */
package com.bt17.gamebox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bt17.gamebox.R;

public class GameDownloadAdapter$GDViewHolder_ViewBinding implements Unbinder {
  private GameDownloadAdapter.GDViewHolder target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from the row or has
   * the wrong type.
   */
  public GameDownloadAdapter$GDViewHolder_ViewBinding(GameDownloadAdapter.GDViewHolder target,
      View source) {
    this.target = target;

    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageViewLogo'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textViewName'", TextView.class);
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textViewSize'", TextView.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textViewStatus'", TextView.class);
    target.textViewButton = Utils.findRequiredViewAsType(source, R.id.text_button, "field 'textViewButton'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.btnFxDownOut = Utils.findRequiredView(source, R.id.btnFxDownOut, "field 'btnFxDownOut'");
  }

  @Override
  public void unbind() {
    GameDownloadAdapter.GDViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewLogo = null;
    target.textViewName = null;
    target.textViewSize = null;
    target.textViewStatus = null;
    target.textViewButton = null;
    target.progressBar = null;
    target.btnFxDownOut = null;
  }
}

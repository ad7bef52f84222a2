/*
 * Connects a ShowFrament's view fields to views found by id in the source view, and routes clicks
 * on the download and user views to ShowFrament.onClick. The constructor does every lookup at
 * once, so each id must exist in source. unbind later undoes both the field assignments and the
 * listeners, and it may run only once.
 */
package com.torvavel.call.show.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavel.call.show.R;
import com.torvavel.call.show.view.RecyclerCoverFlow;

public class ShowFrament_ViewBinding implements Unbinder {
  private ShowFrament target;

  /**
   * Kept only so unbind can detach the listeners; the target has no field for these two views.
   */
  private View qtvDownloadView;
  private View qtvUserView;

  public ShowFrament_ViewBinding(final ShowFrament target, View source) {
    this.target = target;

    View view;
    target.etFind = Utils.findRequiredViewAsType(source, R.id.et_find, "field 'etFind'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rcf = Utils.findRequiredViewAsType(source, R.id.rcf, "field 'rcf'", RecyclerCoverFlow.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.qtv_download, "method 'onClick'");
    qtvDownloadView = view;
    // The debouncing wrapper passes on the clicked view, so ShowFrament.onClick can tell the two
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qtv_user, "method 'onClick'");
    qtvUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShowFrament target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of touching
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFind = null;
    target.tvTitle = null;
    target.tvType = null;
    target.rcf = null;
    target.flFeed = null;

    qtvDownloadView.setOnClickListener(null);
    qtvDownloadView = null;
    qtvUserView.setOnClickListener(null);
    qtvUserView = null;
  }
}

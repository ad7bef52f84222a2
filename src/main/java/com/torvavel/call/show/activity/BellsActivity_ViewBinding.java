/*
 * Assigns BellsActivity's views from a root view, and each lookup fails at once on a missing or
 * mistyped view; unbind clears the same fields and refuses a second call.
 */
package com.torvavel.call.show.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavel.call.show.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds list, topBar and bannerView.
 */
public class BellsActivity_ViewBinding implements Unbinder {
  private BellsActivity target;

  public BellsActivity_ViewBinding(BellsActivity target) {
    // Without a root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BellsActivity_ViewBinding(BellsActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BellsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.list = null;
    target.topBar = null;
    target.bannerView = null;
  }
}

/*
 * Binds the ring screen's four view fields to views found by id in the inflated layout, and clears
 * them on unbind.
 */
package com.torvavel.call.show.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavel.call.show.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class RingFrament_ViewBinding implements Unbinder {
  private RingFrament target;

  public RingFrament_ViewBinding(RingFrament target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // fails at bind time.
    target.btnList = Utils.findRequiredViewAsType(source, R.id.btnList, "field 'btnList'", RecyclerView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", QMUIViewPager.class);
    target.tabList2 = Utils.findRequiredViewAsType(source, R.id.tabList2, "field 'tabList2'", RecyclerView.class);
    target.tabList = Utils.findRequiredViewAsType(source, R.id.tabList, "field 'tabList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RingFrament target = this.target;
    // Bindings clear only once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnList = null;
    target.pager = null;
    target.tabList2 = null;
    target.tabList = null;
  }
}

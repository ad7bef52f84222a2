/*
 * Binds the list view field of a ringtone page by id, and clears it on unbind.
 */
package com.torvavel.call.show.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavel.call.show.R;

public class RingTypeFragment_ViewBinding implements Unbinder {
  private RingTypeFragment target;

  public RingTypeFragment_ViewBinding(RingTypeFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks a RecyclerView with this id.
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RingTypeFragment target = this.target;
    // Bindings clear only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list1 = null;
  }
}

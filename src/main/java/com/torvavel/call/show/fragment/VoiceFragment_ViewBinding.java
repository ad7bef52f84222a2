/*
 * Gives VoiceFragment its views the way ButterKnife does: each one is found by id in source and
 * stored on the fragment. unbind later nulls every field so no view outlives the layout.
 */
package com.torvavel.call.show.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvavel.call.show.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds VoiceFragment's clip list (id list, field list1), top bar and feed ad container.
 */
public class VoiceFragment_ViewBinding implements Unbinder {
  private VoiceFragment target;

  public VoiceFragment_ViewBinding(VoiceFragment target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id or it is not a RecyclerView, so id and type
    // must stay in step with the layout.
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list, "field 'list1'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Taking a local copy lets target be cleared first, and a repeated unbind then throws instead
    // of passing unnoticed.
    VoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list1 = null;
    target.topBar = null;
    target.flFeed = null;
  }
}

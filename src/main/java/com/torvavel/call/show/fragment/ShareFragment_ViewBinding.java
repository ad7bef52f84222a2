package com.torvavel.call.show.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvavel.call.show.R;

/**
 * Wires the three lists and sends qib_more and qib_more2 to onClick. unbind undoes this.
 */
public class ShareFragment_ViewBinding implements Unbinder {
  private ShareFragment target;

  private View qibMoreView;

  private View qibMore2View;

  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if fragment_share lacks any of these five ids.
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.btnList = Utils.findRequiredViewAsType(source, R.id.btnList, "field 'btnList'", RecyclerView.class);
    target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.qib_more, "method 'onClick'");
    qibMoreView = view;
    // Debounced: repeat taps before the main looper resets the shared flag are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_more2, "method 'onClick'");
    qibMore2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list1 = null;
    target.btnList = null;
    target.list2 = null;

    // Clearing the listeners stops the views from holding the fragment after unbind.
    qibMoreView.setOnClickListener(null);
    qibMoreView = null;
    qibMore2View.setOnClickListener(null);
    qibMore2View = null;
  }
}

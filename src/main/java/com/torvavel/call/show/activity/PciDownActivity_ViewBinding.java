/*
 * Connects PciDownActivity's three @BindView fields to layout views and routes clicks on the
 * download button to its onClick method. The button is kept in a field so that unbind can detach
 * its listener along with clearing the view fields.
 */
package com.torvavel.call.show.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.torvavel.call.show.R;

public class PciDownActivity_ViewBinding implements Unbinder {
  private PciDownActivity target;

  /**
   * Kept only so that unbind can remove the click listener. Without it, the button would keep a
   * reference to the activity.
   */
  private View downBtnClickView;

  public PciDownActivity_ViewBinding(PciDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PciDownActivity_ViewBinding(final PciDownActivity target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", QMUIRadiusImageView2.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    View view;
    // The description names the method bound to this id and appears in the error thrown when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.downBtn, "method 'onClick'");
    downBtnClickView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap does not show the ad twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PciDownActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.topbar = null;
    target.bannerView = null;

    // Detaches the listener before the reference is dropped, so the button no longer calls into
    // the activity after unbind.
    downBtnClickView.setOnClickListener(null);
    downBtnClickView = null;
  }
}

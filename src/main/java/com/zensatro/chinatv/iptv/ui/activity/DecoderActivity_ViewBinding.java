/*
 * Connects a DecoderActivity to its layout. The constructor finds the back button, top bar and
 * decoder list under the given root view and stores them in the activity's fields, and it routes
 * back-button taps to the activity's onClick. unbind reverses all of this, once.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensatro.chinatv.iptv.R;

public class DecoderActivity_ViewBinding implements Unbinder {
  private DecoderActivity target;

  private View backView;

  @UiThread
  public DecoderActivity_ViewBinding(final DecoderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so unbind can remove the click listener after the activity's own back field has already
    // been set to null.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.rvDecoder = Utils.findRequiredViewAsType(source, R.id.rvDecoder, "field 'rvDecoder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DecoderActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws here instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.topView = null;
    target.rvDecoder = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

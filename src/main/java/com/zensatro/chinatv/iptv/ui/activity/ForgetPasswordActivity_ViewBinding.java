/*
 * Binds a ForgetPasswordActivity to its layout. The constructor finds nine required views under
 * the source root, casts each to its field type and stores it in the activity. Four of them (back,
 * tvValidateCode, btnNext and ivCheck) also get a debouncing click listener that calls the
 * activity's single onClick, which then switches on the view id. unbind clears the fields and
 * listeners, and it may be called only once.
 */
package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensatro.chinatv.iptv.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null after unbind, which marks the binding
   * as cleared.
   */
  private ForgetPasswordActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are already null.
   */
  private View backView;

  private View validateCodeView;

  private View nextView;

  private View checkView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so a missing view fails here
    // at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not, for
    // example, send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.edtValidateCode = Utils.findRequiredViewAsType(source, R.id.edtValidateCode, "field 'edtValidateCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvValidateCode, "field 'tvValidateCode' and method 'onClick'");
    target.tvValidateCode = Utils.castView(view, R.id.tvValidateCode, "field 'tvValidateCode'", TextView.class);
    validateCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvErrValidateCode = Utils.findRequiredViewAsType(source, R.id.tvErrValidateCode, "field 'tvErrValidateCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCheck, "field 'ivCheck' and method 'onClick'");
    target.ivCheck = Utils.castView(view, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Guards against a second unbind. The target is first read into a local, so its fields can
    // still be cleared after the member is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.topView = null;
    target.tvEmail = null;
    target.edtValidateCode = null;
    target.tvValidateCode = null;
    target.tvErrValidateCode = null;
    target.btnNext = null;
    target.ivCheck = null;

    // The listeners are removed too, because each one holds the activity and would otherwise keep
    // it reachable from the views.
    backView.setOnClickListener(null);
    backView = null;
    validateCodeView.setOnClickListener(null);
    validateCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    checkView.setOnClickListener(null);
    checkView = null;
  }
}

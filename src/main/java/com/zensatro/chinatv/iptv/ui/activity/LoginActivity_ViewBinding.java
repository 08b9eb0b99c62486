/*
 * Connects a LoginActivity to its inflated layout: the constructor looks up each required view by
 * id in the source view and stores it in the activity's field. For six of those views it also
 * attaches a debounced click listener that forwards to the activity's onClick. Those six views are
 * kept in this object's own fields so that unbind can still reach them and detach their listeners.
 * unbind clears every activity field and listener and can succeed only once; a second call throws.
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

import com.zensatro.chinatv.iptv.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these holds the same view instance assigned to the matching activity field, so unbind
   * can reach it after the activity fields are nulled.
   */
  private View viewBack;

  private View viewIvCheck;

  private View viewBtnLogin;

  private View viewTvForgetPwd;

  private View viewTvErrorEmail;

  private View viewIvPwd;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error ButterKnife raises when the id is not found in
    // source. Views with a click handler are found first and then cast, so one instance serves
    // both the field and the listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = butterknife.internal.Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // released, so a quick double tap reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.tvEmail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_error_email, "field 'tvErrorEmail' and method 'onClick'");
    target.tvErrorEmail = butterknife.internal.Utils.castView(view, R.id.tv_error_email, "field 'tvErrorEmail'", TextView.class);
    viewTvErrorEmail = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_pwd, "field 'ivPwd' and method 'onClick'");
    target.ivPwd = butterknife.internal.Utils.castView(view, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    viewIvPwd = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvErrPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_err_pwd, "field 'tvErrPwd'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = butterknife.internal.Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    viewTvForgetPwd = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = butterknife.internal.Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onClick'");
    target.ivCheck = butterknife.internal.Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    viewIvCheck = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is copied to a local and the field is nulled before anything else. A second
    // unbind therefore fails with this exception instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.topView = null;
    target.tvEmail = null;
    target.tvErrorEmail = null;
    target.edtPwd = null;
    target.ivPwd = null;
    target.tvErrPwd = null;
    target.tvForgetPwd = null;
    target.btnLogin = null;
    target.ivCheck = null;

    // Listeners are removed through the saved views because the activity fields were nulled just
    // above. Removing them also drops each anonymous listener's reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTvErrorEmail.setOnClickListener(null);
    viewTvErrorEmail = null;
    viewIvPwd.setOnClickListener(null);
    viewIvPwd = null;
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewIvCheck.setOnClickListener(null);
    viewIvCheck = null;
  }
}

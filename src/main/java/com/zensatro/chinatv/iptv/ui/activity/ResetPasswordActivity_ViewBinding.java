package com.zensatro.chinatv.iptv.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.zensatro.chinatv.iptv.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  private View viewBack;

  private View viewIvPwd;

  private View viewIvRePwd;

  private View viewBtnConfirm;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = butterknife.internal.Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvEmail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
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
    target.edtRePwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edt_re_pwd, "field 'edtRePwd'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_re_pwd, "field 'ivRePwd' and method 'onClick'");
    target.ivRePwd = butterknife.internal.Utils.castView(view, R.id.iv_re_pwd, "field 'ivRePwd'", ImageView.class);
    viewIvRePwd = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvErrRePwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_err_re_pwd, "field 'tvErrRePwd'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = butterknife.internal.Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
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
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.tvEmail = null;
    target.edtPwd = null;
    target.ivPwd = null;
    target.tvErrPwd = null;
    target.edtRePwd = null;
    target.ivRePwd = null;
    target.tvErrRePwd = null;
    target.btnConfirm = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIvPwd.setOnClickListener(null);
    viewIvPwd = null;
    viewIvRePwd.setOnClickListener(null);
    viewIvRePwd = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}

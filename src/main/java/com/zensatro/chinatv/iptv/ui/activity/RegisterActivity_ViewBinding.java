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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewBack;

  private View viewIvPwd;

  private View viewIvRePwd;

  private View viewTvValidateCode;

  private View viewIvCheck;

  private View viewBtnRegister;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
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
    target.topView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    target.tvEmail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvErrPwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_err_pwd, "field 'tvErrPwd'", TextView.class);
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
    target.tvErrRePwd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_err_re_pwd, "field 'tvErrRePwd'", TextView.class);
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
    target.edtValidateCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edt_validate_code, "field 'edtValidateCode'", EditText.class);
    target.tvErrValidateCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_err_validate_code, "field 'tvErrValidateCode'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_validate_code, "field 'tvValidateCode' and method 'onClick'");
    target.tvValidateCode = butterknife.internal.Utils.castView(view, R.id.tv_validate_code, "field 'tvValidateCode'", TextView.class);
    viewTvValidateCode = view;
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
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = butterknife.internal.Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewBtnRegister = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.topView = null;
    target.tvEmail = null;
    target.tvErrPwd = null;
    target.edtPwd = null;
    target.ivPwd = null;
    target.tvErrRePwd = null;
    target.edtRePwd = null;
    target.ivRePwd = null;
    target.edtValidateCode = null;
    target.tvErrValidateCode = null;
    target.tvValidateCode = null;
    target.ivCheck = null;
    target.btnRegister = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIvPwd.setOnClickListener(null);
    viewIvPwd = null;
    viewIvRePwd.setOnClickListener(null);
    viewIvRePwd = null;
    viewTvValidateCode.setOnClickListener(null);
    viewTvValidateCode = null;
    viewIvCheck.setOnClickListener(null);
    viewIvCheck = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}

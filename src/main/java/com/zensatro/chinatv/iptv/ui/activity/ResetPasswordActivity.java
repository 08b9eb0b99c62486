package com.zensatro.chinatv.iptv.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zensatro.chinatv.iptv.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.extension.ViewExt;
import com.zensatro.chinatv.iptv.manager.SettingsPrefsManager;
import com.zensatro.chinatv.iptv.model.bean.LoginData;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.network.api.ApiRepository2;
import com.zensatro.chinatv.iptv.network.api.RequestCallback;
import com.zensatro.chinatv.iptv.network.event.SwitchState;
import com.zensatro.chinatv.iptv.state.VipManager;
import com.zensatro.chinatv.iptv.util.ActivityNavigator;
import com.zensatro.chinatv.iptv.util.AppUtils;
import com.zensatro.chinatv.iptv.util.EventBusUtils;
import com.zensatro.chinatv.iptv.util.StatusBarUtils;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 重置密码：ForgetPasswordActivity 校验过验证码后打开，带邮箱和验证码；新密码设置成功即登录。
 */
public class ResetPasswordActivity extends BaseNewActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    @BindView(R.id.tv_err_pwd)
    TextView tvErrPwd;
    @BindView(R.id.edt_re_pwd)
    EditText edtRePwd;
    @BindView(R.id.iv_re_pwd)
    ImageView ivRePwd;
    @BindView(R.id.tv_err_re_pwd)
    TextView tvErrRePwd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private String email = "";
    private String code = "";
    private boolean passwordVisible = false;
    private boolean rePasswordVisible = false;

    public static void launch(Context context, String email, String code) {
        if (context == null || TextUtils.isEmpty(email)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_EMAIL", email);
        bundle.putString("KEY_CODE", code);
        ActivityNavigator.launchWithParams(context, ResetPasswordActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void handlePageParams(Bundle pageParams) {
        super.handlePageParams(pageParams);
        email = pageParams.getString("KEY_EMAIL", "");
        code = pageParams.getString("KEY_CODE", "");
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarColor(this, R.color.color_202020);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#141414"));
        }
        ViewExt.hideViews(title);
        tvEmail.setText(email);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back, R.id.iv_pwd, R.id.iv_re_pwd, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_pwd:
                passwordVisible = !passwordVisible;
                togglePassword(edtPwd, ivPwd, passwordVisible);
                break;
            case R.id.iv_re_pwd:
                rePasswordVisible = !rePasswordVisible;
                togglePassword(edtRePwd, ivRePwd, rePasswordVisible);
                break;
            case R.id.btn_confirm:
                ViewExt.hideViews(tvErrPwd, tvErrRePwd);
                String password = edtPwd.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showError(tvErrPwd, "提示：密码不能为空");
                    return;
                }
                if (password.length() < 8) {
                    showError(tvErrPwd, "提示：密码至少8位");
                    return;
                }
                if (!AppUtils.isStrongPassword(password)) {
                    showError(tvErrPwd, "提示：密码格式有误，请重新设置");
                    return;
                }
                String rePwd = edtRePwd.getText().toString();
                if (TextUtils.isEmpty(rePwd)) {
                    showError(tvErrRePwd, "提示：确认密码不能为空");
                    return;
                }
                if (!password.equals(rePwd)) {
                    showError(tvErrRePwd, "提示：两次输入的密码不一致");
                    return;
                }
                resetPassword(password);
                break;
        }
    }

    private void togglePassword(EditText editText, ImageView eye, boolean visible) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        eye.setImageResource(visible ? R.drawable.mima_kejian : R.drawable.mima_bukejian);
        editText.setSelection(editText.length());
    }

    private void showError(TextView errView, String msg) {
        errView.setText(msg);
        ViewExt.showViews(errView);
    }

    private void resetPassword(String password) {
        try {
            JSONObject json = new JSONObject();
            json.put("medium", email);
            json.put("code", code);
            json.put("password", AppUtils.aesEncryptEcb(password, "YOUR_16_CHAR_KEY"));
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
            ApiRepository2.getInstance().changePassword(body, new RequestCallback<LoginData>() {
                @Override
                public void onSuccess(LoginData data) {
                    CommonToast.showToast("密码重置成功");
                    saveLoginData(data);
                    finish();
                }

                @Override
                public void onFail(int errCode, String message) {
                    showError(tvErrRePwd, TextUtils.isEmpty(message) ? "密码重置失败，请重试" : message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveLoginData(LoginData data) {
        if (!TextUtils.isEmpty(data.getToken())) {
            SettingsPrefsManager.getInstance().setToken(data.getToken());
        }
        UserInfo user = data.getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.getAvatar())) {
                SettingsPrefsManager.getInstance().setAvatar(user.getAvatar());
            }
            if (!TextUtils.isEmpty(user.getName())) {
                SettingsPrefsManager.getInstance().setName(user.getName());
            }
            VipManager.INSTANCE.setExpireTime(user.getExpireTime());
            VipManager.INSTANCE.setCurrTime(user.getCurrTime());
            VipManager.INSTANCE.setVip(user.getExpireTime() > user.getCurrTime());
        }
        EventBusUtils.post(new SwitchState(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VipManager.INSTANCE.dispatchVipState(VipManager.INSTANCE.isVipUser());
    }
}
